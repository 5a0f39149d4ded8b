/*
 * Starts the given animation on the fragment's dialogContainer when the runnable runs, which is
 * how the resume prompt is slid out.
 */
package q0;

import android.view.animation.Animation;

import com.calvofen.colorpaint.main.paint.PaintContainerFragment;

/** Slides the resume prompt out. */
public class DialogHideRunnable implements Runnable {
    private final PaintContainerFragment fragment;
    private final Animation animation;

    public DialogHideRunnable(PaintContainerFragment fragment, Animation animation) {
        this.fragment = fragment;
        this.animation = animation;
    }

    @Override
    public void run() {
        fragment.dialogContainer.startAnimation(animation);
    }
}
