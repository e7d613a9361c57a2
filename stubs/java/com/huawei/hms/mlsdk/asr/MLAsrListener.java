// Stand-in for Huawei ML Kit speech recognition (com.huawei.hms:ml-computer-voice-asr), which no
// public registry serves: only the listener methods app.common.util.SpeechRecognizer implements.
package com.huawei.hms.mlsdk.asr;

import android.os.Bundle;

public interface MLAsrListener {
    void onResults(Bundle results);

    void onRecognizingResults(Bundle partialResults);

    void onError(int error, String errorMessage);

    void onStartListening();

    void onStartingOfSpeech();

    void onVoiceDataReceived(byte[] data, float energy, Bundle bundle);

    void onState(int state, Bundle params);
}
