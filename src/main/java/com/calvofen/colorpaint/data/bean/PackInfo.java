package com.calvofen.colorpaint.data.bean;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** One picture's local state: its files, its progress and whether it is finished. */
@Entity(tableName = "pack_info")
public class PackInfo {
    /**
     * Status runs 0 new, 1 coloring, 2 finished. The daily list marks a picture done only at
     * STATUS_FINISHED.
     */
    public static final int STATUS_NEW = 0;
    public static final int STATUS_COLORING = 1;
    public static final int STATUS_FINISHED = 2;

    /**
     * imgId is the key, so there is one row per picture. It defaults to "" so that a new instance
     * never holds a null key.
     */
    @PrimaryKey
    @NonNull
    public String imgId = "";
    /** The picture's paint type, such as "texture". */
    public String type;
    public int status;
    @ColumnInfo(name = "modified_time")
    public long modifiedTime;
    @ColumnInfo(name = "create_time")
    public long createTime;
    public int block_count;
    public int finished_count;
    /** A local file path, or an "http" address. */
    public String thumb;
    @ColumnInfo(name = "res_path")
    public String resPath;
    @ColumnInfo(name = "main_color")
    public String mainColor;
    @ColumnInfo(name = "vector_file")
    public String vectorFile;
    @ColumnInfo(name = "texture_file")
    public String textureFile;
    @ColumnInfo(name = "zip_path")
    public String zipPath;
    @ColumnInfo(name = "video_path")
    public String videoPath;
    /** 2 is a pixel picture; any other value a vector one. */
    public int version;
    public String category;
}
