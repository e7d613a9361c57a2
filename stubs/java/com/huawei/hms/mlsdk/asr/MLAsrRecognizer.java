// Stand-in for Huawei ML Kit speech recognition (com.huawei.hms:ml-computer-voice-asr), which no
// public registry serves: only the members app.common.util.SpeechRecognizer calls. There is no
// speech service here: a started session reports an error at once, and nothing is recognised.
package com.huawei.hms.mlsdk.asr;

import android.content.Context;
import android.content.Intent;

public class MLAsrRecognizer {
    /** The error code the recognizer reports when no speech service is available. */
    public static final int ERR_SERVICE_UNAVAILABLE = 11219;

    private MLAsrListener listener;
    private boolean destroyed;

    protected MLAsrRecognizer() {
    }

    public static MLAsrRecognizer createAsrRecognizer(Context context) {
        return new MLAsrRecognizer();
    }

    public void setAsrListener(MLAsrListener listener) {
        this.listener = listener;
    }

    public void startRecognizing(Intent intent) {
        if (listener != null && !destroyed) {
            listener.onError(ERR_SERVICE_UNAVAILABLE, "speech recognition service unavailable");
        }
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
