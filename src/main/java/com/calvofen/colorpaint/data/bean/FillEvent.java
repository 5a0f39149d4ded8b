package com.calvofen.colorpaint.data.bean;

/** Posted (sticky) when a picture's fill state changes: finished, deleted or restarted. */
public class FillEvent {
    /**
     * Sticky, so a screen that subscribes later still gets the last change.
     */
    public String imgId;
}
