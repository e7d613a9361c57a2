package org.n.account.parts.api;

/** The steps and the result of a guest sign-in (AccountPartApi.registerGuest). */
public interface RegisterCallback {
    void onLoginFailed(int result, String msg);

    void onPreLogin(int stepCode);

    void onPrePrepare(int stepCode);

    void onPrepareFinish();

    void onLoginSuccess(Account account);
}
