package page;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** When the free-hint animation ends, it hides and the hint is given. */
public class RewardListener extends AnimatorListenerAdapter {
    private final FillPage page;

    public RewardListener(FillPage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The listener is removed first, so a later replay of the same animation does not give
        // another hint.
        page.hintAnimView.removeAnimatorListener(this);
        page.hintAnimView.setVisibility(View.GONE);
        page.showHint();
    }
}
