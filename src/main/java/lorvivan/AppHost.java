package lorvivan;

import android.app.Activity;

import java.util.List;

import app.ai.bean.AiPaintRequestProvider;

/** Opens one wallpaper of a list full size, where it can be set as the wallpaper (WallpaperSetActivity). */
public final class AppHost {
    public static final AppHost INSTANCE = new AppHost();

    private AppHost() {
    }

    public void gotoPreview(Activity activity, int index, List<AiPaintRequestProvider> images) {
        if (index < 0 || index >= images.size()) {
            return;
        }
        WallpaperSetActivity.Companion.launch(activity, null, images.get(index).getDownloadUrl(), false);
    }
}
