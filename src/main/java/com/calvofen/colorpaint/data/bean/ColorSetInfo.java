package com.calvofen.colorpaint.data.bean;

import java.util.ArrayList;
import java.util.List;

/** One palette color of a picture: its number, its regions and how many are filled. */
public class ColorSetInfo {
    public int number;
    /** The color, as Region.fillColor writes it. */
    public String color;
    /**
     * Starts empty, never null, so regions can be added without a check.
     */
    public List<Region> regions = new ArrayList<>();
    public int finishedCount;
    public int totalCount;
}
