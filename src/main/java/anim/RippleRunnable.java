package anim;

import android.app.Activity;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A ring that spreads and fades where a fill started, over the screen's content. */
public class RippleRunnable implements Runnable {
    private final RectF displayRect;
    private final float x;
    private final float y;
    private final Activity activity;

    /** x and y are fractions of the picture, which shows at displayRect. */
    public RippleRunnable(RectF displayRect, float x, float y, Activity activity) {
        this.displayRect = displayRect;
        this.x = x;
        this.y = y;
        this.activity = activity;
    }

    @Override
    public void run() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int size = Math.round(48 * activity.getResources().getDisplayMetrics().density);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setStroke(size / 12, 0xCCFFFFFF);
        View ripple = new View(activity);
        ripple.setBackground(ring);
        content.addView(ripple, new FrameLayout.LayoutParams(size, size));
        ripple.setX(displayRect.left + x * displayRect.width() - size / 2f);
        ripple.setY(displayRect.top + y * displayRect.height() - size / 2f);
        ripple.setScaleX(0.2f);
        ripple.setScaleY(0.2f);
        ripple.animate().scaleX(1f).scaleY(1f).alpha(0f).setDuration(400L)
                .withEndAction(() -> content.removeView(ripple)).start();
    }
}
