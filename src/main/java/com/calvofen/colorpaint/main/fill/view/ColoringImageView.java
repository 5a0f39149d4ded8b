package com.calvofen.colorpaint.main.fill.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.calvofen.colorpaint.data.bean.ColorSetInfo;
import com.calvofen.colorpaint.data.bean.Region;

import java.util.ArrayList;
import java.util.List;

/**
 * A vector picture being colored: its regions, the filled ones painted into a bitmap (white
 * elsewhere), the selected color, and the line, number and animation layers drawn over it.
 */
public class ColoringImageView extends AppCompatImageView {
    /** The selected color's regions; null while no color is selected. */
    public List<Region> regions;
    public List<Region> allRegions = new ArrayList<>();
    public List<Region> finishedRegions = new ArrayList<>();
    public ColorSetInfo selectedColor;
    public Region currentRegion;
    /** The picture's size in pixels: a tap at fractions x, y of it is at x * scaleX, y * scaleY. */
    public float scaleX;
    public float scaleY;
    /** "texture" paints regions with the picture's texture, anything else with their colors. */
    public String fillType;
    public Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Bitmap bitmap;
    public Canvas bitmapCanvas;
    public ForegroundNumImage numImage;
    public ForegroundAniImageView aniImage;
    public ForegroundLineImge lineImage;
    /** Maps the picture's pixels onto the view; the layers share it. */
    public Matrix matrix = new Matrix();

    public ColoringImageView(@NonNull Context context) {
        super(context);
    }

    public ColoringImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ColoringImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows a picture of the given size with its finished regions painted; texture may be null. */
    public void setPicture(int width, int height, List<Region> regions, List<Region> finished, String fillType, Bitmap texture) {
        scaleX = width;
        scaleY = height;
        allRegions = regions;
        finishedRegions = finished;
        this.fillType = fillType;
        // CLAMP repeats the texture's edge pixels past its size.
        strokePaint.setShader(texture == null ? null : new BitmapShader(texture, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Width and height must be above zero, or createBitmap throws.
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // No density: the bitmap shows at its pixel size, as the layers' paths expect.
        bitmap.setDensity(Bitmap.DENSITY_NONE);
        bitmap.eraseColor(Color.WHITE);
        bitmapCanvas = new Canvas(bitmap);
        // Finished regions are painted into the bitmap before it is handed to the view.
        for (Region region : finished) {
            paintRegion(region);
        }
        setImageBitmap(bitmap);
    }

    /** Paints a region into the picture, in its color or with the texture. */
    public void paintRegion(Region region) {
        // In texture mode the shader set in setPicture paints the region. Otherwise fillColor must
        // be a string Color.parseColor accepts, or it throws IllegalArgumentException.
        if (!"texture".equals(fillType)) {
            strokePaint.setColor(Color.parseColor(region.fillColor));
        }
        strokePaint.setStyle(Paint.Style.FILL);
        bitmapCanvas.drawPath(region.path, strokePaint);
        // The same path is then outlined 1.8 px wide, so the painted area also covers the path's
        // edge pixels.
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1.8f);
        bitmapCanvas.drawPath(region.path, strokePaint);
    }

    /** Selects a palette color, or none with null. */
    public void selectColor(ColorSetInfo info) {
        selectedColor = info;
        // No color selected leaves regions null, not empty.
        regions = info == null ? null : info.regions;
    }

    public String getSelectedColor() {
        return selectedColor == null ? null : selectedColor.color;
    }

    /** The region under a point given in fractions of the picture, or null. */
    public Region findRegionAt(float x, float y) {
        // Fractions are rounded to whole pixels. For example, x 0.5 on a picture 800 wide gives px
        // 400.
        int px = Math.round(x * scaleX);
        int py = Math.round(y * scaleY);
        RectF bounds = new RectF();
        // The first region in allRegions that holds the point wins, so the list order decides
        // between overlapping paths.
        for (Region region : allRegions) {
            // This is a cheap test against the path's exact bounds before building an
            // android.graphics.Region for the real shape.
            region.path.computeBounds(bounds, true);
            if (bounds.contains(px, py)) {
                android.graphics.Region area = new android.graphics.Region();
                // The clip is the bounds rounded outward so it covers the whole path. For example,
                // left 10.4 and right 20.2 give a clip from 10 to 21. The int cast floors only for
                // non-negative coordinates.
                area.setPath(region.path, new android.graphics.Region((int) bounds.left, (int) bounds.top,
                        (int) Math.ceil(bounds.right), (int) Math.ceil(bounds.bottom)));
                if (area.contains(px, py)) {
                    return region;
                }
            }
        }
        return null;
    }

    /** The picture goes back to fitting the view; no region is current any more. */
    public void onReset() {
        // Only the current region is cleared here.
        currentRegion = null;
    }
}
