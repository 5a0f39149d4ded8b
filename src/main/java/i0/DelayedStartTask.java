/*
 * Fills the share screen's color backdrop with the picture's main color, growing its drawn height
 * from zero to the view's full height over 600 ms.
 */
package i0;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.calvofen.colorpaint.main.fill.ShareActivity;
import com.calvofen.colorpaint.main.fill.view.MainColorAnimateView;

/** Raises the picture's main color behind the preview, from the top down to the full height. */
public final class DelayedStartTask implements Runnable {
    public final ShareActivity activity;

    public DelayedStartTask(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final MainColorAnimateView view = activity.colorAnimateBg;
        view.paint = new Paint();
        String mainColor = activity.packInfo == null ? null : activity.packInfo.mainColor;
        // With no pack info or an empty main color string, the backdrop falls back to light gray.
        view.paint.setColor(TextUtils.isEmpty(mainColor) ? Color.LTGRAY : Color.parseColor(mainColor));
        // The end value is the view's height when this task runs. If the view is not laid out yet,
        // that height is 0 and the animation grows nothing.
        ValueAnimator animator = ValueAnimator.ofInt(0, view.getHeight());
        animator.setDuration(600);
        // Each frame hands the current height, as an int, to applyAniHeight for this view.
        animator.addUpdateListener(animation ->
                MainColorAnimateView.applyAniHeight(view, (int) animation.getAnimatedValue()));
        animator.start();
    }
}
