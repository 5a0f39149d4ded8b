package hint;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.calvofen.colorpaint.main.fill.pixel.PixFillColorActivity;

/** When the free-hint animation has played, it hides and the user has one more hint. */
public class HintAnimationListener extends AnimatorListenerAdapter {
    private final PixFillColorActivity activity;

    public HintAnimationListener(PixFillColorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Removed first so the hint is granted only once, even if this view plays again.
        activity.hintAnimationView.removeAnimatorListener(this);
        activity.hintAnimationView.setVisibility(View.GONE);
        activity.grantHint();
    }
}
