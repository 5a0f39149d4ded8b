/*
 * Copies each frame's animated angle into the progress view and redraws it.
 */
package anim;

import android.animation.ValueAnimator;

import com.calvofen.colorpaint.main.fill.view.ProgressView;

/** Moves a palette color's progress ring to the animated angle. */
public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ProgressView view;

    public ProgressUpdateListener(ProgressView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast unboxes a Float, so the driving animator must produce float values, as
        // ValueAnimator.ofFloat does.
        view.progressAngle = (float) animation.getAnimatedValue();
        view.invalidate();
    }
}
