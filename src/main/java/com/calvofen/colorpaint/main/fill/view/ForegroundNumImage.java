/*
 * Records the color number of each unfinished region as text into a Picture, then replays that
 * picture under the stored view matrix. setRegionInfo derives each region's centre and radius from
 * its id. setColorInfo maps color strings to palette entries, and setFinishedInfo or
 * indexFinishedRegions record which region numbers are done. recordLabels uses all of these plus
 * width, height and scale, so they must be set before it runs. It re-records from scratch on each
 * call and then invalidates the view.
 */
package com.calvofen.colorpaint.main.fill.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Picture;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.calvofen.colorpaint.data.bean.ColorSetInfo;
import com.calvofen.colorpaint.data.bean.Region;

import c0.DeviceUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 前景数字层
 */

public class ForegroundNumImage extends AppCompatImageView {
    public Paint textPaint;
    public Matrix matrix;

    /**
     * Text metrics cached per region, so getFontMetricsInt runs once for each; lookups depend on
     * Region's equals and hashCode.
     */
    public HashMap<Region, Paint.FontMetricsInt> fontMetricsCache = new HashMap<>();
    public HashMap<String, ColorSetInfo> colorInfoMap = new HashMap<>();

    public List<Region> regions;
    public List<ColorSetInfo> colorSetInfos;
    public List<Region> finishedRegions;
    /**
     * Finished regions by number. recordLabels skips any region whose number is present here,
     * which is how a filled region's label disappears.
     */
    public SparseArray<Region> regionsByNumber = new SparseArray<>();
    public int width, height;
    public Picture picture = new Picture();
    public float scale;

    public ForegroundNumImage(@NonNull Context context) {
        super(context);
        initPaint();
    }

    public ForegroundNumImage(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public ForegroundNumImage(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();

    }


    public void setRegionInfo(List<Region> regions) {
        this.regions = regions;
        //装载区域信息
        for (Region r : regions) {
            // Only ids with exactly four underscore-separated parts are read: the first three give
            // centre x, centre y and radius, and the fourth is unused. For "12_30_6_1" that is x
            // 12, y 30, r 6. Other ids leave the region's values unchanged.
            String[] parts = r.regionId.split("_");
            if (parts.length == 4) {
                float cx = DeviceUtil.parseFloat(parts[0]);
                float cy = DeviceUtil.parseFloat(parts[1]);
                float rr = DeviceUtil.parseFloat(parts[2]);

                r.x = cx;
                r.y = cy;
                r.r = rr;
            }
        }
    }

    public void setColorInfo(List<ColorSetInfo> colorSetInfos) {
        this.colorSetInfos = colorSetInfos;
        for (ColorSetInfo info : colorSetInfos) {
            // The first entry per color string wins, and the map is never cleared, so entries from
            // earlier calls stay.
            if (!colorInfoMap.containsKey(info.color)) {
                colorInfoMap.put(info.color, info);
            }
        }
    }

    public void setFinishedInfo(List<Region> finishedRegions) {
        this.finishedRegions = finishedRegions;

        indexFinishedRegions();
    }

    public final void indexFinishedRegions() {
        // finishedRegions must be non-null. Only the first region per number is indexed and
        // nothing is ever removed, so the set of hidden labels only grows.
        for (Region r : finishedRegions) {
            if (regionsByNumber.get(r.number) == null) {
                regionsByNumber.put(r.number, r);
            }
        }
    }


    public void setColorType(String colorType) {
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        this.matrix = matrix;
    }

    public void setTextureBitmap(Bitmap textureBitmap) {


    }

    public final void initPaint() {
        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);
        // Centre alignment makes the x passed to drawText the horizontal middle of the text.
        textPaint.setTextAlign(Paint.Align.CENTER);
        setEnabled(false);
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until setImageMatrix has supplied a matrix. setMatrix replaces the
        // canvas transform rather than combining with it.
        if (picture != null && matrix != null) {
            canvas.setMatrix(matrix);
            canvas.drawPicture(picture);
        }
    }

    public final void recordLabels() {
        // Recording starts before the early return, so an empty region list still ends up as an
        // empty picture.
        Canvas canvas = picture.beginRecording(width, height);
        Paint paint = textPaint;

        if (regions == null || regions.size() == 0) {
            picture.endRecording();
            invalidate();
            return;
        }

        // Minimum scaled label area: 1200 normally, 6400 when the drawing is wider than 2000.
        double areaLimit = 400 * 3.0;

        if (width > 2000) {
            areaLimit = 6400.0;
        }

        for (Region r : regions) {
            if (r == null || colorInfoMap.get(r.fillColor) == null || TextUtils.isEmpty(r.regionId)) {
                continue;
            }

            if (regionsByNumber.get(r.number) != null) continue;

            //保护，有些无大小数据
            if (r.r <= 0) continue;

            RectF rr = new RectF(r.x - r.r, r.y - r.r, r.x + r.r, r.y + r.r);
            // Zoom factor for the size test. Scales under 0.5 are treated as 1, while scales from
            // 0.5 up to 1 shrink the area and drop more labels.
            float sc = scale; //放大
            if (scale < 0.5f) {
                sc = 1;
            }

            // The area is (2r)², compared after multiplying by sc². Example: r = 10 gives 400. At
            // scale 1 that is under 1200 and skipped; at scale 2 it becomes 1600 and is drawn.
            float area = rr.width() * rr.height();
            if ((area * sc * sc) < areaLimit) {
                continue;
            }

            Paint.FontMetricsInt fontMetrics;
            // The text size is the radius. It is set in both branches because the cached metrics
            // don't change the paint.
            if (fontMetricsCache.containsKey(r)) {
                fontMetrics = fontMetricsCache.get(r);
                paint.setTextSize(r.r);
            } else {
                paint.setTextSize(r.r);
                fontMetrics = paint.getFontMetricsInt();
                fontMetricsCache.put(r, fontMetrics);
            }
            float top = fontMetrics.top;
            float bottom = fontMetrics.bottom;
            // top is negative and bottom positive, so subtracting their halves centres the text
            // vertically. With top -40 and bottom 10 the baseline lands 15 below centreY.
            int baseLineY = (int) (rr.centerY() - top / 2 - bottom / 2);
            ColorSetInfo info = colorInfoMap.get(r.fillColor);

            // The label is the palette number of the region's fill color.
            canvas.drawText("" + info.number, rr.centerX(), baseLineY, paint);
        }

        picture.endRecording();

        invalidate();
    }
}
