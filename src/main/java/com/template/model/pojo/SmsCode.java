/*
 * One phone's code and its expiry; isVerify is text, '0' on a freshly sent code.
 */
package com.template.model.pojo;

import java.util.Date;

import lombok.Data;

/**
 * @Description 短信验证码表
 */
@Data
public class SmsCode {
    private String phoneNumber;
    private String code;
    private Date expirationTime;
    private String isVerify;
    private Long deleted;
}
