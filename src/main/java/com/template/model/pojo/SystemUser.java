/*
 * User row: an auto-increment id that MyBatis-Plus writes back after insert, plus account name and
 * phone.
 */
package com.template.model.pojo;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import lombok.Data;

/**
 * @Description 系统用户表
 */
@Data
public class SystemUser {
    @TableId(type = IdType.AUTO)
    private Long id;
    private String accountName;
    private String phoneNumber;
}
