package com.calvofen.colorpaint.main.fill.pixel.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.calvofen.colorpaint.data.bean.Region;

/** At the end of a fill animation the region's colors go into the picture and the animation goes. */
public class FillAnimatorListener extends AnimatorListenerAdapter {
    private final PaintImageView view;
    private final int regionNum;

    public FillAnimatorListener(PaintImageView view, int regionNum, Region region) {
        this.view = view;
        this.regionNum = regionNum;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The region goes back into the picture before the picture is refreshed. The ended
        // animator then leaves the view's list.
        view.restoreRegion(regionNum);
        view.refreshPicture();
        view.animators.remove(animation);
        view.invalidate();
    }
}
