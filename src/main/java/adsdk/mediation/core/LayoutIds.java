package adsdk.mediation.core;

import com.mellaria.hygptcts.R;

/** The layouts (R.layout) of the mediation's ad screens. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int interstitial_layout = R.layout.interstitial_layout;
    public static final int native_layout = R.layout.native_layout;
}
