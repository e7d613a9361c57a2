// Stand-in for the analytics hook of the account SDK, which the SMS contact picker logs its events through
// (account.impl.AccountSdk holds it and is left out): no analytics service here, so none is set and nothing is logged.
package sdk.analytics.core;

import android.os.Bundle;

public final class AccountSdk {
    public interface Analytics {
        void logEvent(int id, Bundle data);
    }

    private AccountSdk() {
    }

    public static Analytics getAnalytics() {
        return null;
    }
}
