package app.ai.ui;

/** The sign-in screens' button backgrounds, under the name the screens read them by. */
public final class AdIdentifiers {
    public static final int get_code_normal = R.drawable.get_code_normal;
    public static final int get_code_press = R.drawable.get_code_press;

    private AdIdentifiers() {
    }
}
