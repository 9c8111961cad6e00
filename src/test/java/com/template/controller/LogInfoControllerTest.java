/*
 * Drives the login endpoints end to end through MockMvc with the real services and database.
 * verify takes a plain phone number and should send and store a code; logIn takes the phone and
 * the code, each RSA-encrypted with the configured public key, and answers with a LoginVO split
 * into encrypted pieces. Each test creates its own user with a random mobile number, so tests do
 * not share rows, and reads stored codes straight from the code table. Most cases assert the
 * endpoint's exact message text, so changing a message breaks these tests.
 */
package com.template.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.jayway.jsonpath.JsonPath;
import com.template.config.MySecurity;
import com.template.model.pojo.SmsCode;
import com.template.model.pojo.SystemUser;
import com.template.services.SmsCodeService;
import com.template.services.SystemUserService;

import common.utils.EncryptionUtil;
import common.utils.RSAUtils;
import common.utils.SendSms;

import java.security.PrivateKey;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * Runs against MariaDB and the SMS stand-in that services.sh starts.
 */
@SpringBootTest
@AutoConfigureMockMvc
class LogInfoControllerTest {
    @Autowired
    private MockMvc mvc;
    @Autowired
    private SystemUserService systemUserService;
    @Autowired
    private SmsCodeService smsCodeService;
    /**
     * Supplies both keys: the public key encrypts request fields and the private key decrypts the
     * reply.
     */
    @Autowired
    private MySecurity mySecurity;

    /** 新建一个手机号随机的用户 */
    private SystemUser newUser() {
        SystemUser user = new SystemUser();
        user.setAccountName("u" + System.nanoTime());
        // 13 followed by nine digits from 100000000 to 999999999, for example 13 and 482019377, so
        // the number always has eleven digits.
        user.setPhoneNumber("13" + ThreadLocalRandom.current().nextLong(100000000L, 1000000000L));
        // save writes back the auto-increment id, which removeById relies on later.
        systemUserService.save(user);
        return user;
    }

    private ResultActions verify(String phone) throws Exception {
        // The phone goes unencrypted as a query parameter.
        return mvc.perform(get("/api/logInfo/verify").param("phone", phone));
    }

    private SmsCode storedCode(String phone) {
        // Only codes whose expiry is now or later count; the result is null when none exist, and
        // getOne's default throws if more than one row matches.
        return smsCodeService.getOne(new LambdaQueryWrapper<SmsCode>().eq(SmsCode::getPhoneNumber, phone)
                .ge(SmsCode::getExpirationTime, new Date()));
    }

    /** 用公钥加密(短于40个字符, 只有一段) */
    private String encrypt(String text) throws Exception {
        // The single piece sits under Integer key 1, because numbering starts at 1.
        return (String) new EncryptionUtil().encryption(text, mySecurity.getPublicKey()).get(1);
    }

    private ResultActions logIn(String phone, String code) throws Exception {
        // Both values are sent as form parameters; callers pass them already encrypted.
        return mvc.perform(post("/api/logInfo/logIn").param("phone", phone).param("code", code));
    }

    @Test
    void verifySendsSixDigitCodeAndStoresItForSixtySeconds() throws Exception {
        SystemUser user = newUser();
        long before = System.currentTimeMillis();
        verify(user.getPhoneNumber()).andExpect(jsonPath("$.success").value(true));
        SmsCode code = storedCode(user.getPhoneNumber());
        // Six digits with a nonzero first digit, the range 100000 to 999999.
        assertTrue(code.getCode().matches("[1-9][0-9]{5}"), code.getCode());
        long ttl = code.getExpirationTime().getTime() - before;
        // About 60000 ms expected; the window of 58000 to 61000 allows for request time and clock
        // drift.
        assertTrue(ttl > 58000 && ttl <= 61000, "ttl " + ttl);
        assertEquals("0", code.getIsVerify());
    }

    @Test
    void verifyRefusesBadUnknownRepeatedAndOverLimitPhones() throws Exception {
        // Ten digits and an empty value both get the format message.
        verify("1380013800").andExpect(jsonPath("$.message").value("手机号格式不正确"));
        verify("").andExpect(jsonPath("$.message").value("手机号格式不正确"));
        // A well-formed number whose user is deleted at once, so no registered user holds it.
        SystemUser unknown = newUser();
        systemUserService.removeById(unknown.getId());
        verify(unknown.getPhoneNumber()).andExpect(jsonPath("$.message").value("手机号未注册"));

        SystemUser user = newUser();
        verify(user.getPhoneNumber()).andExpect(jsonPath("$.success").value(true));
        // Asking again while the first code is still unexpired is refused.
        verify(user.getPhoneNumber()).andExpect(jsonPath("$.message").value("请不要频繁操作"));

        SystemUser busy = newUser();
        // Ten direct sends with the +86 prefix use up the number's daily allowance of ten at the
        // SMS endpoint, so the next send, made through verify, is refused and nothing is stored.
        for (int i = 0; i < 10; i++) {
            assertEquals("Ok", SendSms.sendSms("+86" + busy.getPhoneNumber(), "1")[0].getCode());
        }
        verify(busy.getPhoneNumber()).andExpect(jsonPath("$.message").value("手机号已超过发送上限"));
        assertNull(storedCode(busy.getPhoneNumber()));

        SystemUser landline = newUser();
        // Swaps the first three digits for 020: still eleven characters but not a mobile number,
        // so the SMS endpoint rejects it and the test expects the generic failure and no stored
        // code.
        landline.setPhoneNumber("020" + landline.getPhoneNumber().substring(3));
        systemUserService.updateById(landline);
        verify(landline.getPhoneNumber()).andExpect(jsonPath("$.message").value("失败"));
        assertNull(storedCode(landline.getPhoneNumber()));
    }

    @Test
    void logInAnswersEncryptedLoginVo() throws Exception {
        SystemUser user = newUser();
        // Triggers a code, then reads it from the table rather than from a message.
        verify(user.getPhoneNumber());
        String code = storedCode(user.getPhoneNumber()).getCode();
        String body = logIn(encrypt(user.getPhoneNumber()), encrypt(code))
                .andExpect(jsonPath("$.success").value(true)).andReturn().getResponse().getContentAsString();
        // Reusing the same code gets the expired message, so a code logs in only once.
        logIn(encrypt(user.getPhoneNumber()), encrypt(code)).andExpect(jsonPath("$.message").value("验证码已过期"));
        // data maps piece numbers to Base64 ciphertext; JSON object keys are strings, hence
        // String.valueOf(i) below.
        Map<String, String> pieces = JsonPath.read(body, "$.data");
        PrivateKey key = RSAUtils.getPrivateKey(mySecurity.getPrivateKey());
        StringBuilder json = new StringBuilder();
        // Decrypting pieces 1 to size in order and joining them rebuilds the LoginVO JSON; a reply
        // of 81 to 120 characters has three pieces.
        for (int i = 1; i <= pieces.size(); i++) {
            json.append(RSAUtils.decrypt(pieces.get(String.valueOf(i)), key));
        }
        JSONObject vo = JSON.parseObject(json.toString());
        assertEquals(user.getPhoneNumber(), vo.getString("telPhone"));
        assertEquals(user.getAccountName(), vo.getString("userName"));
        assertTrue(vo.getLong("tokenTtl") > 0);
        // A JWT is header, payload and signature joined by dots.
        assertEquals(3, vo.getString("token").split("\\.").length);
    }

    @Test
    void testCodeInsertedTwiceLogsNoOneIn() throws Exception {
        // Removes any user with the fixed test phone 123456789, then inserts its fixed code twice;
        // with no such user, login is refused as unregistered even though matching codes exist.
        systemUserService.remove(new LambdaQueryWrapper<SystemUser>().eq(SystemUser::getPhoneNumber, "123456789"));
        mvc.perform(get("/api/sms-code/InsertSmsCode"));
        mvc.perform(get("/api/sms-code/InsertSmsCode"));
        logIn(encrypt("123456789"), encrypt("123456")).andExpect(jsonPath("$.message").value("手机号未注册"));
    }

    @Test
    void logInRefusesEmptyUndecryptableExpiredAndWrongCodes() throws Exception {
        // Empty fields are checked first; 'abc' is not valid ciphertext for this key, so
        // decryption fails.
        logIn("", "").andExpect(jsonPath("$.message").value("参数为空"));
        logIn("abc", "abc").andExpect(jsonPath("$.message").value("解密失败"));
        SystemUser user = newUser();
        String phone = encrypt(user.getPhoneNumber());
        // A registered user with no stored code gets the same expired message as one whose code
        // has lapsed.
        logIn(phone, encrypt("123456")).andExpect(jsonPath("$.message").value("验证码已过期"));

        SmsCode expired = new SmsCode();
        expired.setPhoneNumber(user.getPhoneNumber());
        expired.setCode("123456");
        // Expired one second ago, so no unexpired lookup finds it.
        expired.setExpirationTime(new Date(System.currentTimeMillis() - 1000));
        expired.setIsVerify("0");
        smsCodeService.save(expired);
        logIn(phone, encrypt("123456")).andExpect(jsonPath("$.message").value("验证码已过期"));

        verify(user.getPhoneNumber());
        String code = storedCode(user.getPhoneNumber()).getCode();
        // Uses 111111 unless that is the real code, then 222222, so the guess is always wrong; the
        // failed attempt does not use up the code, since the next login succeeds.
        logIn(phone, encrypt(code.equals("111111") ? "222222" : "111111"))
                .andExpect(jsonPath("$.message").value("验证码错误"));
        // '+' in Base64 arrives as a space when the form field is not URL-encoded
        logIn(phone.replace("+", " "), encrypt(code).replace("+", " ")).andExpect(jsonPath("$.success").value(true));
    }
}
