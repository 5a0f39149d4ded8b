package j0;

import android.graphics.Bitmap;

import com.calvofen.colorpaint.data.bean.ColorPicInfo;

/**
 * The in-memory hand-over from the coloring screens to the share screen: the finished picture and
 * the progress snapshot, until the share screen releases them.
 */
public class PaintDataManager {
    /**
     * One instance for the process; everything it holds lives only in memory.
     */
    private static final PaintDataManager INSTANCE = new PaintDataManager();

    public ColorPicInfo colorPicInfo;
    public PaintProgressSnapshot progressSnapshot;
    /** Set when the share screen has released the picture it was given. */
    public boolean colorPicReleased;
    public boolean snapshotReleased;

    public static PaintDataManager getInstance() {
        return INSTANCE;
    }

    /** Called by a coloring screen as it finishes a picture: a copy of it, for the share screen. */
    public void putFinishedPicture(String imgId, Bitmap bitmap) {
        // A null bitmap leaves any earlier picture in place.
        if (bitmap != null) {
            ColorPicInfo info = new ColorPicInfo();
            info.imgId = imgId;
            // Copied so the coloring screen can recycle its own bitmap without touching this one.
            info.mFinishedBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
            colorPicInfo = info;
        }
    }

    public void releaseColorPic() {
        if (colorPicInfo != null) {
            recycle(colorPicInfo.mFinishedBitmap);
            colorPicInfo = null;
        }
    }

    public void releaseSnapshot() {
        if (progressSnapshot != null) {
            recycle(progressSnapshot.bitmap);
            progressSnapshot = null;
        }
    }

    private static void recycle(Bitmap bitmap) {
        // Skips bitmaps that are already recycled, so releasing twice does no harm.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
