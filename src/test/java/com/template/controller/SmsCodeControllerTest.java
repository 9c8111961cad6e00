/*
 * Checks that the SMS code test endpoint stores the fixed code 123456 for phone 123456789 with a
 * lifetime of about 60 s, and that the Swagger 2 document lists the three controllers. Runs
 * through MockMvc against the real service and database.
 */
package com.template.controller;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.template.model.pojo.SmsCode;
import com.template.services.SmsCodeService;

import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

import static org.hamcrest.Matchers.hasItems;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

@SpringBootTest
@AutoConfigureMockMvc
class SmsCodeControllerTest {
    @Autowired
    private MockMvc mvc;
    @Autowired
    private SmsCodeService smsCodeService;

    @Test
    void insertSmsCodeStoresTestCodeForSixtySeconds() throws Exception {
        long before = System.currentTimeMillis();
        mvc.perform(get("/api/sms-code/InsertSmsCode")).andExpect(jsonPath("$.success").value(true));
        LambdaQueryWrapper<SmsCode> wrapper = new LambdaQueryWrapper<>();
        // An expiry of at least 58 s after the start keeps this insert's row and drops rows whose
        // 60 s lifetime began more than about two seconds earlier.
        wrapper.eq(SmsCode::getPhoneNumber, "123456789").ge(SmsCode::getExpirationTime, new Date(before + 58000));
        List<SmsCode> codes = smsCodeService.list(wrapper);
        // Exactly one such row must exist, holding the fixed code and marked '0' as unused.
        assertEquals(1, codes.size());
        assertEquals("123456", codes.get(0).getCode());
        assertEquals("0", codes.get(0).getIsVerify());
        // Together with the 58 s floor, this pins the lifetime to about 60 s.
        assertTrue(codes.get(0).getExpirationTime().getTime() <= System.currentTimeMillis() + 61000);
    }

    @Test
    void apiDocsListTheControllers() throws Exception {
        // /v2/api-docs serves the Swagger 2 JSON with one tag per controller; hasItems passes when
        // all three names are present, even among other tags.
        mvc.perform(get("/v2/api-docs")).andExpect(jsonPath("$.tags[*].name",
                hasItems("LogInfoController", "SmsCodeControllerAPI", "SystemMenuController")));
    }
}
