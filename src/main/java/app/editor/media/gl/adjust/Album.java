package app.editor.media.gl.adjust;

import android.content.res.Resources;
import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.util.Arrays;

import app.graphics.texture.ApiException;
import app.graphics.texture.gl.BaseRenderer;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/**
 * The video enhance editor's renderer: the frame drawn through its transformation (pipeline) into a
 * texture, then adjusted (saturation, brightness, contrast and a vignette, GPUImage's filters) into
 * the surface. Each value may change between frames.
 */
public class Album implements ApiException {
    /** One adjustable value. */
    public interface Param {
        void setValue(float value);
    }

    private static final FloatBuffer CUBE = BaseRenderer.buffer(GPUImageRenderer.CUBE);
    private static final FloatBuffer TEXTURE = BaseRenderer.buffer(TextureRotationUtil.TEXTURE_NO_ROTATION);
    private final BaseRenderer pipeline = new BaseRenderer(false);
    private final GPUImageSaturationFilter saturation = new GPUImageSaturationFilter(1f);
    private final GPUImageBrightnessFilter brightness = new GPUImageBrightnessFilter(0f);
    private final GPUImageContrastFilter contrast = new GPUImageContrastFilter(1f);
    /** Dark from its start (0.75: none) to 0.75 from the centre. */
    private final GPUImageVignetteFilter vignette = new GPUImageVignetteFilter();
    private final GPUImageFilterGroup adjust = new GPUImageFilterGroup(Arrays.<GPUImageFilter>asList(saturation, brightness, contrast, vignette));
    private int width;
    private int height;

    public Album(Resources resources) {
        vignette.setVignetteStart(0.75f);
        vignette.setVignetteEnd(0.75f);
    }

    public Param saturation() {
        return saturation::setSaturation;
    }

    public Param brightness() {
        return brightness::setBrightness;
    }

    public Param contrast() {
        return contrast::setContrast;
    }

    public Param vignette() {
        return vignette::setVignetteStart;
    }

    /** The stage that draws the frame as a transformation says. */
    public BaseRenderer pipeline() {
        return pipeline;
    }

    /** The matrix the frame is drawn with (turned and flipped for the preview). */
    public float[] getFilterTexture() {
        return pipeline.getMatrix();
    }

    @Override
    public void create() {
        pipeline.create();
        adjust.ifNeedInit();
    }

    @Override
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        pipeline.setSize(width, height);
        adjust.onOutputSizeChanged(width, height);
    }

    @Override
    public void transform(int texture) {
        int transformed = pipeline.drawToTexture(texture);
        GLES20.glViewport(0, 0, width, height);
        adjust.onDraw(transformed, CUBE, TEXTURE);
    }

    @Override
    public void destroy() {
        pipeline.destroy();
        adjust.destroy();
    }
}
