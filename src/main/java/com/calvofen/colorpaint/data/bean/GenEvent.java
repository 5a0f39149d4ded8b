package com.calvofen.colorpaint.data.bean;

/** Posted (sticky) when a finished picture's fill video has been made: its file and picture. */
public class GenEvent {
    public String imgId;
    /**
     * The video file made for imgId.
     */
    public String path;
}
