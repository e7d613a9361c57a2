package app.ui.dialog;

import com.mellaria.hygptcts.R;

/** The web view's window transitions (R.anim). */
public final class WebViewWindowAnims {
    private WebViewWindowAnims() {
    }

    public static final int tersearch_window_fade_in = R.anim.tersearch_window_fade_in;
    public static final int tersearch_window_fade_out = R.anim.tersearch_window_fade_out;
}
