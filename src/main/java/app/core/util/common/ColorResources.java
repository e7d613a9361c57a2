package app.core.util.common;

import androidx.core.content.ContextCompat;

/** Colour resources read through the application context. */
public final class ColorResources {
    private ColorResources() {
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(AppHost.getContext(), colorRes);
    }
}
