/*
 * Logs a user in with a one-time SMS code. The phone number and code arrive RSA-encrypted and are
 * decrypted with the configured private key. The decrypted phone selects an unexpired, unverified
 * code row, which is compared with the decrypted code and then marked verified. The phone then
 * finds the system user, and a JWT is issued for that user. The token, its lifetime, the account
 * name and the phone go into a LoginVO, which is serialized to JSON, encrypted with the configured
 * public key and returned as the result data.
 */
package com.template.services.impl;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.ObjectUtils;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;
import com.template.config.MySecurity;
import com.template.mapper.SmsCodeMapper;
import com.template.model.pojo.SmsCode;
import com.template.model.pojo.SystemUser;
import com.template.model.vo.LoginVO;
import com.template.services.SmsCodeService;
import com.template.services.SystemUserService;
import com.template.utils.CommonResult;

import common.result.ResponseStatusEnum;
import common.utils.EncryptionUtil;
import common.utils.JWTUtil;
import common.utils.RSAUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SmsCodeServiceImpl extends ServiceImpl<SmsCodeMapper, SmsCode> implements SmsCodeService {
    @Autowired
    SystemUserService systemUserService;
    @Autowired
    MySecurity mySecurity;
    /** 长度40 **/
    private static final int MAX_JSON_STRING = 40;

    @Override
    public CommonResult logIn(String encryptedPhone, String encryptedCode) {
        // An empty phone or code fails before any key is loaded or anything is decrypted.
        if (ObjectUtils.isEmpty(encryptedPhone) || ObjectUtils.isEmpty(encryptedCode)) {
            return CommonResult.fail("500", "参数为空");
        }
        String priKey = mySecurity.getPrivateKey();
        // '+' in the Base64 ciphertext arrives as a space
        String phoneCipher = encryptedPhone.replace(" ", "+");
        String codeCipher = encryptedCode.replace(" ", "+");
        String phone;
        String verCode;
        // Any exception while parsing the private key or decrypting either value gives the same
        // single failure, so the caller cannot tell which value failed.
        try {
            phone = RSAUtils.decrypt(phoneCipher, RSAUtils.getPrivateKey(priKey));
            verCode = RSAUtils.decrypt(codeCipher, RSAUtils.getPrivateKey(priKey));
        } catch (Exception e) {
            return CommonResult.fail("500", "解密失败");
        }
        // The filter matches only rows for this phone whose expiration time is now or later and
        // whose verified flag is still "0"; the same wrapper is reused for the update below.
        LambdaQueryWrapper<SmsCode> smsCodeWra = new LambdaQueryWrapper<>();
        smsCodeWra.eq(SmsCode::getPhoneNumber, phone);
        smsCodeWra.ge(SmsCode::getExpirationTime, new Date());
        smsCodeWra.eq(SmsCode::getIsVerify, "0");
        // Passing false lets getOne return one row instead of throwing when several rows match.
        SmsCode smsCode = getOne(smsCodeWra, false);
        // A wrong phone, an expired code and an already used code all end here and are reported as
        // expired.
        if (ObjectUtils.isEmpty(smsCode)) {
            return CommonResult.fail("500", "验证码已过期");
        }
        String code = smsCode.getCode();
        // The comparison is an exact string match; on a mismatch the row stays unverified, so the
        // user can retry until it expires.
        if (!code.equals(verCode)) {
            return CommonResult.fail("500", "验证码错误");
        }
        // The entity sets only the verified flag to "1" and is applied to every row matching the
        // earlier filter, so the code cannot be used twice.
        SmsCode used = new SmsCode();
        used.setIsVerify("1");
        // The code is consumed before the user lookup, so if no user exists for the phone the code
        // is still spent.
        update(used, smsCodeWra);
        LambdaQueryWrapper<SystemUser> sysUserWra = new LambdaQueryWrapper<>();
        sysUserWra.eq(SystemUser::getPhoneNumber, phone);
        // The single-argument getOne throws if more than one user has this phone number.
        SystemUser one = systemUserService.getOne(sysUserWra);
        if (ObjectUtils.isEmpty(one)) {
            return CommonResult.resultValue(ResponseStatusEnum.SYSTEM_PHONE_ERROR);
        }
        String token = JWTUtil.getToken(one);
        LoginVO obj = new LoginVO();
        obj.setToken(token);
        obj.setTokenTtl(JWTUtil.getExpired());
        obj.setUserName(one.getAccountName());
        obj.setTelPhone(phone);
        String jsonString = JSON.toJSONString(obj);
        Map<Object, Object> encryption = new HashMap<>();
        // The map created above is replaced by the encrypted result; any encryption exception
        // returns a failure in its place.
        try {
            EncryptionUtil encryptionUtil = new EncryptionUtil();
            encryption = encryptionUtil.encryption(jsonString, mySecurity.getPublicKey());
        } catch (Exception e) {
            return CommonResult.fail("500", "加密失败");
        }
        return CommonResult.ok(encryption);

    }

}
