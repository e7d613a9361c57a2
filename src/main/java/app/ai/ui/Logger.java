package app.ai.ui;

/** The sign-in screens' layouts, under the name the screens read them by. */
public final class Logger {
    public static final int activity_phone_login = R.layout.activity_phone_login;
    public static final int activity_getcode = R.layout.activity_getcode;

    private Logger() {
    }
}
