/*
 * Draws the fill animations of newly coloured regions over the picture. Each running Animator maps
 * to an AnimInfo whose clipPath, path and color drive onDraw. onDraw clips to the union of all
 * clip paths, then paints every path either with a texture shader or with that animation's color.
 * setImageMatrix records the transform used for that drawing and finishes and drops the running
 * animations. setColorType must come before setTextureBitmap, because the shader is installed only
 * when the type is already "texture".
 */
package com.calvofen.colorpaint.main.fill.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import geometry.AnimInfo;

import java.util.concurrent.ConcurrentHashMap;

public class ForegroundAniImageView extends AppCompatImageView {
    public Path path = new Path();

    /**
     * Keyed by animator. It is a concurrent map, so onDraw can iterate it while entries are added
     * or removed elsewhere without a ConcurrentModificationException.
     */
    public ConcurrentHashMap<Animator, AnimInfo> animations = new ConcurrentHashMap<>();
    public Paint paint;
    public Matrix matrix;
    public String colorType;
    public Bitmap textureBitmap;

    public ForegroundAniImageView(Context context) {
        super(context);
        init();
    }

    public ForegroundAniImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ForegroundAniImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public final void init() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public void setColorType(String colorType) {
        this.colorType = colorType;
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        this.matrix = matrix;
        // Finishes every running fill animation at once and forgets it, so none keeps drawing
        // under the new transform. An exception while ending an animator leaves the loop before
        // clear() runs.
        try {
            if (!animations.isEmpty()) {
                for (Animator ani : animations.keySet()) {
                    ani.end();
                }
                animations.clear();
            }
        } catch (Exception ignored) {

        }
    }

    public void setTextureBitmap(Bitmap textureBitmap) {
        this.textureBitmap = textureBitmap;

        if ("texture".equals(colorType)) {
            // CLAMP on both axes stretches the bitmap's edge pixels beyond its bounds instead of
            // tiling it.
            BitmapShader bs = new BitmapShader(textureBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(bs);
        }
    }


    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        if (!animations.isEmpty()) {
            canvas.save();
            canvas.setMatrix(matrix);

            //union of all clip paths
            path.reset();
            // The shared path is reset first so clip areas from earlier frames don't accumulate.
            // With no clip paths the union stays empty and nothing below is visible.
            for (Animator ani : animations.keySet()) {
                // get can return null if the entry was removed after keySet was read; such entries
                // are skipped.
                AnimInfo animInfo = animations.get(ani);
                if (animInfo != null) {
                    Path clipPath = animInfo.clipPath;
                    if (clipPath != null) {
                        path.op(clipPath, Path.Op.UNION);
                    }
                }
            }

            canvas.clipPath(path);

            for (Animator ani : animations.keySet()) {
                AnimInfo animInfo = animations.get(ani);
                if (animInfo == null) continue;

                // In texture mode the paint keeps its bitmap shader and no color is set; otherwise
                // each animation paints with its own color.
                if ("texture".equals(colorType) && textureBitmap != null) {

                    canvas.drawPath(animInfo.path, paint);

                }else{
                    paint.setColor(animInfo.color);
                    canvas.drawPath(animInfo.path, paint);
                }
            }
            // Undoes the matrix and clip so later drawing on this canvas is not affected.
            canvas.restore();
        }
    }



}
