/*
 * Serves the login endpoints by handing each request unchanged to a service. Phone verification
 * goes to the user service, and phone-plus-code login goes to the SMS code service. Both methods
 * are marked PassToken and return the service's CommonResult as is.
 */
package com.template.controller;

import com.template.annotation.PassToken;
import com.template.api.LogInfoControllerAPI;
import com.template.services.impl.SmsCodeServiceImpl;
import com.template.services.impl.SystemUserServiceImpl;
import com.template.utils.CommonResult;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class LogInfoController implements LogInfoControllerAPI {
    /**
     * Injects the concrete implementation classes, not their interfaces.
     */
    @Autowired
    SystemUserServiceImpl systemUserService;
    @Autowired
    SmsCodeServiceImpl smsCodeService;


    //验证手机号
    @PassToken
    @Override
    public CommonResult verifyPhone(@RequestParam String phone) {
        return systemUserService.verifyPhone(phone);
    }

    //登入
    @PassToken
    @Override
    public CommonResult logInfo(String phone, String code) {
        return smsCodeService.logIn(phone, code);
    }
}
