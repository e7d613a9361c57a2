/*
 * A voice input panel: touches on the recording indicator go to a SwipeTouchListener, whose four
 * callbacks start recognition with the recording animation, swap between the microphone and cancel
 * animations, reset the animations, or cancel. Recognised text travels from SpeechRecognizer
 * through SpeechResultPoster into a MutableLiveData observed by the hosting FragmentActivity.
 * handleResult then ends it with a full stop and passes it to speechResultCallback. The hint, the
 * two Lottie animations and the recognizer are shared state, and resetUi returns the animations to
 * hidden and stopped after a result, on hiding and on refresh.
 */
package lorvivan;

import android.Manifest;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.LinkedHashMap;

import com.app.core.R;
import app.permission.PermissionUtils;
import app.ui.ticker.SwipeTouchListener;
import app.common.util.ClickThrottle;
import app.common.util.SpeechRecognizer;
import app.common.util.ToastUtils2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SpeechInputView extends FrameLayout {

    public final View touchTarget;
    public final View hintView;
    public final LottieView micView;
    public final LottieView cancelView;

    public SwipeTouchListener touchListener;
    public SpeechRecognizer recognizer;

    /**
     * Receives the final text from handleResult; while null, results are dropped after the UI
     * resets.
     */
    public Function1<? super String, Unit> speechResultCallback;

    public SpeechInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeechInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public SpeechInputView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        
        // Inflated with no parent, so the root's layout_ attributes are ignored and addView gives
        // it this frame's default params.
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.widget_speech_input_view, null, false);
        addView(layout);
        
        touchTarget = findViewById(R.id.recording_indicator);
        hintView = findViewById(R.id.recording_hint);
        hintView.setOnClickListener(v -> hideHint());
        findViewById(R.id.recording_hint_close).setOnClickListener(v -> hideHint());
        micView = (LottieView) findViewById(R.id.img_recording);
        // A do-nothing listener makes the microphone view clickable, so taps on it are consumed
        // there rather than passed to the views beneath.
        micView.setOnClickListener(SpeechInputView::noopClick);
        // Both animations loop until resetUi cancels them.
        micView.setRepeatCount(ValueAnimator.INFINITE);
        micView.setRepeatMode(ValueAnimator.RESTART);
        micView.setImageAssetsFolder("lottie/recording/images");
        micView.setAnimation("lottie/recording/data.json");
        cancelView = (LottieView) findViewById(R.id.img_recording_cancel);
        cancelView.setRepeatCount(ValueAnimator.INFINITE);
        cancelView.setRepeatMode(ValueAnimator.RESTART);
        cancelView.setImageAssetsFolder("lottie/recording_cancel/images");
        cancelView.setAnimation("lottie/recording_cancel/data.json");
        
        setupSwipe();
        SpeechRecognizer speechRecognizer = new SpeechRecognizer(context);
        recognizer = speechRecognizer;
        MutableLiveData data = new MutableLiveData();
        // Results reach handleResult only when the host is a FragmentActivity; LiveData then
        // delivers them on the main thread while that activity is at least started, even though
        // they are posted with postValue.
        if (context instanceof FragmentActivity) {
            data.observe((FragmentActivity) context,
                    (Observer<String>) str -> onResult(this, str));
        }
        if (speechRecognizer != null) {
            speechRecognizer.setCallback(new SpeechResultPoster(data));
        }
        new LinkedHashMap();
    }

    public static final void noopClick(View view) {
    }

    /**
     * Casts the stored wildcard function to Function1<String, Unit>; the cast is unchecked.
     */
    public final Function1<String, Unit> getSpeechResultCallback() {
        return (Function1<String, Unit>) speechResultCallback;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelRecognition();
    }

    @Override
    public void onVisibilityChanged( View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != VISIBLE) {
            // Read before resetUi, which cancels the animation; a running mic animation is how the
            // view tells that a recording was under way, and only then are recognition cancelled
            // and the cancel tip shown.
            boolean wasRecording = micView.isAnimating();
            resetUi();
            if (wasRecording) {
                resetUi();
                cancelRecognition();
                Context it = getContext();
                if (it != null) {
                    ToastUtils2.showToast(it, R.string.voice_input_cancel_tip);
                }
            }
        }
    }

    public final void setSpeechResultCallback( Function1<? super String, Unit> callback) {
        speechResultCallback = callback;
    }

    public final boolean hasRecordPermission() {
        Context it = getContext();
        if (it == null) {
            return false;
        }
        // When the permission is missing, PermissionActivity is asked for it and false is
        // returned, so recording cannot begin until a later touch.
        if (PermissionUtils.hasPermission(it, Manifest.permission.RECORD_AUDIO)) {
            return true;
        }
        PermissionActivity.requestPermission(it, 5, "");
        return false;
    }

    /** Shows the voice-input layout with its hint (the commercial home asks for it). */
    public final void showVoiceLayout() {
        setVisibility(VISIBLE);
        showHint();
    }

    /** The name the older home (MainActivity) uses for showVoiceLayout. */
    public final void toggleRecording() {
        showVoiceLayout();
    }

    /**
     * Returns true only when this call changed the hint's visibility; hideHint mirrors it.
     */
    public final boolean showHint() {
        boolean showed = hintView.getVisibility() != VISIBLE;
        if (showed) {
            hintView.setVisibility(VISIBLE);
        }
        return showed;
    }

    public final boolean hideHint() {
        boolean hide = hintView.getVisibility() == VISIBLE;
        if (hide) {
            hintView.setVisibility(GONE);
        }
        return hide;
    }

    /**
     * Destroys rather than stops the recognizer; stopRecognition is the call that only asks it to
     * stop listening.
     */
    public final void cancelRecognition() {
        SpeechRecognizer speechRecognizer = recognizer;
        if (speechRecognizer != null) {
            speechRecognizer.destroyRecognizer();
        }
    }
    
    public final void startRecognition() {
        SpeechRecognizer speechRecognizer = recognizer;
        if (speechRecognizer != null) {
            speechRecognizer.startListening();
        }
    }

    /** Starts over (the create screen calls it when the permission answer comes back): no recording, the hint shown. */
    public final void refresh() {
        resetUi();
        if (touchListener != null) {
            touchListener.reset();
        }
        showHint();
    }

    public final void stopRecognition() {
        SpeechRecognizer speechRecognizer = recognizer;
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
        }
    }
    
    public final void resetUi() {
        micView.cancelAnimation();
        micView.setVisibility(GONE);
        cancelView.setVisibility(GONE);
        micView.cancelAnimation();
        cancelView.cancelAnimation();
    }

    public final void handleResult( String content) {
        Function1<? super String, Unit> it;
        if (content != null) {
            // Non-empty text only, so "hello" becomes "hello。" before the callback, while text
            // already ending in 。 is passed unchanged.
            if ((content.length() > 0 ? (byte) 1 : (byte) 0) != 0) {
                // Make sure the recognized text ends with a full stop
                String lastChar = content.substring(content.length() - 1, content.length());
                if (!Intrinsics.areEqual(lastChar, "。"))
                    content = Intrinsics.stringPlus(content, "。");
                it = getSpeechResultCallback();
                if (it != null) {
                    it.invoke(content);
                }
            }
        }
        // These steps run for every result: the animations reset, a null or empty result shows the
        // cancel tip instead of calling back, and the swipe listener is reset for the next
        // gesture.
        resetUi();
        Context context = getContext();
        if (context != null && (content == null || content.length() == 0)) {
            ToastUtils2.showToast(context, R.string.voice_input_cancel_tip);
        }
        SwipeTouchListener swipeTouchListener = touchListener;
        if (swipeTouchListener != null) {
            swipeTouchListener.reset();
        }
    }
    
    public final void showRecordingState() {
        // Already visible and playing means a recording is on screen, so a repeated start does not
        // restart the animation.
        if (micView.getVisibility() == VISIBLE && micView.isAnimating()) {
            return;
        }
        micView.setVisibility(VISIBLE);
        cancelView.setVisibility(GONE);
        hideHint();
        micView.playAnimation();
        // The cancel animation is started while hidden, so it is already running when
        // OnRecordingChanged swaps it in.
        cancelView.playAnimation();
    }

    public final void setupSwipe() {
        Context context = getContext();
        if (context != null) {
            // With no context touchListener stays null and the indicator gets no touch listener.
            touchListener = new SwipeTouchListener(context,
                    new OnSwipeStart(),
                    new OnSwipeReset(),
                    new OnRecordingChanged(),
                    new OnSwipeCancel());
        }
        touchTarget.setOnTouchListener(touchListener);
    }

    private final class OnSwipeStart extends Lambda implements Function0 {
        public OnSwipeStart() {
            super(0);
        }

        public Object invoke() {
            start();
            return Unit.INSTANCE;
        }

        /**
         * Throttled like the other taps; recognition starts only after the permission check
         * passes, right after the mic animation is shown.
         */
        public final void start() {
            if (!ClickThrottle.allow()) {
                return;
            }
            //检测是否录音权限
            if (hasPermission(SpeechInputView.this)) {
                //权限检测通过，开始录音
                onShowRecording(SpeechInputView.this);
                startRecognition();
            }
        }
    }

    /**
     * The static bridges below each forward to one instance member; the inner callback classes
     * reach the view through several of them.
     */
    public static final boolean hasPermission(SpeechInputView speechInputView) {
        return speechInputView.hasRecordPermission();
    }

    public static final LottieView getMicView(SpeechInputView speechInputView) {
        return speechInputView.micView;
    }

    public static final void onResult(SpeechInputView speechInputView, String content) {
        speechInputView.handleResult(content);
    }

    public static final LottieView getCancelAnimation(SpeechInputView speechInputView) {
        return speechInputView.cancelView;
    }

    public static final void onShowRecording(SpeechInputView speechInputView) {
        speechInputView.showRecordingState();
    }

    public static final void onSwipeStop(SpeechInputView speechInputView) {
        speechInputView.stopRecognition();
    }

    private final class OnSwipeReset extends Lambda implements Function0 {
        public OnSwipeReset() {
            super(0);
        }

        public Object invoke() {
            reset();
            return Unit.INSTANCE;
        }

        public final void reset() {
            onSwipeReset(SpeechInputView.this);
        }
    }

    public static final void onSwipeReset(SpeechInputView speechInputView) {
        speechInputView.resetUi();
    }

    /**
     * Given a Boolean from the swipe listener: true shows the cancel animation in place of the
     * microphone, false shows the microphone again, and neither starts nor stops recognition.
     */
    private final class OnRecordingChanged extends Lambda implements Function1 {
        public OnRecordingChanged() {
            super(1);
        }

        public Object invoke(Object o) {
            changed(((Boolean) o).booleanValue());
            return Unit.INSTANCE;
        }

        public final void changed(boolean recording) {
            if (recording) {
                getCancelAnimation(SpeechInputView.this).setVisibility(VISIBLE);
                getMicView(SpeechInputView.this).setVisibility(GONE);
                return;
            }
            getCancelAnimation(SpeechInputView.this).setVisibility(GONE);
            getMicView(SpeechInputView.this).setVisibility(VISIBLE);
        }
    }

    private final class OnSwipeCancel extends Lambda implements Function0 {
        public OnSwipeCancel() {
            super(0);
        }

        public Object invoke() {
            cancel();
            return Unit.INSTANCE;
        }

        /**
         * Resets the animations first, then destroys the recognizer through cancelRecognition.
         */
        public final void cancel() {
            onSwipeReset(SpeechInputView.this);
            onSwipeCancel(SpeechInputView.this);
        }
    }

    public static final void onSwipeCancel(SpeechInputView speechInputView) {
        speechInputView.cancelRecognition();
    }

    /**
     * Same effect as the hint and close listeners set in the constructor: hides the hint if it is
     * showing.
     */
    public static final void onCloseClick(SpeechInputView speechInputView, View view) {
        speechInputView.hideHint();
    }

    public static final void onHintClick(SpeechInputView speechInputView, View view) {
        speechInputView.hideHint();
    }
}
