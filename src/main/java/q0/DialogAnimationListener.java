/*
 * Hides the fragment's dialogContainer when its animation ends, so the slid-out prompt no longer
 * takes up layout space.
 */
package q0;

import android.view.View;
import android.view.animation.Animation;

import com.calvofen.colorpaint.main.paint.PaintContainerFragment;

/** Hides the resume prompt once it has slid out. */
public class DialogAnimationListener implements Animation.AnimationListener {
    private final PaintContainerFragment fragment;

    public DialogAnimationListener(PaintContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The prompt only hides once the slide-out animation has finished.
        fragment.dialogContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
