/*
 * Displays a recorded Picture as an image layer through a PictureDrawable, and disables itself at
 * construction. The picture reference is kept in a field, and both transform and drawing are left
 * to AppCompatImageView: the matrix given to setImageMatrix is simply handed on.
 */
package com.calvofen.colorpaint.main.fill.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.drawable.PictureDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

public class ForegroundLineImge extends AppCompatImageView {
    public Picture picture;

    public ForegroundLineImge(@NonNull Context context) {
        super(context);
        setEnabled(false);
    }

    public ForegroundLineImge(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnabled(false);
    }

    public void setPicture(Picture picture) {
        this.picture = picture;
        setImageDrawable(new PictureDrawable(picture));
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
    }
}
