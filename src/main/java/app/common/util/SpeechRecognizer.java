/*
 * Wraps the HMS speech recognizer and reports its events to one three-argument callback.
 * initialize, or setCallback, must run first: it creates the recognizer and attaches the inner
 * AsrListener, and getRecognizer throws until then. startListening clears the remembered result
 * and starts a zh-CN session. The listener turns start, partial, error and final events into
 * callback calls, skipping a final text equal to the last one reported.
 */
package app.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.hms.mlsdk.asr.MLAsrListener;
import com.huawei.hms.mlsdk.asr.MLAsrRecognizer;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class SpeechRecognizer {
    public final Context context;
    /**
     * Arguments are (in progress, partial text, final text); each call from the listener sets at
     * most one of the two strings.
     */
    public Function3<? super Boolean, ? super String, ? super String, kotlin.Unit> callback;
    public MLAsrRecognizer recognizer;
    /**
     * Last final text delivered, used to drop repeated onResults; reset to null at each start.
     */
    public String result;

    public final void initialize(Function3<? super Boolean, ? super String, ? super String, kotlin.Unit> callback) {
        this.callback = callback;
        this.recognizer = MLAsrRecognizer.createAsrRecognizer(this.context);
        this.getRecognizer().setAsrListener((MLAsrListener) (new SpeechRecognizer.AsrListener()));
    }

    public final void startListening() {
        // Clearing the result lets a new session report the same text as the previous one.
        this.result = null;
        Intent it = (new Intent("com.huawei.hms.mlsdk.action.RECOGNIZE_SPEECH")).putExtra("LANGUAGE", "zh-CN");
        this.getRecognizer().startRecognizing(it);
    }

    /** The name SpeechInputView uses: sets the callback and creates the recognizer (initialize). */
    public final void setCallback(Function3<? super Boolean, ? super String, ? super String, kotlin.Unit> callback) {
        initialize(callback);
    }

    /** Ends the session under way; the HMS recognizer stops by being destroyed. */
    public final void stopListening() {
        destroyRecognizer();
    }

    public final void destroyRecognizer() {
        // The field still holds the destroyed instance afterwards; initialize replaces it with a
        // new one.
        this.getRecognizer().destroy();
    }

    public final MLAsrRecognizer getRecognizer() {
        MLAsrRecognizer recognizer = this.recognizer;
        if (recognizer == null) {
            // Kotlin's helper throws UninitializedPropertyAccessException, so any use before
            // initialize fails here.
            Intrinsics.throwUninitializedPropertyAccessException("mSpeechRecognizer");
        }
        return recognizer;
    }

    public final void setRecognizer(MLAsrRecognizer recognizer) {
        this.recognizer = recognizer;
    }

    public final String getString(Bundle bundle, String name) {
        return bundle.getString(name);
    }

    public final class AsrListener implements MLAsrListener {

        public final String recognizingKey = "results_recognizing";
        public final String recognizedKey = "results_recognized";

        @Override
        public void onStartingOfSpeech() {
        }

        @Override
        public void onVoiceDataReceived(
                byte[] voiceData, float energy, Bundle bundle
        ) {
        }

        @Override
        public void onState(
                int state, Bundle bundle) {
        }

        @Override
        public void onRecognizingResults(Bundle partialResults) {
            // Partial text comes from the results_recognizing key and is sent with the in-progress
            // flag set to true.
            String text = getString(partialResults, recognizingKey);
            Function3<Boolean, String, String, kotlin.Unit> function3 = getCallback(SpeechRecognizer.this);
            if (function3 != null) {
                function3.invoke(true, text, null);
            }
        }

        @Override
        public void onError(int i, String s) {
            // The error code and message are dropped; the callback only sees (false, null, null).
            Function3<Boolean, String, String, kotlin.Unit> callback = getCallback(SpeechRecognizer.this);
            if (callback != null) {
                callback.invoke(false, null, null);
            }
        }

        @Override
        public void onResults(Bundle bundle) {
            String text = getString(bundle, recognizedKey);
            // Example: two onResults carrying "hello" in a row reach the callback once. A null
            // text after a null result also returns, since both compare equal.
            if (Intrinsics.areEqual(getResult(SpeechRecognizer.this), text)) {
                return;
            }

            // A null text is remembered as an empty string, yet the callback still receives the
            // null.
            SpeechRecognizer.setResult(SpeechRecognizer.this, text == null ? "" : text);

            Function3<Boolean, String, String, kotlin.Unit> callback =
                    SpeechRecognizer.getCallback(SpeechRecognizer.this);
            if (callback != null) {
                callback.invoke(false, null, text);
            }
        }

        @Override
        public void onStartListening() {
            Function3<Boolean, String, String, kotlin.Unit> callback = getCallback(SpeechRecognizer.this);

            if (callback != null) {
                callback.invoke(true, null, null);
            }
        }
    }

    public SpeechRecognizer(Context context) {
        this.context = context;
    }

    public static final String getResultFromBundle(
            SpeechRecognizer speechRecognizer, Bundle bundle, String name) {
        return speechRecognizer.getString(bundle, name);
    }

    public static final void setResult(SpeechRecognizer speechRecognizer, String value) {
        speechRecognizer.result = value;
    }

    public static final Function3 getCallback(
            SpeechRecognizer speechRecognizer) {
        return speechRecognizer.callback;
    }

    public static final String getResult(SpeechRecognizer speechRecognizer) {
        return speechRecognizer.result;
    }
}
