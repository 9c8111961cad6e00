/*
 * Declares the login HTTP contract under /api/logInfo: a GET that checks a phone number and a POST
 * that logs in with a phone and an SMS code, both answering with a CommonResult.
 */
package com.template.api;

import com.template.utils.CommonResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@Api(tags = "LogInfoController", value = "登入接口")
@RequestMapping("/api/logInfo")
public interface LogInfoControllerAPI {
    @GetMapping("/verify")
    @ApiOperation(value = "验证手机号phone", httpMethod = "GET")
    CommonResult verifyPhone(String phone);

    /**
     * Phone and code carry no binding annotation here, so Spring reads them as request parameters
     * by name.
     */
    @PostMapping("/logIn")
    @ApiOperation(value = "短信验证", httpMethod = "POST")
    CommonResult logInfo(String phone, String code);
}
