/*
 * Paints a rectangle across the full width, from the top down to aniH pixels, and redraws whenever
 * the height is changed through applyAniHeight.
 */
package com.calvofen.colorpaint.main.fill.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class MainColorAnimateView extends View {

    public int aniH;

    public Paint paint;

    public String colorType;

    public MainColorAnimateView(Context context) {
        super(context);
    }

    public MainColorAnimateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MainColorAnimateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Static entry point for setting the private height from outside; each call triggers a redraw.
     */
    public static void applyAniHeight(MainColorAnimateView target, int v) {
        target.setAniH(v);
    }

    private void setAniH(int aniH) {
        this.aniH = aniH;
        //通过事件的方式更新高度
        invalidate();
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // paint is never assigned in this class, so it must be set before aniH becomes positive.
        // Zero or negative heights draw nothing.
        if (aniH > 0) {
            Rect rect = new Rect(0, 0, getWidth(), aniH);
            canvas.drawRect(rect, paint);

        }
    }
}
