package geometry;

import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;

import com.calvofen.colorpaint.data.bean.Region;

import java.util.List;

/** Geometry of vector regions. */
public class GeometryUtil {

    /** Distance from a point to a rectangle; 0 inside it. */
    public static double distanceToRegion(Point point, RectF rect) {
        // Per axis, the gap past the nearer edge, or 0 between edges: x at 5 with left at 10 gives
        // 5.
        double dx = Math.max(Math.max(rect.left - point.x, point.x - rect.right), 0);
        double dy = Math.max(Math.max(rect.top - point.y, point.y - rect.bottom), 0);
        return Math.hypot(dx, dy);
    }

    /** The region with this number, or null. */
    public static Region findInList(List<Region> regions, int number) {
        // A null list counts as empty; if numbers repeat, the first match wins.
        if (regions != null) {
            for (Region region : regions) {
                if (region.number == number) {
                    return region;
                }
            }
        }
        return null;
    }

    /** The diagonal of the path's bounds: a circle of this radius around any point in them covers the path. */
    public static int pathSize(Path path) {
        RectF bounds = new RectF();
        path.computeBounds(bounds, false);
        // Rounded up so the circle never falls short; a 30 by 40 box gives 50.
        return (int) Math.ceil(Math.hypot(bounds.width(), bounds.height()));
    }

    public static boolean containsNumber(List<Region> regions, int number) {
        return findInList(regions, number) != null;
    }
}
