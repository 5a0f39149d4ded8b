/*
 * Stand-in for AVLoadingIndicatorView (com.wang.avi; not served by the registries): a loading
 * spinner, an arc turning once a second while the view is shown.
 */
package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        // The color is fixed; the real view reads indicatorColor and indicatorName from
        // attributes.
        paint.setColor(0xFF3F51B5);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = paint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2;
        float top = (getHeight() - size) / 2;
        float angle = SystemClock.uptimeMillis() % 1000 * 0.36f;
        canvas.drawArc(left, top, left + size, top + size, angle, 270, false, paint);
        // Drawn again on the next frame while shown; a hidden view is not drawn, so it stops.
        postInvalidateOnAnimation();
    }
}
