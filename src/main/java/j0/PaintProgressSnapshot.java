package j0;

import android.graphics.Bitmap;

/** A picture as far as it is colored, handed to the share screen in memory. */
public class PaintProgressSnapshot {
    public String imgId;
    /**
     * Recycled by PaintDataManager.releaseSnapshot and unusable after that.
     */
    public Bitmap bitmap;
}
