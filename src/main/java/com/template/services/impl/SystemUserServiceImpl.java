/*
 * Sends a one-time login code by SMS. The phone must be 11 characters and belong to an existing
 * user. No unexpired, unused code may already exist for it. A code is then generated, sent through
 * Tencent Cloud SMS with a +86 prefix and, only if the send succeeds, stored with a 60-second
 * expiry. The stored row is what the SMS login later looks up.
 */
package com.template.services.impl;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.config.MySecurity;
import com.template.mapper.SystemUserMapper;
import com.template.model.pojo.SmsCode;
import com.template.model.pojo.SystemUser;
import com.template.services.SystemUserService;
import com.template.utils.CommonResult;
import com.tencentcloudapi.sms.v20210111.models.SendStatus;

import common.result.ResponseStatusEnum;
import common.utils.SendSms;
import common.utils.ValidateCode;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class SystemUserServiceImpl extends ServiceImpl<SystemUserMapper, SystemUser> implements SystemUserService {
    @Autowired
    SmsCodeServiceImpl smsCodeService;
    @Autowired
    MySecurity mySecurity;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult verifyPhone(String phone) {
        // Only the length is checked, not the characters; for example, a 10-digit number is
        // rejected.
        if (ObjectUtils.isEmpty(phone)||11!=phone.length()) {
            return CommonResult.resultValue(ResponseStatusEnum.SEND_PARAMS);
        }
        //getUserObjToPhone
        LambdaQueryWrapper<SystemUser> sysUserWra = new LambdaQueryWrapper<>();
        sysUserWra.eq(SystemUser::getPhoneNumber, phone);
        SystemUser one = getOne(sysUserWra);
        if (ObjectUtils.isEmpty(one)) {
            return CommonResult.resultValue(ResponseStatusEnum.SYSTEM_PHONE_ERROR);
        }
        //searchUnexpiredCode
        LambdaQueryWrapper<SmsCode> smsCodeWra = new LambdaQueryWrapper<>();
        smsCodeWra.eq(SmsCode::getPhoneNumber, phone);
        smsCodeWra.ge(SmsCode::getExpirationTime, new Date());
        smsCodeWra.eq(SmsCode::getIsVerify, "0");
        // A valid unused code blocks a new send, so with a 60-second expiry the user can ask again
        // only after the code is used or expires.
        int count = smsCodeService.count(smsCodeWra);
        if (count > 0) {
            return CommonResult.fail("500", "请不要频繁操作");
        }
        //send tencent sms
        String code = String.valueOf(ValidateCode.generateValidateCode(6));

        SmsCode smsCode = new SmsCode();
        // The phone is stored before the +86 prefix is added, so the row matches the unprefixed
        // number that login queries by.
        smsCode.setPhoneNumber(phone);
        phone = "+86" + phone;
        SendStatus[] sendStatuses = SendSms.sendSms(phone, code);
        // Only the first status is read because exactly one number is sent.
        String statusCode = sendStatuses[0].getCode();
        // The daily sending limit has its own message; any other status except "Ok" gives a
        // generic failure, and in both cases nothing is saved.
        if ("LimitExceeded.PhoneNumberDailyLimit".equals(statusCode)) {
            return CommonResult.fail("500", "手机号已超过发送上限");
        }
        if (!"Ok".equals(statusCode)) {
            return CommonResult.fail();
        }
        smsCode.setCode(code);
        // 1000 ms times 60 is 60 seconds after now.
        long time = new Date().getTime() + 1000L * 60;
        smsCode.setExpirationTime(new Date(time));
        smsCode.setIsVerify("0");
        smsCode.setDeleted(0L);
        // The SMS has already gone out when the row is inserted, so a rollback can undo the insert
        // but not the message.
        smsCodeService.save(smsCode);
        return CommonResult.ok();
    }
}
