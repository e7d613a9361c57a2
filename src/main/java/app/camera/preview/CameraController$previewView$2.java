package app.camera.preview;

import lorvivan.CameraPreviewView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Function wrapper handed to lazy by CameraController. Each invoke delegates straight to the supplied
 * preview-view provider.
 */
public final class CameraController$previewView$2 extends Lambda<CameraPreviewView> implements Function0<CameraPreviewView> {
    public final Function0<CameraPreviewView> $previewViewProvider;

    public CameraController$previewView$2(Function0<CameraPreviewView> previewViewProvider) {
        super(0);
        this.$previewViewProvider = previewViewProvider;
    }

    @Override
    public final CameraPreviewView invoke() {
        return this.$previewViewProvider.invoke();
    }
}
