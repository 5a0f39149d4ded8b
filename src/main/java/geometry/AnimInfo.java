package geometry;

import android.graphics.Path;

/** One running fill animation: the region's outline, clipped to a growing circle, in a color. */
public class AnimInfo {
    public Path clipPath;
    public Path path;
    /**
     * Packed ARGB color int, as Paint.setColor takes it.
     */
    public int color;
}
