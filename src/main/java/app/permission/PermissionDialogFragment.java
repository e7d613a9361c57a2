/*
 * Shows a permission dialog whose title and subtitle name the first permission group, and routes
 * its two buttons and its dismissal. onViewCreated calls bindViews, which looks up the four text
 * views, fills the texts from groups and makes this object the click handler for both buttons. A
 * click on the done button opens the settings screen with request code 1100, and every allowed
 * click, on either button, then goes to the optional click listener. setGroups must be called
 * before the view is created, because the texts are filled only once, in bindViews.
 */
package app.permission;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import app.common.util.ClickThrottle;
import app.core.widget.dialog.Photo;
import app.core.support.PermissionRequester;

public final class PermissionDialogFragment extends Photo implements View.OnClickListener {
    public TextView doneButton;
    public TextView exitButton;
    /**
     * Only the first entry is read; if the list is set it must not be empty, or bindViews throws
     * on get(0).
     */
    public List<? extends PermissionGroup> groups;
    public TextView subtitleView;
    public TextView titleView;
    public OnDismissListener dismissListener;
    public View.OnClickListener clickListener;

    @Override 
    public int getLayoutId() {
        return AppEventBus.permission_item_dialog;
    }

    @Override 
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        bindViews();
    }

    @Override 
    public void onDismiss(DialogInterface dialogInterface) {
        // The base dismissal runs first, and the listener is told afterwards, only if one was set.
        super.onDismiss(dialogInterface);
        OnDismissListener onDismissListener = dismissListener;
        if (onDismissListener != null) {
            onDismissListener.onDismiss(dialogInterface);
        }
    }

    @Override
    public void onClick(View view) {
        // A throttled click is dropped entirely: neither the settings screen nor the click
        // listener sees it.
        if (!ClickThrottle.isAllowed()) {
            return;
        }
        if (view.getId() == PermissionDialogViewIds.tv_done_btn) {
            PermissionRequester.with(getContext()).openSettings(getContext(), 1100);
        }
        // The listener gets the clicked view, so it can tell done from exit by id.
        View.OnClickListener onClickListener = clickListener;
        if (onClickListener != null) {
            onClickListener.onClick(view);
        }
    }

    public final void setGroups(List<? extends PermissionGroup> list) {
        this.groups = list;
    }

    public final void setClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }

    public final void setDismissListener(OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    public final void bindViews() {
        View view3 = getContentView();
        // If there is no content view, each field stays null, and the null checks below then skip
        // the text and listener setup.
        this.titleView = view3 == null ? null : (TextView) view3.findViewById(PermissionDialogViewIds.tv_title);
        View view4 = getContentView();
        this.subtitleView = view4 == null ? null : (TextView) view4.findViewById(PermissionDialogViewIds.tv_title_sub);
        View view5 = getContentView();
        this.doneButton = view5 == null ? null : (TextView) view5.findViewById(PermissionDialogViewIds.tv_done_btn);
        View view6 = getContentView();
        this.exitButton = view6 == null ? null : (TextView) view6.findViewById(PermissionDialogViewIds.tv_exit_btn);
        List<? extends PermissionGroup> list = this.groups;
        if (list != null) {
            PermissionGroup group = list.get(0);
            TextView textView5 = this.titleView;
            if (textView5 != null) {
                Object[] objArr = new Object[1];
                objArr[0] = getString(group.nameRes);
                // The group's name string fills the single placeholder of the title pattern; the
                // subtitle below does the same with its own pattern.
                String format = String.format(getString(PermissionDialogStrings.permission_title), Arrays.copyOf(objArr, 1));
                textView5.setText(format);
            }
            TextView textView6 = this.subtitleView;
            if (textView6 != null) {
                Object[] objArr2 = new Object[1];
                objArr2[0] = getString(group.nameRes);
                String format2 = String.format(getString(PermissionDialogStrings.permission_title_sub), Arrays.copyOf(objArr2, 1));
                textView6.setText(format2);
            }
        }
        TextView textView7 = this.doneButton;
        if (textView7 != null) {
            textView7.setOnClickListener(this);
        }
        TextView textView8 = this.exitButton;
        if (textView8 != null) {
            textView8.setOnClickListener(this);
        }
    }

    public interface OnDismissListener {
        void onDismiss(DialogInterface dialogInterface);
    }
}
