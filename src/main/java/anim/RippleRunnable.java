package anim;

import android.app.Activity;
import android.graphics.RectF;

import effect.TapEffectRunnable;

/**
 * A light ring that spreads and fades where a fill started, over the screen's content: the pixel
 * screen's tap effect, in the vector screen's color.
 */
public class RippleRunnable extends TapEffectRunnable {
    /** x and y are fractions of the picture, which shows at displayRect. */
    public RippleRunnable(RectF displayRect, float x, float y, Activity activity) {
        // White at alpha 0xCC, which is 204 of 255, about 80% opaque.
        super(displayRect, x, y, activity, 0xCCFFFFFF);
    }
}
