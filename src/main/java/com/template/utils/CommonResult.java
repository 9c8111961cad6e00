/*
 * Response envelope with a code string, a message, a success flag and typed data, set through
 * inherited setters. Static factories cover success, failure and enum-driven results. ok and fail
 * build through baseCreate, which never sets data. The constructors copy status, message and
 * success from a status enum or Code, optionally with data. Jackson leaves null properties out
 * when serializing.
 */
package com.template.utils;

import com.fasterxml.jackson.annotation.JsonInclude;

import common.result.Code;
import common.result.ResponseStatusEnum;

import java.io.Serializable;
import java.util.Map;

/**
 * @Description 返回类
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CommonResult<T> extends BaseResult implements Serializable {

    private Integer status;
    private Boolean success;
    private String msg;
    private T data;

    private static final long serialVersionUID = 3616484754899974346L;

    public static CommonResult ok() {
        return ok(Integer.toString(ResponseStatusEnum.SUCCESS.getStatus()), ResponseStatusEnum.SUCCESS.getMsg());
    }

    /**
     * Fills in SUCCESS's code, message and flag as well as the data.
     */
    public static <T> CommonResult<T> ok(T data) {
        return new CommonResult<>(data);
    }

    public static <T> CommonResult<T> ok(String code, String message) {
        return baseCreate(code, message, true);
    }


    /**
     * The same as fail(code, message), using FAILED's status and message.
     */
    public static CommonResult fail() {
        return fail(Integer.toString(ResponseStatusEnum.FAILED.getStatus()), ResponseStatusEnum.FAILED.getMsg());
    }

    public static CommonResult fail(String code, String message) {
        return baseCreate(code, message, false);
    }

    /**
     * The success flag is always false here, whatever the enum carries; resultValue uses the
     * enum's own flag instead.
     */
    public static CommonResult fail(ResponseStatusEnum EnumCode) {
        return baseCreate(Integer.toString(EnumCode.getStatus()), EnumCode.getMsg(), false);
    }

    public CommonResult() {

    }

    /**
     * The success flag comes from the Code instead of being forced to true or false.
     */
    public CommonResult(Code code, T data) {
        setCode(Integer.toString(code.getStatus()));
        setMessage(code.getMsg());
        setSuccess(code.getSuccess());
        setData(data);
    }

    public CommonResult(T data) {
        this.setCode(Integer.toString(ResponseStatusEnum.SUCCESS.status()));
        this.setMessage(ResponseStatusEnum.SUCCESS.msg());
        this.setSuccess(ResponseStatusEnum.SUCCESS.success());
        this.setData(data);
    }

    public CommonResult(ResponseStatusEnum EnumCode) {
        setCode(Integer.toString(EnumCode.status()));
        setMessage(EnumCode.msg());
        setSuccess(EnumCode.success());

    }

    /**
     * A raw instance is built and returned unchecked as CommonResult<T>; data is left unset.
     */
    private static <T> CommonResult<T> baseCreate(String code, String msg, boolean success) {
        CommonResult result = new CommonResult();
        result.setCode(code);
        result.setSuccess(success);
        result.setMessage(msg);
        return result;
    }

    public static CommonResult resultValue(ResponseStatusEnum responseStatus) {
        return new CommonResult<>(responseStatus);
    }

    /**
     * The map becomes the data of a FAILED result, so callers can attach details such as field
     * errors.
     */
    public static CommonResult errorMap(Map map) {
        return new CommonResult(ResponseStatusEnum.FAILED, map);
    }

    /**
     * The message text is stored as data, while the message field carries FAILED's own message.
     */
    public static CommonResult errorMsg(String msg) {
        return new CommonResult(ResponseStatusEnum.FAILED, msg);
    }


    /**
     * Returns this so it can be chained, as in ok().setResult(list), which fills data on a raw
     * result.
     */
    public CommonResult<T> setResult(T data) {
        this.setData(data);
        return this;
    }

    @Override
    public T getData() {
        return super.getData();
    }

}
