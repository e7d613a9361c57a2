package org.n.account.parts.api;

import android.content.res.Resources;

/** The account SDK's API for the app's other modules (account.impl.AccountPartApiImpl implements it). */
public interface AccountPartApi {
    boolean checkLocaleAndUpdate(Resources resources);

    String composeCookieWithSession(String url) throws AuthFailure;

    String getAppId();

    Account getCurrentAccount();

    boolean isLogined();

    void registerGuest(RegisterCallback callback);

    boolean windowIsTranslucent();
}
