/*
 * Drawable helpers: a colour filter that paints a drawable in a single colour, and a resource
 * loader that logs and returns null instead of throwing.
 */
package app.ui.common.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import app.ui.common.LogUtil;

public class DrawableUtils {
    public static final String TAG = "हगईय";

    static {
        new Canvas();
    }

    /**
     * Multiplying by black zeroes each pixel's RGB and adding color sets it, so every pixel takes
     * color's RGB while LightingColorFilter leaves alpha alone; e.g. (200,100,50) with 0x00FF00
     * becomes (0,255,0). A null drawable still gets the filter returned.
     */
    @Deprecated
    public static ColorFilter createColorFilter(Drawable resDrawable, @ColorInt int color) {
        ColorFilter colorFilter = new LightingColorFilter(Color.argb(255, 0, 0, 0), color);
        if (resDrawable != null) {
            resDrawable.setColorFilter(colorFilter);
        }
        return colorFilter;
    }

    /**
     * Any exception from AppCompatResources is logged with the id and resource name and turned
     * into null, so callers must check the result.
     */
    @Nullable
    public static Drawable getVectorDrawable(Context context, @DrawableRes int drawable) {
        try {
            return AppCompatResources.getDrawable(context, drawable);
        } catch (Exception e) {
            LogUtil.error(TAG, "Error in getVectorDrawable. resVector=" + drawable + ", resName=" + context.getResources().getResourceName(drawable) + e.getMessage());
            return null;
        }
    }
}
