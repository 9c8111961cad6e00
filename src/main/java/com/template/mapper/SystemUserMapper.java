/*
 * MyBatis-Plus mapper with only the inherited CRUD for SystemUser rows.
 */
package com.template.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.template.model.pojo.SystemUser;

public interface SystemUserMapper extends BaseMapper<SystemUser> {
}
