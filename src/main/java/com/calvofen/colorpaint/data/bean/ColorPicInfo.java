package com.calvofen.colorpaint.data.bean;

import android.graphics.Bitmap;

/** The picture the coloring screen has just finished, handed to the share screen in memory. */
public class ColorPicInfo {
    public String imgId;
    /**
     * Kept only in memory; nothing here writes it to a file.
     */
    public Bitmap mFinishedBitmap;
}
