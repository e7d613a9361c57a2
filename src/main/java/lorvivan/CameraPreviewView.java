/*
 * Shows a CameraX preview with a grid overlay and a tap marker stacked above it, and turns touches
 * into camera actions. Every touch goes to three detectors. A pinch multiplies the current zoom
 * ratio. One tap listener moves and animates the marker, and the other starts autofocus at the
 * tapped point. The zoom and focus listeners only act after setCamera$camerax_release has stored a
 * Camera; until then they return false, but the marker still shows. The surface provider getter
 * hands out the inner PreviewView's provider for a Preview use case.
 */
package lorvivan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.MeteringPoint;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceOrientedMeteringPointFactory;
import androidx.camera.core.ZoomState;
import androidx.camera.view.PreviewView;

import com.otaliastudios.cameraview.internal.GridLinesLayout;
import com.otaliastudios.cameraview.controls.Grid;
import app.camerax.binding.FocusMarkerBinding;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.common.util.ext.DimensionUtils;

public final class CameraPreviewView extends FrameLayout {
    public final PreviewView previewView;
    public final GridLinesLayout mGridLinesLayout;
    public final FocusMarkerBinding mFocusMarkerBinding;
    /**
     * Null until setCamera$camerax_release is called. The listeners read it at each gesture, so a
     * later camera replaces the earlier one without rebuilding the detectors.
     */
    public Camera camera;
    public GestureDetector mTapMarkerDetector;
    public GestureDetector mFocusDetector;
    public ScaleGestureDetector mZoomDetector;

    // bits 2, 4 and 8 of mask select the default attribute set, style attribute and style resource
    public CameraPreviewView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, int mask,
            DefaultConstructorMarker marker) {
        // The two-argument constructor passes mask 12, which sets bits 4 and 8, so both style
        // values become 0 while the given attribute set is kept.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr,
                (mask & 8) != 0 ? 0 : defStyleRes);
    }

    public final Grid getGrid() {
        Grid gridMode = mGridLinesLayout.getGridMode();
        return gridMode;
    }

    public final void setGrid(Grid gridMode) {
        mGridLinesLayout.setGridMode(gridMode);
    }

    public final int getGridColor() {
        return mGridLinesLayout.getGridColor();
    }

    public final void setGridColor(@ColorInt int color) {
        mGridLinesLayout.setGridColor(color);
    }

    /**
     * Passing this to Preview.setSurfaceProvider makes the frames show in the inner PreviewView.
     */
    public final Preview.SurfaceProvider getSurfaceProvider$camerax_release() {
        Preview.SurfaceProvider surfaceProvider = previewView.getSurfaceProvider();
        return surfaceProvider;
    }

    public final void setCamera$camerax_release(Camera camera) {
        this.camera = camera;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        // The result of super is ignored and true is returned, so the view keeps receiving the
        // rest of each gesture after the down event. All three detectors see every event, so one
        // tap both moves the marker and requests focus.
        super.onTouchEvent(event);
        mZoomDetector.onTouchEvent(event);
        mTapMarkerDetector.onTouchEvent(event);
        mFocusDetector.onTouchEvent(event);
        return true;
    }

    public CameraPreviewView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        previewView = new PreviewView(context);
        mGridLinesLayout = new GridLinesLayout(context);
        FocusMarkerBinding binding = FocusMarkerBinding.inflate(LayoutInflater.from(context));
        mFocusMarkerBinding = binding;
        // Children stack in the order they are added: the preview is at the bottom, the grid is
        // over it and the marker is on top. The -1 sizes are MATCH_PARENT.
        addView(previewView, -1, -1);
        addView(mGridLinesLayout, -1, -1);
        addView(mFocusMarkerBinding.getRoot(), DimensionUtils.dpToPx(50.0F), DimensionUtils.dpToPx(50.0F));
        View root = mFocusMarkerBinding.getRoot();
        // The marker stays hidden until the first tap.
        root.setVisibility(GONE);
        this.mTapMarkerDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown( MotionEvent e) {
                        // Returning true from onDown is what lets GestureDetector go on to report
                        // onSingleTapUp.
                        return true;
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        // Copying the current params keeps the 50 dp size. At density 2 that is
                        // 100 px, so a tap at (300, 400) gives left and top margins of 250 and
                        // 350.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mFocusMarkerBinding.getRoot().getLayoutParams());
                        // Half the marker's size is subtracted so the marker is centred on the
                        // tap at any screen density.
                        params.setMargins((int) e.getX() - params.width / 2, (int) e.getY() - params.height / 2, 0, 0);
                        mFocusMarkerBinding.getRoot().setLayoutParams(params);
                        View root = mFocusMarkerBinding.getRoot();
                        root.setVisibility(VISIBLE);
                        // The marker starts at three times its size and shrinks to normal about
                        // its own centre (pivot 0.5, 0.5 relative to itself).
                        ScaleAnimation animation = new ScaleAnimation(3.0F, 1.0F, 3.0F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
                        animation.setDuration(800L);
                        mFocusMarkerBinding.getRoot().startAnimation(animation);
                        // The hide runs when the 800 ms animation ends. An earlier tap's pending
                        // hide is removed first, so it cannot cut short a later marker.
                        mFocusMarkerBinding.getRoot().removeCallbacks(hideRunnable);
                        mFocusMarkerBinding.getRoot().postDelayed(hideRunnable, 800L);
                        return true;
                    }

                    // This is held in one field so removeCallbacks can match the exact instance
                    // that was posted earlier.
                    private final Runnable hideRunnable = () -> hideFocusMarker();

                    private final void hideFocusMarker() {
                        View root = mFocusMarkerBinding.getRoot();
                        root.setVisibility(GONE);
                    }
                });
        mFocusDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent event) {
                Camera camera = access$getCamera$p(CameraPreviewView.this);
                if (camera == null) {
                    return false;
                } else {
                    // The factory maps view coordinates into the preview's width-by-height space,
                    // so a tap in the middle of the view meters at the centre of the frame.
                    MeteringPoint point = (new SurfaceOrientedMeteringPointFactory(previewView.getWidth(), previewView.getHeight())).createPoint(event.getX(), event.getY());
                    CameraControl cameraControl = camera.getCameraControl();
                    // Flag 1 is FocusMeteringAction.FLAG_AF, so only autofocus is requested.
                    FocusMeteringAction.Builder builder = new FocusMeteringAction.Builder(point, 1);
                    // Without this, CameraX cancels the focus after its default timeout. With it,
                    // the lock lasts until another focus action or a cancel.
                    builder.disableAutoCancel();
                    cameraControl.startFocusAndMetering(builder.build());
                    return true;
                }
            }
        });
        mZoomDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                Camera camera = access$getCamera$p(CameraPreviewView.this);
                if (camera == null) {
                    return false;
                } else {
                    // The zoom state is LiveData that may have no value yet. That case is handled
                    // as no zoom change.
                    ZoomState value = (ZoomState)camera.getCameraInfo().getZoomState().getValue();
                    Float zoomRatio = value == null ? null : value.getZoomRatio();
                    if (zoomRatio == null) {
                        return false;
                    } else {
                        float currentRatio = (zoomRatio).floatValue();
                        // The scale factor is relative to the previous event, so the
                        // multiplications compound. A ratio of 2.0 and a factor of 1.1 asks for
                        // 2.2.
                        float newRatio = currentRatio * detector.getScaleFactor();
                        camera.getCameraControl().setZoomRatio(newRatio);

                        return true;
                    }
                }
            }
        });
    }

    public CameraPreviewView(Context context, AttributeSet attributeSet) {
        // LayoutInflater calls this constructor when the view is inflated from XML.
        this(context, attributeSet, 0, 0, 12, null);
    }

    /**
     * These static accessors return the fields unchanged. In this class only the camera accessor
     * is called, by the focus and zoom listeners.
     */
    public static final FocusMarkerBinding access$getMFocusMarkerBinding$p(CameraPreviewView $this) {
        return $this.mFocusMarkerBinding;
    }

    public static final PreviewView access$getPreviewView$p(CameraPreviewView $this) {
        return $this.previewView;
    }

    public static final Camera access$getCamera$p(CameraPreviewView $this) {
        return $this.camera;
    }
}
