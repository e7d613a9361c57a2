package app.camerax.media.gl.filter;

import android.content.res.Resources;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

import app.graphics.texture.ApiException;
import app.graphics.texture.gl.BaseRenderer;
import app.photo.effect.EffectFilterFactory;
import app.photo.effect.EffectType;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.TextureRotationUtil;

/**
 * The video filter editor's renderer: the frame drawn through its transformation (crop, flip, turn)
 * into a texture, then through the chosen effect (the photo effects' GPUImage filter) into the
 * surface. The effect may change between frames (getConfig); it is rebuilt on the GL thread.
 */
public class Mp4EditFilter implements ApiException {
    private static final FloatBuffer CUBE = BaseRenderer.buffer(GPUImageRenderer.CUBE);
    private static final FloatBuffer TEXTURE = BaseRenderer.buffer(TextureRotationUtil.TEXTURE_NO_ROTATION);
    private final TransformConfig config = new TransformConfig();
    private final BaseRenderer transformFilter = new BaseRenderer(false);
    private GPUImageFilter effect;
    private int shown = -1;
    private int width;
    private int height;

    public Mp4EditFilter(Resources resources) {
    }

    public TransformConfig getConfig() {
        return config;
    }

    /** The stage that draws the frame as a transformation says. */
    public BaseRenderer getTransformFilter() {
        return transformFilter;
    }

    public float[] getMatrix() {
        return transformFilter.getMatrix();
    }

    @Override
    public void create() {
        transformFilter.create();
    }

    @Override
    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        transformFilter.setSize(width, height);
        if (effect != null) {
            effect.onOutputSizeChanged(width, height);
        }
    }

    @Override
    public void transform(int texture) {
        if (shown != config.getEffect()) {
            if (effect != null) {
                effect.destroy();
            }
            shown = config.getEffect();
            effect = EffectFilterFactory.createFilter(EffectType.values()[shown], null);
            effect.ifNeedInit();
            effect.onOutputSizeChanged(width, height);
        }
        int transformed = transformFilter.drawToTexture(texture);
        GLES20.glViewport(0, 0, width, height);
        effect.onDraw(transformed, CUBE, TEXTURE);
    }

    @Override
    public void destroy() {
        transformFilter.destroy();
        if (effect != null) {
            effect.destroy();
            effect = null;
            shown = -1;
        }
    }
}
