package sdk.login.core.auth.callback;

public abstract class CallbackBase {
}
