/*
 * Shows a bottom-sliding permission screen that builds a set of permission groups from the
 * intent's "type" extra and then either asks the system directly or shows a custom dialog
 * fragment. onCreate reads the extras and fills groups, and showPermissions then takes one of two
 * routes. More than one group goes to the list dialog. A single group goes through a rate limit
 * kept in the "req_permission" preferences, which chooses between a direct request and the item
 * dialog. The dialog listeners, the request callback and the resume check all finish the screen,
 * reporting RESULT_OK or 9001 on several paths.
 */
package lorvivan;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.PermissionChecker;

import java.util.ArrayList;
import java.util.List;

import app.bar.cache.AppInitializer;
import app.bar.cache.StatusBarFlags;
import app.cache.image.ContextHolder;
import app.cache.image.app.BannerConfig;
import app.cache.image.prefs.PrefsUtils;
import app.cache.list.InitViewsActivity;
import app.cache.module.permission.cache.PermissionScreenAnims;
import app.cache.module.permission.cache.AppEventBus;
import app.cache.module.permission.cache.Colors;
import app.cache.module.permission.cache.Config;
import app.cache.module.permission.cache.PermissionScreenViewIds;
import app.cache.module.permission.cache.Logger;
import app.permission.PermissionCallback;
import app.permission.PermissionDialog;
import app.permission.PermissionDialogFragment;
import app.permission.PermissionGroup;
import app.permission.PermissionHelper;
import app.core.support.PermissionRequester;
import app.core.support.PermissionState;
import app.cache.store.AppContextHolder;

/**
 * Description:权限申请界面,支持带有动画的dialog效果
 */

public class PermissionActivity extends InitViewsActivity {

    /**
     * Stays null when type is not 0, 1 or 5, in which case showPermissions and finishIfGranted
     * return without doing anything.
     */
    public List<PermissionGroup> groups = null;


    /**
     * Both dialogs are created lazily and reused, so a second showPermissions call from
     * onNewIntent replaces the same fragment instance in the container.
     */
    public PermissionDialogFragment itemDialog;
    public PermissionDialog listDialog;

    /**
     * Selects the group set: 0 is storage, 1 is camera (plus storage when storage is not yet
     * held), and 5 is audio recording.
     */
    public int type;
    public String formSource;
    /**
     * Read from the "auto_finsh_parent" extra, which only the Activity overload of start puts in,
     * so the Context overload leaves it false.
     */
    public boolean autoFinishParent;

    /**
     * 本Activity是否是从onResume周期进来的，如果是，则在onResume里面先检测权限是否已经获取
     */
    public boolean checkOnResume = false;

    /**
     * 开始权限申请流程
     *
     * @param activity         context
     * @param type
     * @param fromSource       请求来源
     * @param autoFinishParent 状态完成后是否关闭父activty
     */
    public static void start(Activity activity, int type, String fromSource, boolean autoFinishParent) {
        // Request code 9000 lets the caller's onActivityResult pick up RESULT_OK or 9001 from this
        // screen.
        Intent i = new Intent(activity, PermissionActivity.class);
        i.putExtra("type", type);
        i.putExtra("auto_finsh_parent", autoFinishParent);
        i.putExtra("form_source", fromSource);
        activity.startActivityForResult(i, 9000, ActivityOptions.makeCustomAnimation(activity, PermissionScreenAnims.slide_in_from_bottom, PermissionScreenAnims.no_animation).toBundle());
    }

    /**
     * Starts without a result, so the caller cannot learn the outcome through onActivityResult.
     */
    public static void start(Context context, int type, String fromSource) {
        Intent i = new Intent(context, PermissionActivity.class);
        i.putExtra("type", type);
        i.putExtra("form_source", fromSource);
        if (context instanceof Activity) {
            context.startActivity(i, ActivityOptions.makeCustomAnimation(context, PermissionScreenAnims.slide_in_from_bottom, PermissionScreenAnims.no_animation).toBundle());
        } else {
            // A non-Activity context has no task to join, and Android refuses to start an activity
            // from one unless FLAG_ACTIVITY_NEW_TASK is set; this path also skips the slide-in
            // animation.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }


    /** The name PicturePreviewFragment calls: {@link #start(Activity, int, String, boolean)}. */
    public static void launch(Activity activity, int type, String fromSource, boolean autoFinishParent) {
        start(activity, type, fromSource, autoFinishParent);
    }

    /** The name SpeechInputView calls: starts the request screen as {@link #start(Context, int, String)} does. */
    public static void requestPermission(Context context, int type, String fromSource) {
        start(context, type, fromSource);
    }

    /**
     * Reads the flag from the given instance, so passing null throws NullPointerException.
     */
    public static boolean isAutoFinish(PermissionActivity activity){
        return activity.autoFinishParent;
    }


    @Override
    public int getLayoutId() {
        return AppEventBus.activity_empty;
    }


    @Override
    public void initViews() {
        AppInitializer bar = AppInitializer.with(this);
        bar.addFlags(StatusBarFlags.FLAG_HIDE_STATUS_BAR);
        bar.statusBarColor(Colors.colorAccent);
        bar.statusBarDarkFont(true);
        bar.init();
    }

    @Override
    public void finish() {
        // overridePendingTransition must follow finish() to take effect: enter 0 leaves the screen
        // underneath unanimated while this one slides down.
        super.finish();
        overridePendingTransition(0, PermissionScreenAnims.slide_out_to_bottom);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1100 posts the Album event with value 1; other results go to super
        // only.
        if (requestCode == 1100) {
            //返回后发送事件
            BannerConfig.post(new BannerConfig.Album<>(1));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialized = false;
        // Missing extras fall back to type 0, so a launch without "type" shows the storage
        // request.
        if (getIntent() != null) {
            type = getIntent().getIntExtra("type", 0);
            formSource = getIntent().getStringExtra("form_source");
            autoFinishParent = getIntent().getBooleanExtra("auto_finsh_parent", false);
        }
        switch (type) {
            case 0:
                groups = buildStoragePermissions();
                break;
            case 1:
                groups = buildCameraGroups();
                break;
            case 5:
                groups = buildRecordPermissions();
                break;
        }


        showPermissions();
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The new intent's extras are not read, so type, formSource and groups stay as the first
        // launch set them.
        super.onNewIntent(intent);
        showPermissions();
    }

    @Override
    public void onResume() {
        super.onResume();
        // checkOnResume starts false, so resuming does nothing unless something sets it; when set,
        // coming back to the screen always finishes it.
        if (checkOnResume) {
            finishIfGranted();
        }
    }

    /**
     * Keeps a 24-hour window for the show count. With no stored time (0), it stores now, so the
     * window starts with this call. If the stored time is, say, 25 hours old, it stores now and
     * writes show_count 0 through saveShowCount(-1).
     */
    public final void checkRequestInterval() {
        long lastTimeMillis = PrefsUtils.getLong("req_permission", this, "request_time", 0L);
        if (lastTimeMillis == 0) {//说明是第一次请求
            saveRequestTime();
            lastTimeMillis = System.currentTimeMillis();//说明第一次请求
        }
        // 1000*60*60*24 = 86,400,000, which fits in an int before it is compared against the long
        // difference.
        boolean is24HRequested = System.currentTimeMillis() - lastTimeMillis < 1000 * 60 * 60 * 24;
        if (!is24HRequested) {//超过二十四小时
            saveRequestTime();
            saveShowCount(-1);//重置拒绝次数
        }

    }

    public final void showPermissions() {
        if (groups == null) return;
        // Two groups arise only from type 1 when storage is not yet granted, which sends camera
        // requests to the list dialog without any rate limit.
        if (groups.size() > 1) {
            if (listDialog == null) listDialog = new PermissionDialog();
            listDialog.setup(this, groups, formSource);
            getSupportFragmentManager().beginTransaction().replace(PermissionScreenViewIds.fragment_container, listDialog, "PermissionListDialog").commitAllowingStateLoss();
            // Without autoFinishParent no result is set, so the caller gets the default
            // RESULT_CANCELED.
            listDialog.setExitListener(v -> {
                if (autoFinishParent) {
                    setResult(9001);
                }
                finish();
            });
            listDialog.setDismissListener(dialog -> {
                checkAndFinish();
            });
        } else {
            // Within one 24-hour window the count goes 0 → saves 1 and requests, then 1 → saves 2
            // and requests, then 2 → shows the item dialog from then on, until the window resets.
            checkRequestInterval();
            int showCount = getShowCount();
            if (showCount < 2) {//系统弹窗未拒绝次数未超过2次
                saveShowCount(showCount);//保存请求次数
                requestPermissions();
                return;
            }
            if (itemDialog == null) itemDialog = new PermissionDialogFragment();
            itemDialog.setGroups(groups);
            getSupportFragmentManager().beginTransaction().replace(PermissionScreenViewIds.fragment_container, itemDialog, "permissionItemDialog").commitAllowingStateLoss();
            itemDialog.setClickListener(v -> {
                if (autoFinishParent) {
                    setResult(9001);
                }
                finish();
            });
            itemDialog.setDismissListener(dialog -> {
                checkAndFinish();
            });
        }
    }

    /**
     * Stores the argument plus one, so passing the current count increments it and passing -1
     * resets it to 0.
     */
    public final void saveShowCount(int showCount) {
        PrefsUtils.putInt("req_permission", this, "show_count", showCount + 1);
    }

    public final int getShowCount() {
        int showCount = PrefsUtils.getInt("req_permission", this, "show_count", 0);
        return showCount;
    }


    /**
     * Checks every permission of every non-null group. Null groups and groups without permissions
     * count as granted. Outside a Binder call, getCallingPid and getCallingUid return this
     * process's own ids.
     */
    public final void finishIfGranted() {
        if (groups == null) return;
        boolean granted = true;
        for (PermissionGroup group : groups) {
            if (group == null || group.permissions == null) continue;
            for (String permission : group.permissions) {
                int res = PermissionChecker.checkPermission(this, permission, Binder.getCallingPid(), Binder.getCallingUid(), this.getPackageName());
                if (res != PermissionChecker.PERMISSION_GRANTED) {
                    granted = false;
                    // This break leaves only the inner loop; the outer loop goes on, but granted
                    // can no longer become true, so the result stays denied.
                    break;
                }
            }

        }
        if (granted) {
            setResult(RESULT_OK);
        }
        // Finishes even when something is missing, leaving the result unset in that case.
        finish();
    }

    public final void saveRequestTime() {
        PrefsUtils.putLong("req_permission", this, "request_time", System.currentTimeMillis());
    }


    /**
     * Returns a single required group; its colors come from the resources of ContextHolder's
     * context rather than this activity's.
     */
    public final List<PermissionGroup> buildStoragePermissions() {
        List<PermissionGroup> list = new ArrayList<>();
        Resources resources = app.cache.image.ContextHolder.getContext().getResources();
        PermissionGroup storageGroup = new PermissionGroup();
        storageGroup.permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        storageGroup.required = true;
        storageGroup.nameRes = Config.permission_storage_title;
        storageGroup.titleColor = resources.getColor(Colors.permission_color_title);
        // sortOrder is given a color value here, as the inline note describes, not an ordering
        // number.
        storageGroup.sortOrder = resources.getColor(Colors.white);//下部文字,取反color
        storageGroup.subtitleRes = Config.permission_storage_title_sub;
        storageGroup.titleTextColor = resources.getColor(Colors.permission_color_title);
        storageGroup.textColor = resources.getColor(Colors.white);//下部文字
        storageGroup.accentColor = resources.getColor(Colors.permission_color_storage);//主色调
        storageGroup.commonColor = resources.getColor(Colors.permission_color_common);//下部文字,深色
        storageGroup.iconRes = Logger.ic_permission_storage;
        storageGroup.selectedIconRes = Logger.ic_permission_storage_selected;
        list.add(storageGroup);
        return list;
    }

    /**
     * Same shape as the storage group, but it asks only for RECORD_AUDIO with the record title and
     * subtitle, and reuses the storage icons and accent color.
     */
    public final List<PermissionGroup> buildRecordPermissions() {
        List<PermissionGroup> list = new ArrayList<>();
        Resources resources = app.cache.image.ContextHolder.getContext().getResources();
        PermissionGroup storageGroup = new PermissionGroup();
        storageGroup.permissions = new String[]{Manifest.permission.RECORD_AUDIO};
        storageGroup.required = true;
        storageGroup.nameRes = Config.permission_record_title;
        storageGroup.titleColor = resources.getColor(Colors.permission_color_title);
        storageGroup.sortOrder = resources.getColor(Colors.white);//下部文字,取反color
        storageGroup.subtitleRes = Config.permission_record_title_sub;
        storageGroup.titleTextColor = resources.getColor(Colors.permission_color_title);
        storageGroup.textColor = resources.getColor(Colors.white);//下部文字
        storageGroup.accentColor = resources.getColor(Colors.permission_color_storage);//主色调
        storageGroup.commonColor = resources.getColor(Colors.permission_color_common);//下部文字,深色
        storageGroup.iconRes = Logger.ic_permission_storage;
        storageGroup.selectedIconRes = Logger.ic_permission_storage_selected;
        list.add(storageGroup);
        return list;
    }


    /**
     * Camera always comes first, so requestPermissions, which asks for groups.get(0), would pick
     * camera if this list ever reached it.
     */
    public final List<PermissionGroup> buildCameraGroups() {
        List<PermissionGroup> list = new ArrayList<>();
        Resources resources = app.cache.image.ContextHolder.getContext().getResources();
        PermissionGroup cameraGroup = new PermissionGroup();
        cameraGroup.permissions = new String[]{Manifest.permission.CAMERA};
        cameraGroup.required = true;
        cameraGroup.nameRes = Config.permission_camera_title;
        cameraGroup.titleColor = resources.getColor(Colors.permission_color_title);
        cameraGroup.sortOrder = resources.getColor(Colors.white);//下部文字,取反color
        cameraGroup.subtitleRes = Config.permission_camera_title_sub;
        cameraGroup.titleTextColor = resources.getColor(Colors.permission_color_title);
        cameraGroup.textColor = resources.getColor(Colors.white);//下部文字
        cameraGroup.accentColor = resources.getColor(Colors.permission_color_camera);//主色调
        cameraGroup.commonColor = resources.getColor(Colors.permission_color_common);//下部文字,深色
        cameraGroup.iconRes = Logger.ic_permission_camera;
        cameraGroup.selectedIconRes = Logger.ic_permission_camera_selected;
        list.add(cameraGroup);

        // Storage is added only when WRITE_EXTERNAL_STORAGE is not granted, so the list has one
        // group (camera alone) or two (camera and storage).
        if (PermissionState.GRANTED!=PermissionRequester.with(AppContextHolder.getContext()).checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionGroup storageGroup = new PermissionGroup();
            storageGroup.permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            storageGroup.required = true;
            storageGroup.nameRes = Config.permission_storage_title;
            storageGroup.titleColor = resources.getColor(Colors.permission_color_title);
            storageGroup.sortOrder = resources.getColor(Colors.white);//下部文字,取反color
            storageGroup.subtitleRes = Config.permission_storage_title_sub;
            storageGroup.titleTextColor = resources.getColor(Colors.permission_color_title);
            storageGroup.textColor = resources.getColor(Colors.white);//下部文字
            storageGroup.accentColor = resources.getColor(Colors.permission_color_storage);//主色调
            storageGroup.commonColor = resources.getColor(Colors.permission_color_common);//下部文字,深色
            storageGroup.iconRes = Logger.ic_permission_storage;
            storageGroup.selectedIconRes = Logger.ic_permission_storage_selected;
            list.add(storageGroup);
        }
        return list;
    }

    /**
     * Without autoFinishParent the screen closes without setting a result. Otherwise it re-checks
     * the permissions for the current type and reports RESULT_OK or 9001.
     */
    public final void checkAndFinish() {
        if (!autoFinishParent) {
            finish();
            return;
        }
        // Starts as denied, so any type not in the switch always reports 9001.
        int res = PermissionChecker.PERMISSION_DENIED;
        //首先检测当前是否已经有权限了
        PermissionRequester wrapper = PermissionRequester.with(this);
        switch (type) {
            case 0://储存权限
                // Apps targeting below M have their permissions checked through PermissionChecker
                // directly instead of PermissionRequester; only the write permission is checked in
                // either branch.
                if (getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.M) {//这个版本的系统不需要申请权限
                    res = PermissionChecker.checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Binder.getCallingPid(), Binder.getCallingUid(), this.getPackageName());
                } else {
                    PermissionState state = wrapper.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    res = state == PermissionState.GRANTED ? PermissionChecker.PERMISSION_GRANTED : PermissionChecker.PERMISSION_DENIED;
                }
                break;
            case 1:
                PermissionState cameraState = wrapper.checkPermission(Manifest.permission.CAMERA);
                boolean cameraGranted = PermissionState.GRANTED == cameraState;
                PermissionState storageState = wrapper.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                boolean storageGranted = PermissionState.GRANTED == storageState;
                // Type 1 needs both camera and storage to report RESULT_OK, even when the storage
                // group was left out because storage was already held.
                res = cameraGranted && storageGranted ? PermissionChecker.PERMISSION_GRANTED : PermissionChecker.PERMISSION_DENIED;
                break;
            case 5:
                PermissionState recordState = wrapper.checkPermission(Manifest.permission.RECORD_AUDIO);
                res = recordState == PermissionState.GRANTED ? PermissionChecker.PERMISSION_GRANTED : PermissionChecker.PERMISSION_DENIED;
                break;
        }
        if (res != PermissionChecker.PERMISSION_GRANTED) {
            setResult(9001);
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * Asks only for the first group, which is the only one on the single-group path that calls
     * this, and passes formSource along to the helper.
     */
    public final void requestPermissions() {
        if (groups == null || groups.size() == 0) return;
        PermissionGroup first = groups.get(0);
        PermissionHelper.requestWithDialog(formSource, this, first, new PermissionCallback() {
            @Override
            public void onGranted(String[] permissions) {
                // A grant reports RESULT_OK. A denial reports 9001, the not-granted code.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onDenied(String[] permissions) {
                setResult(9001);
                finish();
            }
        });

    }

    /**
     * Back presses are swallowed without calling super, so the screen closes only through the
     * dialog listeners, the request callback or the resume check.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
