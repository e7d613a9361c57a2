package app.cache.module.permission.cache;

import com.mellaria.hygptcts.R;

/** The animations (R.anim) the permission screen slides in and out with. */
public final class PermissionScreenAnims {
    private PermissionScreenAnims() {
    }

    public static final int slide_in_from_bottom = R.anim.slide_in_from_bottom;
    public static final int slide_out_to_bottom = R.anim.slide_out_to_bottom;
    public static final int no_animation = R.anim.no_animation;
}
