package pixeldata;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Rect;

/** One region's fill as drawn: its picture, where that sits, and the clip that reveals it. */
public class RegionAnimation {
    public Path clipPath;
    public Rect bounds;
    public Bitmap bitmap;
    public int regionNumber;
}
