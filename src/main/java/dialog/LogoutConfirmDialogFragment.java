/*
 * Shows a logout confirmation as a bottom sheet that cannot be cancelled, with two text buttons.
 * The host gets an instance from the static factory, sets the think-again and logout listeners,
 * and shows it. onCreateView styles the dialog window and inflates the layout, and onViewCreated
 * wires both buttons through a per-id view cache. Each click dismisses the dialog first and then
 * passes the clicked view to the matching listener, if one was set.
 */
package dialog;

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

import com.bytedance.sdk.openadsdk.R;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.ui.gallery.IdRes2;

public final class LogoutConfirmDialogFragment extends DialogFragment {
    public static final class Factory {
        /**
         * Extra constructor that ignores its marker argument and delegates to the no-argument
         * constructor; the static factory field calls it with null.
         */
        public Factory(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final LogoutConfirmDialogFragment newInstance() {
            return new LogoutConfirmDialogFragment();
        }

        public Factory() {
        }
    }

    public final int getLayoutId() {
        // Layout resource id of the dialog content
        return 2131559309;
    }

    public static final Factory factory = new Factory(null);

    /**
     * Maps a view id to the view found for it. findCachedView fills it lazily, and onDestroyView
     * clears it so views from a destroyed hierarchy are not returned.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    public View.OnClickListener thinkAgainListener;
    public View.OnClickListener logoutListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Window window;
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Feature 1 is Window.FEATURE_NO_TITLE, so the dialog gets no title bar. It is
            // requested before the content is inflated.
            dialog.requestWindowFeature(1);
        }
        Dialog dialog2 = getDialog();
        if (dialog2 == null) {
            window = null;
        } else {
            window = dialog2.getWindow();
        }
        if (window == null) {
            // With no window, no layout is inflated, and the fragment has no view. onViewCreated
            // and the button wiring are then skipped.
            return null;
        }
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
        // Together with the transparent background below, this gives the window a full-width
        // bottom-sheet look.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setAttributes(layoutParams);
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            // With both cancel flags off, back presses and outside touches do not close the sheet,
            // so only the two buttons dismiss it.
            dialog3.setCancelable(false);
        }
        Dialog dialog4 = getDialog();
        if (dialog4 != null) {
            dialog4.setCanceledOnTouchOutside(false);
        }
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView = (TextView) findCachedView(IdRes2.tvThinkAgain);
        if (textView != null) {
            textView.setOnClickListener(v -> onThinkAgainClick(this, v));
        }
        TextView textView2 = (TextView) findCachedView(IdRes2.tvLogout);
        if (textView2 != null) {
            textView2.setOnClickListener(v -> onLogoutClick(this, v));
        }
    }

    public static final void onThinkAgainClick(LogoutConfirmDialogFragment logoutConfirmDialogFragment, View view) {
        // Dismissing with state loss allowed lets the click close the dialog even after the host
        // has saved its state. The listener runs after the dismiss call and may be null, in which
        // case the click only closes the dialog.
        logoutConfirmDialogFragment.dismissAllowingStateLoss();
        View.OnClickListener onClickListener = logoutConfirmDialogFragment.thinkAgainListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    public static final void onLogoutClick(LogoutConfirmDialogFragment logoutConfirmDialogFragment, View view) {
        logoutConfirmDialogFragment.dismissAllowingStateLoss();
        View.OnClickListener listener = logoutConfirmDialogFragment.logoutListener;
        if (listener != null) {
            listener.onClick(view);
        }
    }

    public final void setThinkAgainListener(View.OnClickListener listener) {
        this.thinkAgainListener = listener;
    }

    public final void setLogoutListener(View.OnClickListener listener) {
        this.logoutListener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public View findCachedView(int viewId) {
        // Returns the cached view if present; otherwise it searches the current root view and
        // caches a hit. Misses are not cached, and the result is null until the root view exists.
        View view = this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (view = view2.findViewById(viewId)) == null) {
                return null;
            }
            this.viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    public void clearViewCache() {
        this.viewCache.clear();
    }
}
