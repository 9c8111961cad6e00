/*
 * Stores a fixed SMS code for a fixed phone number on each call. The code expires one minute
 * later, is flagged "0" and is saved through the MyBatis-Plus save, after which an empty success
 * result is returned.
 */
package com.template.controller;

import com.template.annotation.PassToken;
import com.template.api.SmsCodeControllerAPI;
import com.template.model.pojo.SmsCode;
import com.template.services.SmsCodeService;
import com.template.utils.CommonResult;

import java.util.Date;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class SmsCodeController implements SmsCodeControllerAPI {
    @Autowired
    private SmsCodeService smsCodeService;

    @Override
    @PassToken
    public CommonResult InsertSmsCode() {

        SmsCode smsCode = new SmsCode();
        smsCode.setPhoneNumber("123456789");
        smsCode.setCode("123456");
        // 60000 ms is one minute: a call at epoch 1,000,000 ms gives an expiry of 1,060,000 ms.
        long time = new Date().getTime() + 60000;
        smsCode.setExpirationTime(new Date(time));
        // The flag is stored as the string "0", not as a boolean.
        smsCode.setIsVerify("0");

        smsCodeService.save(smsCode);
        return CommonResult.ok();
    }
}
