package sdk.login.core.auth.exception;

/**
 * 异常类
 */
public class LoginException extends Exception {
    public LoginException(String s) {
        super(s);
    }
}
