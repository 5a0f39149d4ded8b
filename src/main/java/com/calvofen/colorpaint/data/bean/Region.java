package com.calvofen.colorpaint.data.bean;

import android.graphics.Path;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/** One region (or pixel cell) of a picture; the stored rows are the filled ones. */
@Entity(tableName = "region_info")
public class Region {
    /**
     * Room generates this id. The rows of one picture are found through imgId.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String imgId;
    /** "x_y_r_n" for vector regions: label centre, radius and number. */
    public String regionId;
    public String fillColor;
    /**
     * For pixel cells, the number is what RegionUtils.containsRegion looks up in the view's
     * finished regions.
     */
    public int number;
    public long modifiedTime;
    public int progress;
    public String type;
    /** Where the fill started, in picture pixels. */
    @ColumnInfo(name = "c_x")
    public int clickX;
    @ColumnInfo(name = "c_y")
    public int clickY;

    /** Pixel pictures: the palette number and the label circle. */
    @Ignore
    public int colorNum;
    /**
     * A hint zooms to (tX, tY) of the first unfilled cell of the selected color.
     */
    @Ignore
    public float tX;
    @Ignore
    public float tY;
    @Ignore
    public float tR;
    /** Vector pictures: the label circle and the outline. */
    @Ignore
    public float x;
    @Ignore
    public float y;
    @Ignore
    public float r;
    @Ignore
    public Path path;
}
