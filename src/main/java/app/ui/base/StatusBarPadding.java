/*
 * Adds the status bar height to a binding root's top padding and keeps the other three paddings.
 */
package app.ui.base;

import android.content.Context;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import u92fu902u941u941u902u93f.u908u93fu93fu939u92fu93fu941u939.u939u93fu941.u939u941u908u902u908u92fu92f.StatusBarHeights;

import app.runtime.checks.NullChecks;

import app.ui.gallery.Decryptor;

public final class StatusBarPadding {

    public static <T extends ViewBinding> void applyStatusBarPadding(T t) {
        NullChecks.checkParameterNotNull(t, Decryptor.decrypt("XR5RPB5f"));
        View root = t.getRoot();
        Context context = root.getContext();
        // The padding is additive. A root with 8 px top padding and a 72 px status bar ends with
        // 80 px.
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + StatusBarHeights.getStatusBarHeight(context), root.getPaddingRight(), root.getPaddingBottom());
    }

}
