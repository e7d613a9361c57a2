package app.core.account.session;

import app.ai.ui.VipManager;

/** The account session as the member centre asks it: signed in is a valid account in the store. */
public final class Album {
    private Album() {
    }

    public static boolean isLogin() {
        return VipManager.isLoggedIn();
    }
}
