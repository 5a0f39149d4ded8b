package pixeldata;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;

/** One region's fill in progress: its colored pixels (bitmap at bounds), shown inside clipPath. */
public class RegionAnimation {
    public Path clipPath;
    public Rect bounds;
    public Bitmap bitmap;
    /**
     * This is the region key, the same value as Region.number and the key in the region map.
     */
    public int regionNumber;
}
