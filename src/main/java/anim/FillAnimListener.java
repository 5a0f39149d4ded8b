package anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.calvofen.colorpaint.main.fill.view.ForegroundAniImageView;

/** At the end of a fill animation, drops it from the animation layer and completes the fill. */
public class FillAnimListener extends AnimatorListenerAdapter {
    private final ForegroundAniImageView aniView;
    private final FillCallback callback;

    public FillAnimListener(ForegroundAniImageView aniView, FillCallback callback) {
        this.aniView = aniView;
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The entry is dropped before the fill completes, so the layer stops drawing its clipped
        // copy.
        aniView.animations.remove(animation);
        aniView.invalidate();
        // Runs only after the animation layer has been cleared and redrawn.
        callback.run();
    }
}
