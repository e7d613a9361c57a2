package ads.view;

import app.ui.gallery.Decryptor;

public class AdDebug {
    static {
        // Runs once, when AdDebug is first loaded, before setDebug executes.
        Decryptor.decode("NQJQJwkyLnIcAwgedDoDCB5WJw==");
    }

    public static void setDebug(boolean debug) {
    }

    /** setDebug under the name the Kuaishou start-up calls. */
    public static void setEnabled(boolean enabled) {
        setDebug(enabled);
    }

}
