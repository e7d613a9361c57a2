/*
 * Shows a dialog listing permission groups, one row per group styled by its current grant state,
 * where tapping a row requests that group and the done button requests all groups at once. The
 * caller must call setup (and the listener setters) before the view is created, because initViews,
 * updateButtons and the click handlers read groups, activity, source and exitListener. A 24-hour
 * deadline in preferences is written on attach; it makes onViewCreated fade the list in, and it
 * decides whether a denial goes to exitListener or re-renders the rows. The itemViews map links
 * each group to its row and is walked by every refresh method, which ends either in a
 * DismissListener call once all required groups are granted or in a button update.
 */
package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.sdk.EmptyAnimationListener;
import app.common.image.app.AppEventBus;
import app.common.image.app.TintedIconLoader;
import app.common.image.dialog.BaseDialog;
import app.cache.image.prefs.PrefsUtils;
import app.ui.image.app.DensityUtil;
import app.common.util.ClickThrottle;
import app.common.util.ToastUtils2;
import app.core.support.PermissionRequester;
import app.core.support.PermissionState;
import org.greenrobot.eventbus.Subscribe;

/**
 * Grant permissions
 */
public class PermissionDialog extends BaseDialog implements View.OnClickListener, AppEventBus.Subscriber {

    /**
     * Only cleared in onDestroyView; nothing else in this class reads it.
     */
    public View.OnClickListener pendingListener;

    public TextView title;
    public TextView titleSub;
    public LinearLayout listLayout;
    public TextView doneBtn;
    public TextView exitBtn;

    public List<PermissionGroup> groups;
    public String source;
    public android.view.View.OnClickListener exitListener;
    public DismissListener dismissListener;
    public Activity activity;
    public View hintLayout;
    /**
     * Recomputed by updateButtons: true when every group marked required reports GRANTED, with
     * groups that are not required ignored; the done button reads it to choose between finishing
     * and requesting.
     */
    public boolean allGranted = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Logged with the source passed to setup, so setup must run before the dialog attaches or
        // the event carries null.
        PermissionEventLogger.getInstance().logEvent("access_permission", source);
        AppEventBus.register(this);
        // Writes a new deadline only when none is active, so attaching again inside the window
        // does not extend it; attaching at time T stores T+86,400,000 ms, and a second attach at
        // T+1h leaves that value.
        if(!isRequestFrozen()){
            freezeRequests();
        }
    }

    public final boolean isRequestFrozen(){
        // With the -1 default (never written) the current time is never below it, so this is
        // false; it is true only strictly before the stored deadline.
        long nextTime = PrefsUtils.getLong("req_permission_freeze", getContext(), "next_available_time", -1L);
        return  System.currentTimeMillis() < nextTime;
    }

    public final void freezeRequests(){
        // Freeze requests for the next 24 hours
        long nextAvaiTime = System.currentTimeMillis() + 24 * 3600 * 1000;
        PrefsUtils.putLong("req_permission_freeze", getContext(), "next_available_time", nextAvaiTime);
    }

    @Override
    public int getLayoutId() {
        return R.layout.permission_list_dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // Must follow initViews, which assigns the fields hidden here; the rows stay invisible
        // until animateIn reveals them, while the hint layout stays visible.
        hideViews();
        // Because onAttach writes the deadline when none is active, this is normally true on first
        // show, so the rows fade in at once; refreshItems ignores its argument.
        if (isRequestFrozen()){
            refreshItems(null);
        }
    }


    @Override
    public void onClick(View view) {
        // Clicks rejected by ClickThrottle for the 2000 ms window are dropped, for rows and the
        // done button alike.
        if (!ClickThrottle.isAllowed(2000L)) {
            return;
        }
        // Matches only when the clicked view is one bindItem registered and carries this id; any
        // other view, including the done button, takes the else branch.
        if (view.getId() == R.id.permission_item_view) {
            PermissionGroup group = (PermissionGroup) view.getTag();
            // On grant only this row is rebound and the buttons recomputed; a denial leaves the
            // row as it was.
            PermissionHelper.requestWithDialog(source, activity, group, new PermissionCallback() {
                @Override
                public void onGranted(String[] granted) {
                    bindItem(group, view);
                    updateButtons();
                }

                @Override
                public void onDenied(String[] denied) {
                }
            });
            // Only the group's first permission selects the analytics event; permissions
            // logPermissionClick does not recognise log nothing.
            logPermissionClick(group.permissions[0]);
        } else {
            // Here the dialog itself is not dismissed; the listener receives null and decides what
            // to do.
            if (allGranted) {
                PermissionEventLogger.getInstance().trackEvent("access_permission_done", source);
                if (dismissListener != null) {
                    dismissListener.onDismiss(null);
                }
                return;
            }
            PermissionEventLogger.getInstance().trackEvent("access_permission_start", source);
            // false lets the settings fallback in requestPermissions open system settings.
            requestPermissions(false);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (pendingListener != null) {
            pendingListener = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Paired with registration in onAttach, so the subscriber stays registered across view
        // re-creation until detach.
        AppEventBus.unregister(this);
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    // Re-check permission states when an event of type 1 arrives
    @Subscribe
    public void onEventMainThread(AppEventBus.Event event) {
        if (event == null) {
            return;
        }
        if (event.getType() == 1) {
            // Re-reads every row's state and can finish through dismissListener if all required
            // groups are now granted.
            refreshState(null);
        }
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
    }

    /**
     * Filled by initViews with one entry per group; refreshState and refreshItems walk it, so they
     * depend on onViewCreated having run.
     */
    public Map<PermissionGroup, View> itemViews;

    public final void initViews() {
        title = (TextView) getRootView().findViewById(R.id.tv_title);
        titleSub = (TextView) getRootView().findViewById(R.id.tv_title_sub);
        listLayout = (LinearLayout) getRootView().findViewById(R.id.layout_permission_list);
        doneBtn = (TextView) getRootView().findViewById(R.id.tv_done_btn);
        exitBtn = (TextView) getRootView().findViewById(R.id.tv_exit_btn);
        LinearLayout rootContainer = (LinearLayout) getRootView().findViewById(R.id.rootView);
        // Clearing first keeps a re-created view from holding duplicate rows.
        listLayout.removeAllViews();
        itemViews = new HashMap<>();
        if (groups != null) {
            for (PermissionGroup group : groups) {
                View itemView = getLayoutInflater().inflate(R.layout.permission_list_item, null);
                itemViews.put(group, itemView);
                bindItem(group, itemView);
                listLayout.addView(itemView);
            }
        }
        updateButtons();
        showHints();
    }

    /**
     * Must be called before the dialog is shown; every later step reads these three fields.
     */
    public void setup(Activity activity, List<PermissionGroup> groups, String source) {
        this.activity = activity;
        this.groups = groups;
        this.source = source;
    }


    public final void showHints() {
        hintLayout = getRootView().findViewById(R.id.fl_permission_hint);
        TextView tvHint2 = (TextView) getRootView().findViewById(R.id.tv_hint2);
        LinearLayout tipLayout = (LinearLayout) getRootView().findViewById(R.id.tip);

        // The hint stays up while the list is hidden; animateIn later sets it to GONE.
        hintLayout.setVisibility(View.VISIBLE);
        tvHint2.setText(R.string.welcome_use);

        if (groups != null) {
            for (PermissionGroup group : groups) {
                // One tip line per ungranted group; only camera and storage groups get text, and
                // any other ungranted group adds an empty TextView that still takes 8dp of top
                // padding.
                if (!isGranted(group)) {
                    TextView tv = new TextView(tipLayout.getContext());
                    tv.setTextColor(Color.parseColor("#b2131313"));
                    tv.setTextSize(14);
                    tv.setPadding(0, DensityUtil.dpToPx(activity, 8f), 0, 0);
                    if(group.nameRes == R.string.permission_camera_title){
                        tv.setText(R.string.welcome_use_camera_permission);
                    } else if(group.nameRes == R.string.permission_storage_title){
                        tv.setText(R.string.welcome_use_storage_permission);
                    }
                    tipLayout.addView(tv);
                }
            }
        }
    }

    public final void updateButtons() {
        // Starts true and only a required, non-granted group clears it; with null or empty groups
        // it stays true, so the done button finishes immediately.
        allGranted = true;
        if (groups != null) {
            for (PermissionGroup group : groups) {
                PermissionState state = PermissionRequester.get(getContext()).getState(group.permissions);
                if (group.required && PermissionState.GRANTED != state) {
                    allGranted = false;
                }
            }
        }
        // Listeners are attached on every call, so a later setExitListener reaches exitBtn only at
        // the next updateButtons.
        doneBtn.setOnClickListener(this);
        exitBtn.setOnClickListener(exitListener);
        doneBtn.setBackgroundResource(R.drawable.rectangle_ff27cd_gradient_26dp);
        if (allGranted) {
            doneBtn.setText(R.string.start_at_once);
        } else {
            doneBtn.setText(R.string.start_at_once);
        }
    }

    public void setExitListener(android.view.View.OnClickListener exitListener) {
        this.exitListener = exitListener;
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * The argument is not read; each required group's state comes from PermissionRequester, and
     * every row is rebound before the decision. For example, with camera required and granted and
     * location optional and denied, allOK stays true and dismissListener fires.
     */
    public final void refreshState(String[] denied) {
        boolean allOK = true;
        for (Map.Entry<PermissionGroup, View> entry : itemViews.entrySet()) {
            PermissionGroup group = entry.getKey();
            if (group.required) {
                PermissionState state = PermissionRequester.get(getContext()).getState(group.permissions);
                if (PermissionState.GRANTED != state) {
                    allOK = false;
                }
            }
            bindItem(group, entry.getValue());
        }
        if (allOK) {
            if (dismissListener != null) {
                dismissListener.onDismiss(null);
            }
        } else {
            updateButtons();
        }
    }

    /**
     * When false, the third argument, whenever PermissionHelper invokes it, logs a done event with
     * "settings" as its source and opens system settings with request code 1100; when true it does
     * nothing.
     */
    public final void requestPermissions(boolean isFromSetting) {
        if (groups == null) {
            return;
        }
        PermissionHelper.request(source, activity, groups, context -> {
            if(!isFromSetting){
                PermissionEventLogger.getInstance().trackEvent("access_permission_done", "settings");
                PermissionRequester.get(context).openSettings(context, 1100);
            }
        }, new PermissionCallback() {
            @Override
            public void onGranted(String[] permissions) {
                // A grant re-checks the required groups and may finish through dismissListener.
                refreshState(permissions);
            }

            @Override
            public void onDenied(String[] permissions) {
                // While requests are frozen, continue through the exit listener
                if(isRequestFrozen()){
                    exitListener.onClick(getView());
                } else{
                    // Outside the freeze window the rows are rebound and the whole fade-in
                    // replays.
                    refreshItems(permissions);
                }
            }
        });
    }

    /**
     * The argument is ignored; each call rebinds, recomputes the buttons and replays animateIn,
     * including its closing toast.
     */
    public final void refreshItems(String[] permissions) {
        for (Map.Entry<PermissionGroup, View> entry : itemViews.entrySet()) {
            bindItem(entry.getKey(), entry.getValue());
        }
        updateButtons();
        animateIn();
    }

    /**
     * hintLayout is left visible here; animateIn is what hides it.
     */
    public final void hideViews() {
        title.setVisibility(View.INVISIBLE);
        titleSub.setVisibility(View.INVISIBLE);
        listLayout.setVisibility(View.INVISIBLE);
        doneBtn.setVisibility(View.INVISIBLE);
        exitBtn.setVisibility(View.INVISIBLE);
    }

    /**
     * Staggered fades at offsets 0, 150, 300 and 450 ms, each 300 ms long, so the last ends at 750
     * ms and then shows the toast. Visibility is switched in onAnimationStart so each view stays
     * invisible during its offset; exitBtn appears with doneBtn but is not animated itself.
     */
    public final void animateIn() {
        hintLayout.setVisibility(View.GONE);

        Animation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        animation.setAnimationListener(new EmptyAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                title.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        // Clearing any running animation first makes a replay start again from alpha 0.
        title.clearAnimation();
        title.startAnimation(animation);

        Animation animation2 = new AlphaAnimation(0f, 1f);
        animation2.setStartOffset(150);
        animation2.setDuration(300);
        animation2.setAnimationListener(new EmptyAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                titleSub.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        titleSub.clearAnimation();
        titleSub.startAnimation(animation2);

        Animation animation3 = new AlphaAnimation(0f, 1f);
        animation3.setStartOffset(300);
        animation3.setDuration(300);
        animation3.setAnimationListener(new EmptyAnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                listLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        listLayout.clearAnimation();
        listLayout.startAnimation(animation3);

        Animation animation4 = new AlphaAnimation(0f, 1f);
        animation4.setStartOffset(450);
        animation4.setDuration(300);
        animation4.setAnimationListener(new EmptyAnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                doneBtn.setVisibility(View.VISIBLE);
                exitBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ToastUtils2.showToast(getContext(), R.string.permission_dialog_tip);
            }
        });
        doneBtn.clearAnimation();
        doneBtn.startAnimation(animation4);
    }

    public final boolean isGranted(PermissionGroup group) {
        Context context = getContext();
        // A null group or a fragment with no context counts as not granted.
        if (group == null || context == null) {
            return false;
        }
        PermissionState state = PermissionRequester.get(context).getState(group.permissions);
        if (PermissionState.GRANTED == state) {
            return true;
        }
        return false;
    }

    public final void logPermissionClick(String p) {
        // A string switch throws NullPointerException when p is null.
        switch (p) {
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                PermissionEventLogger.getInstance().trackEvent("permission_storage_btn", source);
                break;
            case Manifest.permission.READ_PHONE_STATE:
                PermissionEventLogger.getInstance().trackEvent("permission_state_btn", source);
                break;
            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                PermissionEventLogger.getInstance().trackEvent("permission_location_btn", source);
                break;
            case Manifest.permission.CAMERA:
                PermissionEventLogger.getInstance().trackEvent("permission_camera_btn", source);
                break;
            // Any other permission logs nothing.
            default:
        }
    }

    /**
     * Styles one row for granted or not granted, then sets the group as the tag and this dialog as
     * the click listener, which is how onClick recovers the group. The row background must be a
     * GradientDrawable or the cast throws ClassCastException.
     */
    public final void bindItem(PermissionGroup group, View convertView) {
        FrameLayout iconContainer = (FrameLayout) convertView.findViewById(R.id.fl_icon_container);
        ImageView icon = (ImageView) convertView.findViewById(R.id.iv_icon);
        ImageView iconStatus = (ImageView) convertView.findViewById(R.id.iv_icon_status);
        TextView titleView = (TextView) convertView.findViewById(R.id.tv_title);
        TextView subtitleView = (TextView) convertView.findViewById(R.id.tv_title_sub);
        View itemView = convertView.findViewById(R.id.permission_item_view);
        // State is read fresh on each bind, so rebinding reflects grants made in system settings.
        PermissionState state = PermissionRequester.get(getContext()).getState(group.permissions);
        titleView.setText(group.nameRes);
        subtitleView.setText(group.subtitleRes);
        if (PermissionState.GRANTED == state) {
            icon.setImageResource(group.selectedIconRes);
            iconStatus.setImageResource(R.drawable.ic_permission_selected);
            iconContainer.setBackgroundResource(R.drawable.permission_authority_icon_bg);
            titleView.setTextColor(group.textColor);
            subtitleView.setTextColor(group.sortOrder);
            ((GradientDrawable) itemView.getBackground()).setColor(group.accentColor);
        } else {
            // Ungranted rows get the base icon tinted with accentColor; granted rows use
            // selectedIconRes untinted.
            icon.setImageBitmap(TintedIconLoader.load(convertView.getContext(), group.iconRes, group.accentColor));
            iconContainer.setBackgroundResource(R.drawable.permission_icon_bg);
            iconStatus.setImageResource(R.drawable.ic_permission_un_selected);
            titleView.setTextColor(group.titleTextColor);
            subtitleView.setTextColor(group.commonColor);
            ((GradientDrawable) itemView.getBackground()).setColor(group.textColor);
        }
        convertView.setTag(group);
        convertView.setOnClickListener(this);
    }

    /**
     * Receives the real dialog from onDismiss, or null when the done button or refreshState
     * finishes with all required groups granted, so implementations must accept null.
     */
    public interface DismissListener {
        void onDismiss(DialogInterface dialog);
    }

}
