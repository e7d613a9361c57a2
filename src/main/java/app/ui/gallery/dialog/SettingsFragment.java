/*
 * Builds a settings screen inside a BaseFragment: onCreateContent reads the launch arguments, sets
 * the layout and calls initViews, which looks up each row through a per-id view cache, stores it
 * in a field and wires its click to one of the static handlers. Every click handler except
 * onBackClick and onLogoutConfirmClick first passes ClickThrottle, then opens an activity, a link
 * or a dialog and logs an event tagged "Settings". For a signed-in user the sign-in button shows a
 * confirm dialog; confirming checks the network and calls VipManager logout, and that callback
 * dismisses the dialog and refreshes the button and withdraw row. The view fields must be assigned
 * by initViews before any getter or updateLoginViews runs, and the lookup cache is emptied in
 * onDestroyView.
 */
package app.ui.gallery.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bytedance.sdk.openadsdk.R;

import lorvivan.AboutActivity;
import lorvivan.CancelAccountActivity;
import lorvivan.LoginActivity;
import lorvivan.SettingItemView;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.download.ManualUpdateCheck;
import app.netinfo.NetworkUtils;
import app.ai.ui.RequestCallback;
import app.ai.ui.VipManager;
import app.analytics.event.EventLogger;
import app.ui.common.FeatureConfig;
import app.ui.common.UpdateConfig;
import app.util.text.TextLinkHelper;
import app.ui.list.BaseFragment;
import app.common.util.ClickThrottle;
import app.common.util.ToastUtils2;
import dialog.LogoutConfirmDialogFragment;


public final class SettingsFragment extends BaseFragment {
    /**
     * Shared factory holder; the static newInstance below delegates to it.
     */
    public static final Album Companion = new Album(null);
    public SettingItemView updatePreference;
    public SettingItemView withdrawAccountPreference;
    public SettingItemView aboutUsPreference;
    public SettingItemView personalInfoPreference;
    public SettingItemView thirdPartyPreference;
    public SettingItemView contactPreference;
    public SettingItemView privacyTextPreference;
    public SettingItemView userAgreementPreference;
    public TextView tvLoginOut;
    /**
     * Replaced by every showLogoutAccountDialog call and read back by performLogout's onFinish
     * through getLogoutDialog, so the dismiss there acts on the most recently created dialog.
     */
    public LogoutConfirmDialogFragment logoutDialog;
    /**
     * The "form_source" argument, or null when there are no arguments or no such key; it is passed
     * with the page-view event in onCreateContent.
     */
    public String formSource;
    /**
     * Maps a view id to the view already found for it; filled by _$_findCachedViewById and emptied
     * in onDestroyView.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

    public static final void onLoginOutClick(SettingsFragment category, View view) {
        // A click that ClickThrottle refuses is dropped entirely: no dialog, no activity and no
        // event.
        if (!ClickThrottle.canClick()) {
            return;
        }
        // The same button serves both roles. A signed-in user gets the logout confirmation; anyone
        // else is sent to LoginActivity with "Settings" as the source.
        if (VipManager.isLoggedIn()) {
            category.showLogoutAccountDialog();
            // The logout branch logs even though the dialog may not be shown. The login branch logs
            // only when an activity is present.
            EventLogger.logEvent$default("LogoutClick", "Settings", null, null,
                    null, null, null, null,
                    null, null, null, null,
                    null, null, null, null, null, 131068, null);
        } else {
            FragmentActivity activity = category.getActivity();
            // When the fragment is detached there is no activity, so nothing starts and nothing is
            // logged.
            if (activity != null) {
                LoginActivity.Companion.startActivity(activity, "Settings", null);
                EventLogger.logEvent$default("Login", "Settings", null, null,
                        null, null, null, null,
                        null, null, null, null,
                        null, null, null, null, null, 131068, null);
            }

        }
    }

    public final void showLogoutAccountDialog() {
        // A fresh dialog is made on each call, so its listeners must be attached again below every
        // time.
        this.logoutDialog = LogoutConfirmDialogFragment.factory.newInstance();
        LogoutConfirmDialogFragment dialog = logoutDialog;
        if (dialog != null) {
            // The think-again button is given a no-op listener, so choosing it performs no logout.
            dialog.setThinkAgainListener(SettingsFragment::onEmptyClick);
        }

        LogoutConfirmDialogFragment confirmDialog = logoutDialog;
        if (confirmDialog != null) {
            // Confirming goes through onLogoutConfirmClick, which checks the network before
            // calling performLogout.
            confirmDialog.setLogoutListener(view -> onLogoutConfirmClick(this, view));
        }

        FragmentActivity activity = this.getActivity();
        // The show is skipped when the fragment is detached or the host is finishing; the
        // listeners are still set and the field still holds the new dialog.
        if (activity != null && !activity.isFinishing()) {
            DialogFragment fragment = logoutDialog;
            if (fragment != null) {
                fragment.show(activity.getSupportFragmentManager(),
                        "LogoutAccountBottomDialogFragment");
            }
        }
    }

    public final void performLogout() {
        Context context = this.getContext();
        // Without an attached context no logout request is made and the dialog stays as it is.
        if (context != null) {
            VipManager.INSTANCE.logout(context, new RequestCallback() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                    // The dialog is reached through the stored field rather than a local, because
                    // the callback only has the fragment; a null field means there is nothing to
                    // dismiss.
                    DialogFragment dialog = SettingsFragment.getLogoutDialog(SettingsFragment.this);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    SettingsFragment.this.setLoading(false);
                }

                @Override
                public void onSuccess(String result) {
                    // updateLoginViews reads VipManager.isLoggedIn again, so the button text and
                    // withdraw row follow whatever state the logout left.
                    SettingsFragment.refreshLoginViews(SettingsFragment.this);
                    SettingsFragment.this.setLoading(false);
                }
            });
        }

    }

    public final void setLoading(boolean isLoading) {
    }

    /**
     * Button text and the withdraw row both follow the signed-in state. This runs on every onResume, so
     * returning from LoginActivity or CancelAccountActivity shows the new state.
     */
    public final void updateLoginViews() {
        if (VipManager.isLoggedIn()) {
            getTvLoginOut().setText(2131887028);
            // The withdraw row is only visible while signed in, so CancelAccountActivity can only
            // be opened from this screen in that state.
            getWithdrawAccountPreference().setVisibility(View.VISIBLE);
        } else {
            getTvLoginOut().setText(2131887027);
            getWithdrawAccountPreference().setVisibility(View.GONE);
        }

    }

    public static final void onUpdateCheckClick(SettingsFragment category, View view) {
        if (!ClickThrottle.canClick()) {
            return;
        }

        // A detached fragment skips the check itself.
        Context context = category.getContext();
        if (context != null) {
            ManualUpdateCheck.checkUpdate(context);
        }

        // Unlike the other handlers, this event is logged even when there was no context to run
        // the check.
        EventLogger.logEvent$default("UpdateCheck", "Settings", null, null,
                null, null, null, null,
                null, null, null, null,
                null, null, null, null, null, 131068, null);
    }

    public static final void onContactSupportClick(SettingsFragment category, View view) {
        if (!ClickThrottle.canClick()) {
            return;
        }

        FragmentActivity activity = category.getActivity();
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // The dialog is shown under a fixed tag in the activity's own fragment manager, not in
            // this fragment's child manager.
            CopyableTipDialog.Companion.newInstance()
                    .show(fragmentManager, "CallServiceBottomDialog");
            EventLogger.logEvent$default("ContactSupport", "Settings", null,
                    null, null, null,
                    null, null, null, null,
                    null, null, null, null,
                    null, null, null, 131068, null);
        }
    }

    public static final void onPrivacyPolicyClick(SettingsFragment category, View view) {
        if (!ClickThrottle.canClick()) {
            return;
        }

        FragmentActivity activity = category.getActivity();
        if (activity != null) {
            // Same pattern as the other policy rows: require an attached activity, open a fixed
            // page through TextLinkHelper, then log.
            TextLinkHelper.openLink(activity, null,
                    "https://vendor.example/policy/app/privacy.html");
            EventLogger.logEvent$default("Privacy", "Settings", null, null,
                    null, null, null, null,
                    null, null, null, null,
                    null, null, null, null, null, 131068, null);
        }
    }

    public static final void onUserPrivacyClick(SettingsFragment category, View view) {
        if (!ClickThrottle.canClick()) {
            return;
        }

        FragmentActivity activity = category.getActivity();
        if (activity != null) {
            // Opens the user agreement page through the same helper; this handler is wired to the
            // user agreement row.
            TextLinkHelper.openLink(activity, null,
                    "https://vendor.example/policy/app/user_privacy.html");
            EventLogger.logEvent$default("UserPrivacy", "Settings", null, null,
                    null, null, null, null,
                    null, null, null, null,
                    null, null, null, null, null, 131068, null);
        }

    }

    public static final void onBackClick(SettingsFragment category, View view) {
        // No throttle here, and it finishes the whole host activity, not just this fragment.
        Activity activity = category.getActivity();
        if (activity != null) {
            activity.finish();
        }

    }

    public static final void onAboutUsClick(SettingsFragment category, View view) {
        if (!ClickThrottle.canClick()) {
            return;
        }

        Activity activity = category.getActivity();
        if (activity != null) {
            // Starts AboutActivity on top of the host; nothing is returned to this screen.
            activity.startActivity(new Intent(activity, AboutActivity.class));
            EventLogger.logEvent$default("AboutUs", "Settings", null, null,
                    null, null, null, null,
                    null, null, null, null,
                    null, null, null, null, null, 131068, null);
        }

    }

    public static final void onWithdrawClick(SettingsFragment category, View view) {
        if (!ClickThrottle.canClick()) {
            return;
        }
        Activity activity = category.getActivity();
        if (activity != null) {
            // The account is not changed here; onResume refreshes the rows when the user comes
            // back from CancelAccountActivity.
            activity.startActivity(new Intent(activity, CancelAccountActivity.class));
            EventLogger.logEvent$default("Withdraw", "Settings", null, null,
                    null, null, null, null,
                    null, null, null, null,
                    null, null, null, null, null, 131068, null);
        }
    }

    public static final void onPersonalListClick(SettingsFragment category, View view) {
        if (!ClickThrottle.canClick()) {
            return;
        }

        FragmentActivity activity = category.getActivity();
        if (activity != null) {
            // Opens the personal information list page, then logs the click.
            TextLinkHelper.openLink(activity, null,
                    "https://vendor.example/policy/app/Personal-information-description-list.html");
            EventLogger.logEvent$default("PersonalList", "Settings", null,
                    null, null, null,
                    null, null, null, null,
                    null, null, null, null,
                    null, null, null, 131068, null);
        }

    }

    public static final void onShareListClick(SettingsFragment category, View view) {
        if (!ClickThrottle.canClick()) {
            return;
        }

        FragmentActivity activity = category.getActivity();
        if (activity != null) {
            // Opens the third-party sharing list page, then logs the click.
            TextLinkHelper.openLink(activity, null,
                    "https://vendor.example/policy/app/Third-party-information-sharing-list.html");
            EventLogger.logEvent$default("ShareList", "Settings", null,
                    null, null, null,
                    null, null, null, null,
                    null, null, null, null,
                    null, null, null, 131068, null);
        }

    }

    public static final void onLogoutConfirmClick(SettingsFragment category, View view) {
        // Not throttled; a detached fragment ignores the confirm.
        Activity activity = category.getActivity();
        if (activity != null) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                category.performLogout();
            } else {
                // Offline, only a toast appears; the dialog stays open because only
                // performLogout's onFinish dismisses it.
                ToastUtils2.showToastAsync(activity, activity.getString(2131886594));
            }
        }

    }

    /**
     * Static accessor used by the anonymous RequestCallback in performLogout.
     */
    public static final LogoutConfirmDialogFragment getLogoutDialog(SettingsFragment category) {
        return category.logoutDialog;
    }

    /**
     * Static bridge so the logout callback can refresh the views.
     */
    public static final void refreshLoginViews(SettingsFragment category) {
        category.updateLoginViews();
    }

    // The logout dialog's cancel button needs no extra action.
    public static final void onEmptyClick(View view) {
    }

    @Override
    public void onCreateContent(Bundle bundle) {
        super.onCreateContent(bundle);
        // The layout is set before initViews, which finds every row by id.
        this.setContentLayout(2131559364);
        Bundle arguments = this.getArguments();
        // Read before initViews and the page-view event, both of which may use it; a missing
        // bundle gives null.
        this.formSource = arguments != null ? arguments.getString("form_source") : null;
        this.initViews();
        EventLogger.log("Settings", this.formSource);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-runs on every return to the screen, after the views were assigned in initViews.
        this.updateLoginViews();
    }

    public final void initViews() {
        Bundle arguments = getArguments();
        Boolean showBack = null;
        String title;
        // A null bundle leaves the title unchanged.
        if (arguments == null) {
            title = null;
        } else {
            title = arguments.getString("extra_arg2");
        }
        if (title != null) {
            TextView titleView = (TextView) _$_findCachedViewById(2131363625);
            titleView.setText(title);
            // Only a supplied title changes the colour; without one the layout's own title text
            // and colour stay.
            titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), R.color.white));
        }
        Bundle arguments1 = getArguments();
        if (arguments1 != null) {
            // getBoolean returns false for a missing key, and a null bundle leaves showBack null,
            // so the back button appears only when true was passed.
            showBack = arguments1.getBoolean("extra_arg1");
        }
        if (showBack != null && showBack) {
            Toolbar toolbar = (Toolbar) _$_findCachedViewById(2131363620);
            if (toolbar != null) {
                // The navigation click routes to onBackClick, which finishes the host activity.
                toolbar.setNavigationIcon(2131231469);
                toolbar.setNavigationOnClickListener(view -> onBackClick(this, view));
            }
        }
        // Each lookup result is stored in its field as is; an id not found in the content leaves
        // the field null, and that row's getter then throws.
        setContactPreference((SettingItemView) _$_findCachedViewById(2131363217));
        setTvLoginOut((TextView) _$_findCachedViewById(2131363742));
        setUpdatePreference((SettingItemView) _$_findCachedViewById(2131363221));
        setAboutUsPreference((SettingItemView) _$_findCachedViewById(2131363216));
        setUserAgreementPreference((SettingItemView) _$_findCachedViewById(2131363222));
        setPrivacyTextPreference((SettingItemView) _$_findCachedViewById(2131363219));
        setPersonalInfoPreference((SettingItemView) _$_findCachedViewById(2131363218));
        setThirdPartyPreference((SettingItemView) _$_findCachedViewById(2131363220));
        setWithdrawAccountPreference((SettingItemView) _$_findCachedViewById(2131363223));
        RelativeLayout layout = getContactPreference();
        boolean accountEnabled = FeatureConfig.INSTANCE.isAccountEnabled();
        int visible = 0;
        // 0 is View.VISIBLE and 8 is View.GONE: with the account feature off, the contact row and
        // sign-in button are hidden.
        layout.setVisibility(accountEnabled ? 0 : 8);
        getTvLoginOut()
                .setVisibility(FeatureConfig.INSTANCE.isAccountEnabled() ? 0 : 8);
        // The right-hand text is "V" followed by a fixed build string, not read from the package
        // at runtime.
        getUpdatePreference().setRightDesc(Intrinsics.stringPlus("V", "1.0.3.101.1001"));
        getUpdatePreference().setOnClickListener(view -> onUpdateCheckClick(this, view));
        Context context = getContext();
        if (context != null) {
            // With no context the update row keeps the visibility from the layout.
            if (UpdateConfig.INSTANCE.isUpdateEnabled(context)) {
                getUpdatePreference().setVisibility(View.VISIBLE);
            } else {
                getUpdatePreference().setVisibility(View.GONE);
            }
        }
        getAboutUsPreference().setOnClickListener(view -> onAboutUsClick(this, view));
        // The user agreement row opens through onUserPrivacyClick.
        getUserAgreementPreference().setOnClickListener(view -> onUserPrivacyClick(this, view));
        getPrivacyTextPreference().setOnClickListener(view -> onPrivacyPolicyClick(this, view));
        getPersonalInfoPreference().setOnClickListener(view -> onPersonalListClick(this, view));
        getThirdPartyPreference().setOnClickListener(view -> onShareListClick(this, view));
        getContactPreference().setOnClickListener(view -> onContactSupportClick(this, view));
        getTvLoginOut().setOnClickListener(view -> onLoginOutClick(this, view));
        getWithdrawAccountPreference().setOnClickListener(view -> onWithdrawClick(this, view));
        getTvLoginOut()
                .setVisibility(!FeatureConfig.INSTANCE.isAccountEnabled() ? 8 : visible);
        // Brings the button text and withdraw row in line with the current sign-in state right
        // after wiring.
        updateLoginViews();
    }

    /**
     * Each view getter in this class follows this pattern: a null field throws
     * UninitializedPropertyAccessException with the given name, and the following throw null is
     * never reached because that call always throws.
     */
    public final TextView getTvLoginOut() {
        TextView view = tvLoginOut;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_login_out");
            throw null;
        }
        return view;
    }

    public final void setTvLoginOut(TextView view) {
        tvLoginOut = view;
    }

    public final SettingItemView getThirdPartyPreference() {
        SettingItemView item = thirdPartyPreference;
        if (item == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference_third_party_information");
            throw null;
        }
        return item;
    }

    public final void setThirdPartyPreference(SettingItemView item) {
        thirdPartyPreference = item;
    }

    public final SettingItemView getUserAgreementPreference() {
        SettingItemView item = userAgreementPreference;
        if (item == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference_user_agreement");
            throw null;
        }
        return item;
    }

    public final void setUserAgreementPreference(SettingItemView item) {
        userAgreementPreference = item;
    }

    public final SettingItemView getWithdrawAccountPreference() {
        SettingItemView item = withdrawAccountPreference;
        if (item == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference_withdraw_account");
            throw null;
        }
        return item;
    }

    public final void setWithdrawAccountPreference(SettingItemView item) {
        withdrawAccountPreference = item;
    }

    public final SettingItemView getPrivacyTextPreference() {
        SettingItemView item = privacyTextPreference;
        if (item == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference_privacy_text");
            throw null;
        }
        return item;
    }

    public final void setPrivacyTextPreference(SettingItemView item) {
        privacyTextPreference = item;
    }

    public final SettingItemView getContactPreference() {
        SettingItemView item = contactPreference;
        if (item == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference_contact");
            throw null;
        }
        return item;
    }

    public final void setContactPreference(SettingItemView item) {
        contactPreference = item;
    }

    public final SettingItemView getAboutUsPreference() {
        SettingItemView item = aboutUsPreference;
        if (item == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference_about_us");
            throw null;
        }
        return item;
    }

    public final void setAboutUsPreference(SettingItemView item) {
        aboutUsPreference = item;
    }

    public final SettingItemView getPersonalInfoPreference() {
        SettingItemView item = personalInfoPreference;
        if (item == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference_personal_information");
            throw null;
        }
        return item;
    }

    public final void setPersonalInfoPreference(SettingItemView item) {
        personalInfoPreference = item;
    }

    public final SettingItemView getUpdatePreference() {
        SettingItemView item = updatePreference;
        if (item == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preference_update");
            throw null;
        }
        return item;
    }

    public final void setUpdatePreference(SettingItemView item) {
        updatePreference = item;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache stops lookups from returning views from the destroyed hierarchy; the
        // view fields still hold those old views until initViews runs again.
        this._$_clearFindViewByIdCache();
    }

    /** The view with this id in the content, looked up once. */
    public View _$_findCachedViewById(int id) {
        // A cached view is returned without searching the tree.
        View view = _$_findViewCache.get(id);
        if (view == null) {
            // A null rootView or a missing id returns null without caching, so a later call
            // searches again.
            if (rootView == null || (view = rootView.findViewById(id)) == null) {
                return null;
            }
            _$_findViewCache.put(id, view);
        }
        return view;
    }

    public void _$_clearFindViewByIdCache() {
        _$_findViewCache.clear();
    }

    /**
     * A public no-argument constructor lets the framework recreate the fragment; its settings
     * travel in the arguments bundle, not in constructor parameters.
     */
    public SettingsFragment() {
    }

    /** The settings page under the name the older home (lorvivan.MainActivity) uses: Companion.newInstance. */
    public static SettingsFragment newInstance(boolean showBack, String title, String formSource) {
        // Same as calling Companion.newInstance with the same three values.
        return Companion.newInstance(showBack, title, formSource);
    }

    public static final class Album {
        public Album() {
        }

        // extra_arg1 shows the toolbar back button, extra_arg2 replaces the title text.
        public final SettingsFragment newInstance(boolean showBack, String title,
                String formSource) {
            // Example: newInstance(true, "Settings", "home") stores extra_arg1=true,
            // extra_arg2="Settings" and form_source="home"; initViews then adds the back icon and
            // shows "Settings" in white, and the page-view event carries "home".
            Bundle bundle = new Bundle();
            bundle.putBoolean("extra_arg1", showBack);
            bundle.putString("extra_arg2", title);
            bundle.putString("form_source", formSource);
            SettingsFragment it = new SettingsFragment();
            it.setArguments(bundle);
            return it;
        }

        /**
         * The marker is ignored; it only gives the Companion field a constructor taking null.
         */
        public Album(DefaultConstructorMarker marker) {
            this();
        }
    }
}
