package app.ai.ui;

/** The sign-in screens' button backgrounds (R.drawable). */
public final class SignInButtonDrawables {
    public static final int get_code_normal = R.drawable.get_code_normal;
    public static final int get_code_press = R.drawable.get_code_press;

    private SignInButtonDrawables() {
    }
}
