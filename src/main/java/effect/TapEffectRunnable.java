package effect;

import android.app.Activity;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * After a fill: a ring grows and fades where the user tapped. x and y are fractions of the
 * picture's display rect, which lies at the top left of the activity's content.
 */
public class TapEffectRunnable implements Runnable {
    private final RectF displayRect;
    private final float x;
    private final float y;
    private final Activity activity;
    private final int color;

    public TapEffectRunnable(RectF displayRect, float x, float y, Activity activity) {
        // The default ring is black at alpha 0x99, about 60% opaque.
        this(displayRect, x, y, activity, 0x99000000);
    }

    /** A ring of the given color. */
    protected TapEffectRunnable(RectF displayRect, float x, float y, Activity activity, int color) {
        this.displayRect = displayRect;
        this.x = x;
        this.y = y;
        this.activity = activity;
        this.color = color;
    }

    @Override
    public void run() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The runnable may run after the activity has started finishing, or before the picture has
        // a display rect. Either way nothing is drawn.
        if (displayRect == null || content == null || activity.isFinishing()) {
            return;
        }
        // A 48 dp square, for example 144 px at density 3.
        int size = Math.round(48 * activity.getResources().getDisplayMetrics().density);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        // The stroke is one twelfth of the size, 12 px in that example.
        ring.setStroke(size / 12, color);
        View view = new View(activity);
        view.setBackground(ring);
        // The layout params are FrameLayout ones to suit the content view. The ring's position is
        // set afterwards through translation.
        content.addView(view, new FrameLayout.LayoutParams(size, size));
        // Centers the ring on the tap point. setX and setY are relative to the content view, so
        // displayRect must be in content coordinates.
        view.setX(displayRect.left + x * displayRect.width() - size / 2f);
        view.setY(displayRect.top + y * displayRect.height() - size / 2f);
        // The ring starts at 20% scale and over 400 ms grows to full size while fading out. It is
        // then removed, so rings do not pile up.
        view.setScaleX(0.2f);
        view.setScaleY(0.2f);
        view.animate().scaleX(1f).scaleY(1f).alpha(0f).setDuration(400)
                .withEndAction(() -> content.removeView(view)).start();
    }
}
