/*
 * Declares the /api/sms-code HTTP contract: one endpoint that takes no input and has the
 * implementing controller store a new SMS code record.
 */
package com.template.api;

import com.template.utils.CommonResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/api/sms-code")
@Api(tags = "SmsCodeControllerAPI", value = "短信验证码")
public interface SmsCodeControllerAPI {
    /**
     * Takes no arguments, so every stored value comes from the implementation.
     */
    @GetMapping("/InsertSmsCode")
    @ApiOperation(value = "新增Code", notes = "新增Code", httpMethod = "POST")
    CommonResult InsertSmsCode();

}
