package app.photo.effect;

import android.content.Context;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/** The GPUImage filter of each effect: the look its name stands for, from GPUImage's own filters. */
public final class EffectFilterFactory {
    private EffectFilterFactory() {
    }

    public static GPUImageFilter createFilter(EffectType type, Context context) {
        switch (type) {
            case I_1977:
                return new GPUImageHueFilter(345f);
            case I_AMARO:
                return new GPUImageExposureFilter(0.3f);
            case I_BRANNAN:
                return new GPUImageContrastFilter(1.4f);
            case I_EARLYBIRD:
                return new GPUImageSepiaToneFilter(0.6f);
            case I_HEFE:
                return new GPUImageSaturationFilter(1.5f);
            case I_HUDSON:
                return new GPUImageWhiteBalanceFilter(4000f, 0f);
            case I_INKWELL:
                return new GPUImageGrayscaleFilter();
            case I_LOMO:
                return new GPUImageVignetteFilter();
            case I_LORDKELVIN:
                return new GPUImageWhiteBalanceFilter(7000f, 0f);
            case I_NASHVILLE:
                return new GPUImageRGBFilter(1.1f, 0.95f, 0.85f);
            case I_RISE:
                return new GPUImageExposureFilter(0.15f);
            case I_SIERRA:
                return new GPUImageGammaFilter(1.3f);
            case I_SUTRO:
                return new GPUImageSaturationFilter(0.5f);
            case I_TOASTER:
                return new GPUImageRGBFilter(1.2f, 1f, 0.8f);
            case I_VALENCIA:
                return new GPUImageSepiaToneFilter(0.3f);
            case I_WALDEN:
                return new GPUImageRGBFilter(1f, 1f, 0.8f);
            case I_XPROII:
                return new GPUImageContrastFilter(1.6f);
            default:
                return new GPUImageFilter();
        }
    }
}
