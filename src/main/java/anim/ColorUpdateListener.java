/*
 * Each frame of a fill animation builds a circle around the region's tap point with the animated
 * radius. It then stores that circle as the clip of the animator's entry in the view's animation
 * map and redraws the view.
 */
package anim;

import android.animation.ValueAnimator;
import android.graphics.Path;

import com.calvofen.colorpaint.data.bean.Region;
import com.calvofen.colorpaint.main.fill.view.ForegroundAniImageView;

import geometry.AnimInfo;

/** Each frame of a fill: the region shows inside a circle around the tap that grows with the animated radius. */
public class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ForegroundAniImageView aniView;
    private final Region region;
    private final int fillColor;

    public ColorUpdateListener(ForegroundAniImageView aniView, Region region, int fillColor) {
        this.aniView = aniView;
        this.region = region;
        this.fillColor = fillColor;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The first frame finds no entry for this animator, so it starts one with the region's
        // outline and fill color; later frames reuse it.
        AnimInfo info = aniView.animations.get(animation);
        if (info == null) {
            info = new AnimInfo();
            info.path = region.path;
            info.color = fillColor;
        }
        Path clipPath = new Path();
        // The cast unboxes an Integer, so the animator must produce int values; a float animator
        // would fail here with a ClassCastException.
        clipPath.addCircle(region.clickX, region.clickY, (int) animation.getAnimatedValue(), Path.Direction.CW);
        info.clipPath = clipPath;
        aniView.animations.put(animation, info);
        aniView.invalidate();
    }
}
