/*
 * Shows a TextView bubble by adding it to the anchor's root view, then, once it is laid out,
 * placing it centered below or above the anchor. Options are set on tooltipView before show:
 * position, auto-hide and its delay, tap to hide, and an optional fade whose length both show and
 * hide use. hide removes the bubble from its parent, after a fade when one is set.
 */
package com.calvofen.colorpaint.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A text bubble shown beside an anchor view, over the anchor's window. */
public class ViewTooltip {
    public enum Position { TOP, BOTTOM }

    /** Fades the bubble in when shown and out when hidden. */
    public static class DurationAnimation {
        /**
         * The fade's length in milliseconds, used for fading both in and out.
         */
        final long duration;

        public DurationAnimation(long duration) {
            this.duration = duration;
        }
    }

    private final View anchor;
    /**
     * Public so that callers can configure the bubble before show.
     */
    public final TooltipView tooltipView;

    public ViewTooltip(View anchor) {
        this.anchor = anchor;
        this.tooltipView = new TooltipView(anchor.getContext());
    }

    public void show() {
        final ViewGroup root = (ViewGroup) anchor.getRootView();
        // The root view is cast to a ViewGroup, and the bubble goes on top of it at wrap-content
        // size.
        root.addView(tooltipView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Posted because the bubble's width and height are known only after it has been measured
        // and laid out.
        tooltipView.post(() -> {
            int[] anchorAt = new int[2];
            int[] rootAt = new int[2];
            anchor.getLocationInWindow(anchorAt);
            // Both positions are in window coordinates, so their difference places the anchor
            // inside the root.
            root.getLocationInWindow(rootAt);
            // Centers the bubble on the anchor; for example, an anchor 100 wide at 40 and a bubble
            // 60 wide give x = 40 + (100 - 60) / 2 = 60.
            float x = anchorAt[0] - rootAt[0] + (anchor.getWidth() - tooltipView.getWidth()) / 2f;
            // BOTTOM puts the bubble's top at the anchor's bottom edge, and TOP puts its bottom at
            // the anchor's top edge.
            float y = tooltipView.position == Position.BOTTOM ? anchorAt[1] - rootAt[1] + anchor.getHeight()
                    : anchorAt[1] - rootAt[1] - tooltipView.getHeight();
            // Keeps the bubble inside the root horizontally: an x below 0 becomes 0, and an x past
            // root width minus bubble width becomes that limit.
            tooltipView.setTranslationX(Math.max(0, Math.min(x, root.getWidth() - tooltipView.getWidth())));
            tooltipView.setTranslationY(y);
        });
        if (tooltipView.animation != null) {
            // Starts transparent so that the fade runs from invisible to full.
            tooltipView.setAlpha(0f);
            tooltipView.animate().alpha(1f).setDuration(tooltipView.animation.duration).start();
        }
        if (tooltipView.autoHide) {
            // duration is the delay in milliseconds before hiding, and it is 0 when never set.
            tooltipView.postDelayed(tooltipView::hide, tooltipView.duration);
        }
    }

    public static class TooltipView extends TextView {
        Position position = Position.BOTTOM;
        boolean autoHide;
        long duration;
        DurationAnimation animation;

        TooltipView(Context context) {
            super(context);
            // 10 dp of padding converted to pixels, which setColor also uses as the corner radius.
            int pad = Math.round(10 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            setGravity(Gravity.CENTER);
            setTextColor(0xFFFFFFFF);
            setColor(0xFF333333);
        }

        public void setColor(int color) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(color);
            // The corner radius follows the top padding, so the padding has to be set before this
            // call for the corners to round.
            background.setCornerRadius(getPaddingTop());
            setBackground(background);
        }

        public void setPosition(Position position) {
            this.position = position;
        }

        public void setClickToHide(boolean clickToHide) {
            // Null removes the click listener, so the bubble stops hiding on tap.
            setOnClickListener(clickToHide ? v -> hide() : null);
        }

        public void setAutoHide(boolean autoHide) {
            this.autoHide = autoHide;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setTooltipAnimation(DurationAnimation animation) {
            this.animation = animation;
        }

        void hide() {
            // The bubble is already removed, for example by a tap before the auto-hide fires, so
            // there is nothing to do.
            if (getParent() == null) {
                return;
            }
            if (animation == null) {
                ((ViewGroup) getParent()).removeView(this);
            } else {
                animate().alpha(0f).setDuration(animation.duration).withEndAction(() -> {
                    // Checked again because the bubble may have been removed while it was fading.
                    if (getParent() != null) {
                        ((ViewGroup) getParent()).removeView(this);
                    }
                }).start();
            }
        }
    }
}
