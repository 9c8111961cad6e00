/*
 * Contract for a response status: numeric status, message text and success flag.
 */
package common.result;

/**
 * @Description 返回状态码
 */
public interface Code {
    Integer getStatus();

    String getMsg();

    Boolean getSuccess();
}
