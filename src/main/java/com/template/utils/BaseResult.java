/*
 * Response envelope whose data getter is generic: the unchecked cast lets callers choose T, and a
 * wrong T fails only at their assignment.
 */
package com.template.utils;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

/**
 * @Description 返回类的基础字段
 */
@Getter
@Setter
public class BaseResult {
    private String code;
    private String message;
    private Boolean success;
    @Getter(AccessLevel.NONE)
    private Object data;

    @SuppressWarnings("unchecked")
    public <T> T getData() {
        return (T) data;
    }
}
