package adsdk.mediation.core;

import com.mellaria.hygptcts.R;

/** The pictures (R.drawable) of the mediation's ad screens. */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int hulk_player_center_play = R.drawable.hulk_player_center_play;
}
