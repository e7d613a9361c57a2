package sdk.login.core.auth.exception;

/**
 * 登录错误异常类
 */
public class ErrorCodeException extends Exception {
    public ErrorCodeException(int code, String msg) {
        super(msg);
    }
}
