/*
 * Draws a static live-wallpaper frame with three layers: a background bitmap stretched over the
 * whole canvas, an overlay bitmap in a rectangle sized from the screen dimensions, and two
 * horizontally centered lines of text. onSurfaceCreated decodes both bitmaps and, when the overlay
 * decodes, lays out the overlay and moves both text positions. Frames are drawn only on demand,
 * when visibility turns on, through drawFrame into drawToSurface. onSurfaceDestroyed may log a
 * one-time analytics event, then recycles and nulls both bitmaps, so later draws skip them until
 * the surface is created again.
 */
package app.live.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import app.data.local.cache.CacheEntry;
import app.cache.store.AppContextHolder;
import app.live.common.util.ScreenUtils;
import app.ui.image.app.DensityUtil;
import app.analytics.event.EventLogger;
import app.wallpaper.share.intent.SurfaceHolderCallback;

/**
 * Renderer responsible for drawing the live wallpaper content on the surface.
 * Handles asset management, layout, and frame rendering in response to surface lifecycle events.
 */
public final class LivePaperRenderer extends SurfaceHolderCallback {

    /**
     * Covers the whole decoded background; it is set in onSurfaceCreated and stays empty if
     * decoding returns null.
     */
    public final Rect backgroundSrcRect = new Rect();
    public final Rect overlayRect = new Rect();
    public final Paint bitmapPaint;
    public final Paint titlePaint;
    public final Paint subtitlePaint;
    public final String titleText;
    public final String subtitleText;
    public final float screenWidth;
    public final float screenHeight;
    /**
     * Start at 100dp and 140dp, and are replaced by layoutOverlay once the overlay bitmap decodes.
     */
    public float titleY;
    public float subtitleY;

    public Bitmap backgroundBitmap;
    public Bitmap overlayBitmap;
    /**
     * Built on the first drawn frame from the canvas size and never rebuilt, because
     * onSurfaceChanged does nothing.
     */
    public Rect backgroundDstRect;

    public LivePaperRenderer(SurfaceHolder surfaceHolder) {
        super(surfaceHolder);
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);

        // 标题：大字、白色、加粗
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(ScreenUtils.spToPx(AppContextHolder.getContext(), 28));
        titlePaint.setColor(Color.parseColor("#ffffff"));
        titlePaint.setFakeBoldText(true);
        titlePaint.setTextAlign(Paint.Align.CENTER);

        // 副标题：小字、白色
        subtitlePaint = new Paint();
        subtitlePaint.setAntiAlias(true);
        subtitlePaint.setTextSize(ScreenUtils.spToPx(AppContextHolder.getContext(), 14));
        subtitlePaint.setColor(Color.parseColor("#ffffff"));
        subtitlePaint.setTextAlign(Paint.Align.CENTER);

        // 文案：从资源读取
        titleText = AppContextHolder.getContext().getResources().getString(2131887024);
        subtitleText = AppContextHolder.getContext().getResources().getString(2131887023);

        // 位置：标题 y=100dp、副标题 y=140dp（初始值）
        titleY = DensityUtil.dpToPx(AppContextHolder.getContext(), 100);
        subtitleY = DensityUtil.dpToPx(AppContextHolder.getContext(), 140);

        // 屏幕宽高：叠加层矩形基于此计算
        screenWidth = ScreenUtils.getScreenWidth(AppContextHolder.getContext());
        screenHeight = ScreenUtils.getScreenHeight(AppContextHolder.getContext());
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
        backgroundBitmap = BitmapFactory.decodeResource(AppContextHolder.getContext().getResources(), 2131232278);
        overlayBitmap = BitmapFactory.decodeResource(AppContextHolder.getContext().getResources(), 2131232356);
        // Decoding can return null, so each bitmap's layout depends on its own decode.
        if (backgroundBitmap != null) {
            backgroundSrcRect.set(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
        }
        if (overlayBitmap != null) {
            layoutOverlay();
        }
    }

    public void drawFrame() {
        // Draws a single frame; surface validity is checked inside.
        drawToSurface();
    }

    public final void layoutOverlay() {
        // 叠加层宽、高按屏幕宽高比例计算
        double overlayWidth = screenWidth * 0.52;
        double overlayHeight = screenHeight * 0.58;
        double left = (screenWidth * 0.48) / 2;
        double top = screenHeight - overlayHeight - DensityUtil.dpToPx(AppContextHolder.getContext(), 80);
        overlayRect.set((int) left, (int) top, (int) (left + overlayWidth), (int) (top + overlayHeight));
        titleY = (float) (top * 0.6);
        subtitleY = titleY + DensityUtil.dpToPx(AppContextHolder.getContext(), 40);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            // Immediately draw a frame when the wallpaper becomes visible again.
            drawFrame();
        }
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        // The cached flag limits logging to a single event, recorded only if the live wallpaper is
        // set when the surface is destroyed.
        if (!CacheEntry.getInstance().getBoolean("log_wallpaper_service", false)) {
            if (WallpaperHelper.INSTANCE.isLiveWallpaperSet()) {
                EventLogger.logEvent("LivePaper", null, "true", null);
                CacheEntry.getInstance().putBoolean("log_wallpaper_service", true);
            }
        }
        // Recycling and then nulling lets drawToSurface's null checks skip the freed bitmaps.
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
        }
        backgroundBitmap = null;
        if (overlayBitmap != null) {
            overlayBitmap.recycle();
        }
        overlayBitmap = null;
    }

    public final boolean drawToSurface() {
        Surface surface = getSurfaceHolder().getSurface();
        if (surface == null || !surface.isValid()) {
            return false;
        }

        Canvas canvas = getSurfaceHolder().lockCanvas();
        if (canvas == null) {
            return false;
        }
        // Lazy creation needs a locked canvas to learn the surface size.
        if (backgroundDstRect == null) {
            backgroundDstRect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
        }

        if (backgroundBitmap != null) {
            Rect source = backgroundSrcRect;
            Rect dest = backgroundDstRect;
            canvas.drawBitmap(backgroundBitmap, source, dest, bitmapPaint);
        }
        if (overlayBitmap != null) {
            // A null source rect draws the whole overlay, scaled into overlayRect.
            canvas.drawBitmap(overlayBitmap, null, overlayRect, bitmapPaint);
        }
        // 标题、副标题：水平居中绘制
        float textX1 = canvas.getWidth() / 2f;
        // Shifts the baseline so titleY marks the text's vertical middle: with top -30 and bottom
        // 8 the box is 38 tall, and the baseline becomes titleY+19-8 = titleY+11.
        float textY1 = titleY + (titlePaint.getFontMetrics().bottom - titlePaint.getFontMetrics().top) / 2 - titlePaint.getFontMetrics().bottom;
        canvas.drawText(titleText, textX1, textY1, titlePaint);

        float textX2 = canvas.getWidth() / 2f;
        float textY2 = subtitleY + (subtitlePaint.getFontMetrics().bottom - subtitlePaint.getFontMetrics().top) / 2 - subtitlePaint.getFontMetrics().bottom;
        canvas.drawText(subtitleText, textX2, textY2, subtitlePaint);

        // The surface is checked again after drawing; if it has become invalid, the canvas is
        // still unlocked to release it, any error is ignored, and the frame is reported as not
        // posted.
        surface = getSurfaceHolder().getSurface();
        if (surface == null || !surface.isValid()) {
            try {
                getSurfaceHolder().unlockCanvasAndPost(canvas);
            } catch (Throwable th) {
            }
            return false;
        }
        // Posting may fail if the surface goes away; report success only when it was posted.
        try {
            getSurfaceHolder().unlockCanvasAndPost(canvas);
            return true;
        } catch (Throwable th) {
            return false;
        }
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder) {
    }
}
