/*
 * Runs a live wallpaper whose picture is a bitmap held in a static field. setWallpaper stores the
 * bitmap, then opens the system screen for choosing this service. Each engine the system creates
 * picks one drawing helper. In preview it uses a bitmap-based helper when a bitmap is stored and a
 * default renderer otherwise. When the wallpaper is really running it uses a third engine and
 * posts an event. Every engine callback is then forwarded to that helper.
 */
package lorvivan;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import app.wallpaper.event.EventHelper;
import app.live.wallpaper.LivePaperEngine;
import app.live.wallpaper.LivePaperRenderer;
import app.wallpaper.share.intent.SurfaceHolderCallback;
import org.greenrobot.eventbus.EventBus;

public final class LiveWallpaperService extends WallpaperService {

    /**
     * Static, so the bitmap passed to setWallpaper outlives the caller and is seen by engines the
     * system creates later in the same process; it is null until set.
     */
    public static Bitmap currentBitmap;

    /**
     * Holds no state of its own; its getter and setter only read and write currentBitmap.
     */
    public static final WallpaperHelper companion = new WallpaperHelper();

    public static final void setBitmap(Bitmap bitmap) {
        currentBitmap = bitmap;
    }

    public static final Bitmap getBitmap() {
        return currentBitmap;
    }

    /** Asks the system to set the app's live wallpaper, showing the bitmap (WallpaperSetter's form). */
    public static void setWallpaper(Context context, Bitmap bitmap) {
        // The bitmap is stored before the system screen opens, because the preview engine reads it
        // in its onCreate.
        companion.applyLiveWallpaper(context, bitmap);
    }

    @Override
    public WallpaperService.Engine onCreateEngine() {
        return new LiveWallpaperEngine();
    }



    public final class LiveWallpaperEngine extends WallpaperService.Engine {

        public SurfaceHolderCallback wallpaper;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // isPreview is true while the system picker shows the wallpaper before it is chosen,
            // and the stored bitmap decides which of the two preview helpers is used.
            if (isPreview()) {
                if (companion.getBitmap() != null) {
                    Bitmap bitmap = companion.getBitmap();
                    wallpaper = new LivePaperEngine(surfaceHolder, bitmap);
                } else {
                    wallpaper = new LivePaperRenderer(surfaceHolder);
                }
                setTouchEventsEnabled(true);
            } else {
                wallpaper = new app.live.wallpaper.LiveWallpaperEngine(surfaceHolder);
                // The wallpaper is set: screens waiting for it (onGrantWallpaperService) go on.
                EventBus.getDefault().post(new EventHelper());
                setTouchEventsEnabled(true);
            }

            // The wallpaper field is never null here, because each branch above assigns it.
            wallpaper.onCreate(surfaceHolder);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Errors from the helper's teardown are printed and swallowed, so engine destruction
            // still completes.
            try {
                wallpaper.onDefaultEvent();
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            wallpaper.onSurfaceCreated(holder);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            wallpaper.onSurfaceDestroyed(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            wallpaper.onVisibilityChanged(visible);
        }
    }


    public static final class WallpaperHelper {

        public WallpaperHelper() {
        }


        public final void applyLiveWallpaper(Context context, Bitmap bitmap) {
            setBitmapValue(bitmap);
            // Platform intent that opens the live wallpaper preview for the named component, here
            // this service.
            Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(context, LiveWallpaperService.class));
            try {
                // resolveActivity returns null when no app handles the intent, and then nothing
                // opens. Exceptions while starting are ignored too; in both cases the bitmap stays
                // stored.
                if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    context.startActivity(intent);
                }
            } catch (Exception e) {
            }
        }

        public final void setBitmapValue(Bitmap bitmap) {
            LiveWallpaperService.setBitmap(bitmap);
        }

        public final Bitmap getBitmap() {
            return LiveWallpaperService.getBitmap();
        }
    }
}
