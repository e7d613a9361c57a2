package app.ui.gallery.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import app.core.util.common.AppHost;

/**
 * Opens the photo picker, camera.SelectPhotoActivity, in an edit mode (the "edit_type" extra: 0
 * filter, 1 sticker, 2 crop, 3 graffiti, 4 adjust), as its Companion.start does. It names the
 * activity by class name because camera/SelectPhotoActivity.kt and the editors it opens are not in
 * this build yet; where the activity is not installed a toast says so instead of a crash.
 */
public final class SelectPhotoLauncher {
    public static final String SELECT_PHOTO_ACTIVITY = "camera.SelectPhotoActivity";
    public static final SelectPhotoLauncher INSTANCE = new SelectPhotoLauncher();

    private SelectPhotoLauncher() {
    }

    public void start(Context context, int editType) {
        Intent intent = new Intent().setClassName(context, SELECT_PHOTO_ACTIVITY).putExtra("edit_type", editType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppHost.showToast("The photo editor is not available");
        }
    }
}
