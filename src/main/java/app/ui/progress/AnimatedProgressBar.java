/*
 * A frame-layout loading indicator that drives a ProgressBar and a shimmer view with three
 * ObjectAnimators. Progress of 80 or less starts a one-second fill from 0 to 80, and a natural end
 * of that fill starts a repeating shimmer sweep. Progress from 81 to 99 animates directly to the
 * value, and 100 or more posts finishRunnable once after 200 ms. Hiding the view ends every
 * animation, and the flags slowAnimating and finishPosted coordinate the setters with the animator
 * listeners.
 */
package app.ui.progress;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Configuration;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import app.ui.gallery.Decryptor;

public class AnimatedProgressBar extends FrameLayout {

    /**
     * Assigned from outside. postDelayed and removeCallbacks use this exact instance, so replacing
     * it while a post is pending leaves the old one queued.
     */
    public Runnable finishRunnable;

    public ProgressBar progressBar;
    public View shimmerView;

    public ObjectAnimator progressAnimator;
    public ObjectAnimator slowAnimator;
    public ObjectAnimator sweepAnimator;

    /**
     * True while the slow fill runs and may still chain into the sweep. finishPosted is true while
     * finishRunnable is queued, and progressVisible mirrors the last setVisibility call.
     */
    public boolean slowAnimating;
    public boolean finishPosted;
    public boolean progressVisible;

    protected AnimatedProgressBar() {
        super(null);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Acts only on an actual change, so repeated calls do not touch the layer type. A hardware
     * layer is used while shown and dropped when hidden.
     */
    public void setProgressBarVisible(boolean visible) {
        if (visible) {
            if (!progressVisible) {
                setVisibility(VISIBLE);
                setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        } else {
            if (progressVisible) {
                setVisibility(GONE);
                setLayerType(View.LAYER_TYPE_NONE, null);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Any value other than VISIBLE, including INVISIBLE, counts as hidden and ends all
        // animations.
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            progressVisible = true;
        } else {
            progressVisible = false;
            cancelAnimations();
        }
    }

    /**
     * Example: 50 starts the slow fill unless it is running, 90 animates the bar to 90 over
     * duration, and 100 sent twice posts the finish only once. Values of 80 or less, negatives
     * included, take the slow path.
     */
    public final void setProgressInternal(int progress, int duration) {
        if (progressBar == null) {
            return;
        }
        if (progress < 100) {
            if (progress > 80) {
                if (progressAnimator == null) {
                    progressAnimator = ObjectAnimator.ofInt(progressBar, Decryptor.decrypt(""), progress);
                    progressAnimator.setDuration(duration);
                    progressAnimator.setInterpolator(new DecelerateInterpolator());
                } else {
                    // With only one target value, the animator starts from the bar's current
                    // value, so cancelling first lets it continue from where it stopped.
                    progressAnimator.cancel();
                    progressAnimator.setIntValues(progress);
                }
                progressAnimator.start();
                return;
            }
            if (finishPosted) {
                // Dropping to 80 or below withdraws a queued finish so it cannot fire during the
                // new fill.
                removeCallbacks(finishRunnable);
                finishPosted = false;
            }
            startSlowProgress(false);
        } else if (!finishPosted) {
            // Complete: run the finish callback once after a short delay
            finishPosted = true;
            postDelayed(finishRunnable, 200L);
        }
    }

    public final void setProgress(int progress) {
        setProgressInternal(progress, 200);
    }

    public void cancelFinish() {
        finishPosted = false;
        removeCallbacks(finishRunnable);
    }

    /**
     * end() jumps each animator to its final value and fires onAnimationEnd. slowAnimating is
     * cleared first so the slow animator's end callback does not start the sweep.
     */
    public final void cancelAnimations() {
        try {
            if (slowAnimator != null) {
                slowAnimating = false;
                slowAnimator.end();
            }
            if (progressAnimator != null) {
                progressAnimator.end();
            }
            if (sweepAnimator != null) {
                sweepAnimator.end();
                if (shimmerView != null) {
                    shimmerView.clearAnimation();
                }
            }
            clearAnimation();
        } catch (Exception e) {
        }
    }

    /**
     * force restarts the fill even while it is running, because start() on a running animator
     * begins again from 0. The animator and its listener are created once and reused.
     */
    public final void startSlowProgress(boolean force) {
        if (progressBar == null) {
            return;
        }
        if (force || !slowAnimating) {
            if (slowAnimator == null) {
                slowAnimator = ObjectAnimator.ofInt(progressBar, Decryptor.decrypt(""), 0, 80);
                slowAnimator.setDuration(1000L);
                slowAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                slowAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only a natural end starts the sweep. On cancel, onAnimationCancel runs
                        // first and clears the flag, so a cancelled fill does not chain into the
                        // sweep.
                        if (slowAnimating) {
                            slowAnimating = false;
                            startSweep();
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        slowAnimating = false;
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            }
            slowAnimating = true;
            slowAnimator.start();
        }
    }

    /**
     * Moves the shimmer from one fifth of the screen width to the full width; e.g. on 1080 px it
     * goes from 216 to 1080 over 900 ms after a 100 ms delay, repeating 100 times. The bounds are
     * fixed when the animator is first created.
     */
    public final void startSweep() {
        if (shimmerView == null) {
            return;
        }
        try {
            if (sweepAnimator == null) {
                int screenW = getResources().getDisplayMetrics().widthPixels;
                int start = screenW / 5;
                sweepAnimator = ObjectAnimator.ofFloat(shimmerView, Decryptor.decrypt(""), (float) start, (float) screenW);
                sweepAnimator.setDuration(900L);
                sweepAnimator.setInterpolator(new AccelerateInterpolator());
                sweepAnimator.setRepeatMode(ValueAnimator.RESTART);
                sweepAnimator.setRepeatCount(100);
                sweepAnimator.setStartDelay(100L);
                sweepAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (shimmerView != null) {
                            shimmerView.setVisibility(VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
            } else {
                // A sweep that is already running is cancelled and restarted from its start.
                sweepAnimator.cancel();
            }
            sweepAnimator.start();
        } catch (Exception e) {
        }
    }
}
