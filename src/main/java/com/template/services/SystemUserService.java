/*
 * MyBatis-Plus service for SystemUser records, adding a phone number check for login.
 */
package com.template.services;

import com.baomidou.mybatisplus.extension.service.IService;
import com.template.model.pojo.SystemUser;
import com.template.utils.CommonResult;

public interface SystemUserService  extends IService<SystemUser> {
    CommonResult verifyPhone(String phone);

}
