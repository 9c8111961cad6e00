/*
 * Login reply: signed token, its lifetime, and the user's name and phone.
 */
package com.template.model.vo;

import lombok.Data;

@Data
public class LoginVO {
    private String token;
    /** token有效期(毫秒) **/
    private Long tokenTtl;
    private String userName;
    private String telPhone;
}
