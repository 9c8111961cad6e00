/*
 * MyBatis-Plus service for SmsCode records, adding a login check by phone and code.
 */
package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.SmsCode;
import com.template.utils.CommonResult;

public interface SmsCodeService extends IService<SmsCode> {
    CommonResult logIn(String phone, String smsCode);

}
