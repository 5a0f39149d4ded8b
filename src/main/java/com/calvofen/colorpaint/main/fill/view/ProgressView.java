/*
 * Draws a circular progress badge: a filled disc in the given colour, a translucent full track
 * ring, a progress arc starting at the top, and the progress number centred in a contrasting
 * colour. setProgress turns a value and maximum into an arc angle and starts a short animator
 * whose update listener receives this view. onDraw rebuilds its paints on every frame from the
 * public fields.
 */
package com.calvofen.colorpaint.main.fill.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import anim.ProgressUpdateListener;

/**
 * 带主题颜色的圆形单向进度条
 */
public class ProgressView extends View {

    //起始角度(顺时针为正，逆时针为负)
    public float startAngle = 270;

    //扫过角度
    public float sweepAngle = 360;

    //进度角度
    public float progressAngle = 90;

    //描边宽，默认3dp,单位:dp
    public float strokeWidth = 3f;

    //背景颜色,默认浅灰颜色
    public String trackColor = "#CCCCCC";

    //进度颜色
    public String progressColor = "#f782c2";

    //填充背景颜色
    public String fillColor = "#949494";

    //原点X,Y坐标
    public float centerX, centerY;

    //进度的文字
    public int progress;

    public Paint arcPaint;
    public Paint fillPaint;
    public Paint textPaint;

    public boolean smooth; //为true时即使进度为0也绘制进度环

    public ProgressView(Context context) {
        super(context);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * 更新进度
     *
     * @param max 最终进度
     * @param p   当前数值
     */
    public final void setProgress(int progress, int max, int p, String fillColor, boolean smooth) {
        // The fill colour is stored as given and parsed only in onDraw, where an unparsable string
        // gives a white disc.
        this.smooth = smooth;
        this.fillColor = fillColor;

        // Values above max are capped, so the arc never exceeds a full circle; p 3 of max 4 gives
        // 0.75 × 360 = 270 degrees. A max of 0 yields NaN or an infinite angle, because the
        // division is in float.
        if (p > max) {
            p = max;
        }
        // 计算进度百分比
        float percentage = (float) p / max;
        float progressAngle = percentage * sweepAngle;
        // progress is the number drawn in the centre and is independent of p and max.
        this.progress = progress;

        // The animator runs for 100 ms and its update listener is given this view; the computed
        // angle is not written to the field here.
        ValueAnimator va = ValueAnimator.ofFloat(progressAngle, progressAngle);
        va.setDuration(100);
        va.setTarget(this.progressAngle);
        va.addUpdateListener(new ProgressUpdateListener(this));
        va.start();

    }

    public final float dpToPx(float dp) {
        // Uses the system display density, not the view's own resources; at density 2, 3 dp
        // becomes 6 px.
        float density = Resources.getSystem().getDisplayMetrics().density;
        return dp * density;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Integer division happens before the float conversion, so a width of 101 gives 50 rather
        // than 50.5.
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;

        //背景
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcPaint.setAntiAlias(true);
        arcPaint.setColor(Color.parseColor(trackColor));
        arcPaint.setAlpha(100);
        arcPaint.setStrokeJoin(Paint.Join.ROUND);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(dpToPx(strokeWidth));

        // 创建文本画笔，设置抗锯齿和文本对齐方式
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#FFFFFF"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dpToPx(18));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);

        try {
            int fc = Color.parseColor(fillColor);
            // 设置颜色
            // 获取RGB各个分量
            int red = Color.red(fc);
            int green = Color.green(fc);
            int blue = Color.blue(fc);

            // 设置文本颜色
            if (red > 125 || green > 125 || blue > 125) {
                textPaint.setColor(Color.BLACK);
            } else {
                textPaint.setColor(Color.WHITE);
            }

            fillPaint.setColor(fc);
        } catch (Exception e) {
            fillPaint.setColor(Color.WHITE);
        }
        fillPaint.setStyle(Paint.Style.FILL);

        // 绘制填充
        float fillSize = (getWidth() - dpToPx(1) * 2) / 2;
        canvas.drawCircle(centerX, centerY, fillSize, fillPaint);

        //进度
        if (progressAngle != 0 || smooth) {
            // Inset by the strokeWidth number plus one dp on each side. The track is a full sweep,
            // and the progress arc is drawn over it from startAngle.
            RectF rectF = new RectF(strokeWidth + dpToPx(1), strokeWidth + dpToPx(1), getWidth() - strokeWidth - dpToPx(1), getHeight() - strokeWidth - dpToPx(1));
            canvas.drawArc(rectF, startAngle, sweepAngle, false, arcPaint);
            arcPaint.setColor(Color.parseColor(progressColor));
            canvas.drawArc(rectF, startAngle, progressAngle, false, arcPaint);
        }

        // 创建一个矩形对象
        Rect bounds = new Rect();
        // 测量文本
        String text = String.valueOf(progress);
        textPaint.getTextBounds(text, 0, text.length(), bounds);

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        float top = fontMetrics.top;
        float bottom = fontMetrics.bottom;
        //绘制文本
        int baseLineY = (int) (centerY - top / 2 - bottom / 2);
        canvas.drawText(String.valueOf(progress), centerX, baseLineY, textPaint);


    }

}
