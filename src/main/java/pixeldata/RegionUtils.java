package pixeldata;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SparseArray;

import com.calvofen.colorpaint.data.bean.Region;

import java.util.List;

/** Region lookups and geometry of pixel pictures; pixels are indexes y * mapWidth + x. */
public class RegionUtils {

    public static boolean containsRegion(List<Region> regions, int key) {
        return findRegion(regions, key) != null;
    }

    /**
     * The scan is linear and returns the first region with that number. A null list gives null.
     */
    public static Region findRegion(List<Region> regions, int number) {
        if (regions != null) {
            for (Region region : regions) {
                if (region.number == number) {
                    return region;
                }
            }
        }
        return null;
    }

    /** The smallest rectangle holding the region's pixels (right and bottom exclusive). */
    public static Rect getRegionBounds(SparseArray<int[]> regionPixels, int regionNum, int mapWidth) {
        // The sides start inverted, so the first pixel sets all four of them.
        Rect rect = new Rect(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
        int[] positions = regionPixels.get(regionNum);
        if (positions == null || positions.length == 0) {
            // An unknown or empty region gives an empty Rect(0, 0, 0, 0).
            return new Rect();
        }
        for (int position : positions) {
            // With mapWidth 100, position 250 is x 50, y 2, which pushes right to at least 51 and
            // bottom to at least 3.
            int x = position % mapWidth;
            int y = position / mapWidth;
            rect.left = Math.min(rect.left, x);
            rect.top = Math.min(rect.top, y);
            rect.right = Math.max(rect.right, x + 1);
            rect.bottom = Math.max(rect.bottom, y + 1);
        }
        return rect;
    }

    /** How far the point lies outside the rectangle; 0 inside it. */
    public static double distanceToRect(Point point, RectF rect) {
        // Each axis measures only the overshoot beyond the nearer edge: the point (0, 0) against a
        // rect starting at (3, 4) is 5 away.
        double dx = Math.max(Math.max(rect.left - point.x, point.x - rect.right), 0);
        double dy = Math.max(Math.max(rect.top - point.y, point.y - rect.bottom), 0);
        return Math.hypot(dx, dy);
    }

    /** The region's own colored pixels cut out to its bounds, the rest transparent; null if empty. */
    public static Bitmap createRegionBitmap(int[] positions, Rect rect, int[] basePixels, int mapWidth) {
        // rect has to come from getRegionBounds for the same positions and mapWidth. Otherwise an
        // index can fall outside pixels.
        if (positions == null || rect.isEmpty()) {
            return null;
        }
        int[] pixels = new int[rect.width() * rect.height()];
        for (int position : positions) {
            int x = position % mapWidth - rect.left;
            int y = position / mapWidth - rect.top;
            pixels[y * rect.width() + x] = basePixels[position];
        }
        return Bitmap.createBitmap(pixels, rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
    }
}
