package sdk.login.core.auth.callback;

import android.content.Context;

public interface ContextProvider {
    Context getContext();
}
