/*
 * Dialog pinned to the bottom edge with three text buttons; each click dismisses the dialog and
 * then runs the matching callback, which the caller sets through the setters. Views are looked up
 * once per id through findCachedView, and the cache is emptied in onDestroyView so that a
 * recreated view hierarchy is searched afresh.
 */
package app.wallpaper.share.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui.gallery.IdRes2;

public final class WallpaperOptionsDialog extends DialogFragment {
    /**
     * Callbacks are optional; when one is null, its button only dismisses the dialog.
     */
    public Function0<Unit> setAsWallpaperCallback;
    public Function0<Unit> bothCallback;
    public Function0<Unit> lockScreenCallback;
    /**
     * Views keyed by id and filled by findCachedView; only views that were found are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (layoutParams != null) {
            // Bottom gravity, full width and wrapped height stretch the dialog across the bottom
            // edge. The zero color makes the window background transparent.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, because the fragment manager adds the returned
        // view itself.
        return inflater.inflate(2131559315, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) findCachedView(IdRes2.tv_set_lock_screen)).setOnClickListener(v -> {
            // Dismissing with the state-loss variant keeps a click that arrives after state is
            // saved from throwing; the callback runs after the dismissal.
            dismissAllowingStateLoss();
            Function0<Unit> function0 = lockScreenCallback;
            if (function0 != null) {
                function0.invoke();
            }
        });
        ((TextView) findCachedView(IdRes2.tv_set_as_wallpaper)).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            Function0<Unit> function0 = setAsWallpaperCallback;
            if (function0 != null) {
                function0.invoke();
            }
        });
        ((TextView) findCachedView(IdRes2.tv_set_both)).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            Function0<Unit> function0 = bothCallback;
            if (function0 != null) {
                function0.invoke();
            }
        });
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Returns early when already added, so a second show call does not add the fragment twice.
        // The commit tolerates state loss, so showing after state is saved does not throw, though
        // the dialog may then not be restored.
        if (isAdded()) {
            return;
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    public final void setSetAsWallpaperCallback(Function0<Unit> function02) {
        this.setAsWallpaperCallback = function02;
    }

    public final void setBothCallback(Function0<Unit> function02) {
        this.bothCallback = function02;
    }

    public final void setLockScreenCallback(Function0<Unit> function02) {
        this.lockScreenCallback = function02;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    /**
     * Returns the cached view, or else searches the current root and caches a hit. Returns null
     * without caching when there is no root view yet or the id is absent, so a later call searches
     * again.
     */
    public View findCachedView(int i) {
        View view = viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(i);
                if (view == null) {
                    return view;
                }
                viewCache.put(i, view);
                return view;
            }
            view = null;
        }
        return view;
    }


    public void clearViewCache() {
        viewCache.clear();
    }
}
