package com.calvofen.colorpaint.data.bean;

import d0.PackRepository;

/** One picture as the content server lists it. */
public class PaintInfo {
    /**
     * The same id keys the local PackInfo, the region rows and the saved thumb.
     */
    public String imgId;
    /** Thumbnail and background thumbnail, on the origin and on the CDN. */
    public String thumbUrl;
    public String thumCdn;
    public String bgthumb;
    public String bgthumbcdn;
    /** 2 is a pixel picture; any other value a vector one. */
    public int version;
    /** "texture" pictures are locked behind a rewarded ad until rewarded or loaded. */
    public String paint_type;
    /** 1 once the picture's reward has been earned. */
    public long reward;
    public String category;
    /** A daily picture's day, yyyy-MM-dd. */
    public String date;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getThumCdn() {
        return thumCdn;
    }

    /** Whether the picture's pack is already on this device. */
    public boolean isLoaded() {
        // Looks the pack up on every call rather than keeping the answer, so it follows packs
        // saved or removed since the last call.
        return PackRepository.getInstance().getPackInfo(imgId) != null;
    }
}
