/*
 * Draws the color numbers of unfinished regions as an overlay that follows the main view's zoom.
 * redrawLabels records the labels into a Picture in map coordinates, and onDraw replays it through
 * the matrix set by setImageMatrix. PaintImageView fills in regions, finishedRegions, the map size
 * and scale, and each matrix or scale change re-records the labels.
 */
package com.calvofen.colorpaint.main.fill.pixel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.calvofen.colorpaint.data.bean.Region;

import java.util.List;

import pixeldata.RegionUtils;

public class PixForegroundImageView extends AppCompatImageView {
    public Paint paint;
    public Picture picture = new Picture();
    public Matrix imageMatrix;
    public SparseArray<Region> regions;
    public float scale;
    public List<Region> finishedRegions;
    public Context context;
    public int mapWidth = 2048;
    public int mapHeight = 2048;

    public PixForegroundImageView(@NonNull Context context) {
        super(context);
        this.context = context;
        initPaint();
    }

    public PixForegroundImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaint();
    }

    public PixForegroundImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Skips finished regions and labels too small on screen. A label's box is 2*tR square, and its
     * area times scale squared must reach the threshold. For example, tR 10 gives 400, which at
     * scale 4 becomes 6400 and passes on a map wider than 2000.
     */
    public final void redrawLabels() {
        Canvas canvas = picture.beginRecording(mapWidth, mapHeight);
        if (regions != null && regions.size() != 0) {
            double minArea = mapWidth > 2000 ? 6400 : 1200;
            for (int i = 0; i < regions.size(); i++) {
                int key = regions.keyAt(i);
                if (RegionUtils.containsRegion(finishedRegions, key)) continue;
                Region region = regions.valueAt(i);
                int colorNum = region.colorNum;
                RectF rect = new RectF(region.tX - region.tR, region.tY - region.tR, region.tX + region.tR, region.tY + region.tR);
                //文字扑小隐藏---
                float curScale = scale < 0.5 ? 1f : scale;
                double area = rect.width() * rect.height() * curScale * curScale;
                if (area < minArea) {
                    continue;
                }
                // Text size equals the region radius, so labels grow with the region.
                paint.setTextSize(region.tR);

                Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
                // Centers the text vertically: top is negative and bottom positive, so with top
                // -11 and bottom 3 the baseline is centerY + 4.
                float baseline = rect.centerY() - metrics.top / 2.0f - metrics.bottom / 2.0f;
                canvas.drawText("" + colorNum, rect.centerX(), (int) baseline, paint);
            }
        }
        picture.endRecording();
        invalidate();
    }


    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until a matrix has been set.
        if (picture != null && imageMatrix != null) {
            canvas.setMatrix(imageMatrix);
            canvas.drawPicture(picture);
        }
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        this.imageMatrix = matrix;
        redrawLabels();
    }

}
