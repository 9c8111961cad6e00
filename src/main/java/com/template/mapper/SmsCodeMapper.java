/*
 * MyBatis-Plus mapper with only the inherited CRUD for SmsCode rows.
 */
package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.SmsCode;

public interface SmsCodeMapper extends BaseMapper<SmsCode> {
}
