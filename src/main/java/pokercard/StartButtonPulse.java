/*
 * Runs a scale pulse on view and repeats it after a rest of duration ms until stopped is set. view
 * and duration must be set before start().
 */
package pokercard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/** Pulses a view (grows by a tenth and back in duration ms, then rests as long) until stopped. */
public class StartButtonPulse {
    public boolean stopped;
    public View view;
    public long duration;
    public ObjectAnimator animator;

    public void start() {
        // Keyframes 1, 1.1, 1 make the view grow by a tenth and return within one duration.
        animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 1.1f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 1.1f, 1f));
        animator.setDuration(duration);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // stopped is checked at the end of a cycle and again after the rest, so stopping
                // during the wait also prevents a restart.
                if (!stopped) {
                    view.postDelayed(() -> {
                        if (!stopped) {
                            animation.start();
                        }
                    }, duration);
                } else {
                    // When stopped, the view is set back to its normal scale.
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                }
            }
        });
        animator.start();
    }
}
