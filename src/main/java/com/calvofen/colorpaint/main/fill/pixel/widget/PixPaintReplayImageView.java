/*
 * Replays recorded fill steps scaled to the view's width. Finished steps are drawn whole, steps
 * still running are drawn clipped to their path, and the line art picture goes on top. Steps are
 * RegionAnimation objects held in two lists, and completeStep moves one from the active list to
 * the done list. Nothing is drawn until setPicW gives a positive picture width.
 */
package com.calvofen.colorpaint.main.fill.pixel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;
import java.util.Iterator;

import pixeldata.RegionAnimation;
import replay.ReplayHolder;

public class PixPaintReplayImageView extends AppCompatImageView {
    public float scale;
    /**
     * Running steps, each drawn clipped to its clip path.
     */
    public ArrayList activeSteps = new ArrayList<>();
    /**
     * Finished steps, drawn in full beneath the running ones.
     */
    public ArrayList doneSteps = new ArrayList();
    public Matrix tempMatrix = new Matrix();
    public Picture linePic;
    public ReplayHolder replayHolder;
    public int picWidth;
    public static final int DEFAULT_FLAG = 0;

    public Paint paint = new Paint();
    public Matrix drawMatrix = new Matrix();

    public PixPaintReplayImageView(@NonNull Context context) {
        super(context);
    }

    public PixPaintReplayImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (picWidth <= 0) return;
        // Map coordinates are scaled to fit the width; a 1080-wide view over a 2048-wide picture
        // gives about 0.527.
        scale = (float) getWidth() / picWidth;

        // 背景绘制--
        if (!doneSteps.isEmpty()) {
            for (Object doneStep : doneSteps) {
                RegionAnimation step = (RegionAnimation) doneStep;
                drawMatrix.reset();
                // Translating first and then scaling means the step's map offset is scaled too.
                drawMatrix.preTranslate(step.bounds.left, step.bounds.top);
                drawMatrix.postScale(scale, scale);
                if (step.bitmap == null || step.bitmap.isRecycled()) continue;
                canvas.drawBitmap(step.bitmap, drawMatrix, paint);
            }
        }


        if (!activeSteps.isEmpty()) {
            for (Object activeStep : activeSteps) {
                RegionAnimation step = (RegionAnimation) activeStep;
                canvas.save();
                drawMatrix.reset();
                drawMatrix.postScale(scale, scale);
                // The step's clip path is transformed into view coordinates before clipping. save
                // and restore keep each clip to its own step.
                step.clipPath.transform(drawMatrix);
                canvas.clipPath(step.clipPath);
                drawMatrix.reset();
                drawMatrix.preTranslate(step.bounds.left, step.bounds.top);
                drawMatrix.postScale(scale, scale);
                if (step.bitmap != null && !step.bitmap.isRecycled()) {
                    canvas.drawBitmap(step.bitmap, drawMatrix, paint);
                }
                canvas.restore();
            }
        }


        if (linePic != null) {
            canvas.save();
            tempMatrix.reset();
            tempMatrix.postScale(scale, scale);
            canvas.setMatrix(tempMatrix);
            canvas.drawPicture(linePic);
            canvas.restore();
        }
    }

    public interface ReplayCallback {
    }


    /**
     * Width of the picture in map pixels; onDraw uses it to set the draw scale.
     */
    public void setPicW(int w) {
        this.picWidth = w;
    }

    public void setPicH(int h) {
    }

    public void setLinePic(Picture pic) {
        this.linePic = pic;
    }

    /**
     * Moves the first active step whose regionNumber equals stepId into doneSteps, adding it only
     * if it is not already there. With no match, nothing changes.
     */
    public static void completeStep(PixPaintReplayImageView replayView, int stepId) {
        if (replayView.activeSteps.isEmpty()) return;
        try {
            Iterator it = replayView.activeSteps.iterator();

            RegionAnimation step;
            do {
                if (!it.hasNext()) return;
                step = (RegionAnimation) it.next();
            } while(step.regionNumber != stepId);

            if (!replayView.doneSteps.contains(step)) replayView.doneSteps.add(step);
            it.remove();
        } catch (Exception ignored) {
        }
    }
}
