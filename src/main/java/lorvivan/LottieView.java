package lorvivan;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

/** The app's Lottie animation view (voice input, loading and guide animations): Lottie's view as is. */
public class LottieView extends LottieAnimationView {
    public LottieView(Context context) {
        super(context);
    }

    public LottieView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Starts the animation (the loading overlay's name for playAnimation). */
    public void play() {
        playAnimation();
    }

    /** Stops the animation (the loading overlay's name for cancelAnimation). */
    public void stop() {
        cancelAnimation();
    }

    /** Whether the animation is running (LottieAnimationView.isAnimating). */
    public boolean isPlaying() {
        return isAnimating();
    }
}
