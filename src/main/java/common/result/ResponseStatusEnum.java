/*
 * Fixed response statuses, each with a numeric status, a message and a success flag; status(),
 * msg() and success() return the same fields as the Code getters.
 */
package common.result;

/**
 * @Description 返回状态枚举
 */
public enum ResponseStatusEnum implements Code {
    SUCCESS(200, "成功", true),
    FAILED(500, "失败", false),
    /**
     * The three failures share status 500, so only msg tells them apart.
     */
    SEND_PARAMS(500, "手机号格式不正确", false),
    SYSTEM_PHONE_ERROR(500, "手机号未注册", false);

    private final Integer status;
    private final String msg;
    private final Boolean success;

    ResponseStatusEnum(Integer status, String msg, Boolean success) {
        this.status = status;
        this.msg = msg;
        this.success = success;
    }

    public Integer status() {
        return status;
    }

    public String msg() {
        return msg;
    }

    public Boolean success() {
        return success;
    }

    @Override
    public Integer getStatus() {
        return status;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    @Override
    public Boolean getSuccess() {
        return success;
    }
}
