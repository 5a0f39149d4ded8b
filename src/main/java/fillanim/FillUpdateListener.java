/*
 * Turns each animated radius into a circular clip around the tap point, kept per animator in the
 * view's animators map for PaintImageView to draw.
 */
package fillanim;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;

import com.calvofen.colorpaint.main.fill.pixel.widget.PaintImageView;

import pixeldata.RegionAnimation;

/**
 * Each frame of a fill: the region's colored pixels show inside a circle growing from where the
 * user tapped, drawn by PaintImageView.onDraw from its animators.
 */
public class FillUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final PaintImageView view;
    private final int regionNum;
    private final Bitmap mask;
    private final Rect rect;
    private final int regionX;
    private final int regionY;

    public FillUpdateListener(PaintImageView view, int regionNum, Bitmap mask, Rect rect, int regionX, int regionY) {
        this.view = view;
        this.regionNum = regionNum;
        this.mask = mask;
        this.rect = rect;
        this.regionX = regionX;
        this.regionY = regionY;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The first frame finds no entry and builds one from the mask, bounds and region number;
        // later frames reuse it and swap only the clip.
        RegionAnimation animation = view.animators.get(animator);
        if (animation == null) {
            animation = new RegionAnimation();
            animation.bitmap = mask;
            animation.bounds = rect;
            animation.regionNumber = regionNum;
        }
        Path clipPath = new Path();
        // The animator's current value is the radius, so the animator must produce floats.
        clipPath.addCircle(regionX, regionY, (float) animator.getAnimatedValue(), Path.Direction.CW);
        animation.clipPath = clipPath;
        view.animators.put(animator, animation);
        // Requests the redraw that shows the new clip.
        view.invalidate();
    }
}
