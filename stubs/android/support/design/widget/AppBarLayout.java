package android.support.design.widget;

/**
 * Shim for SmartRefreshLayout's kernel (see build/Jetify.java), whose optional AppBarLayout
 * support must load: the design library is not in this build, so no view is an AppBarLayout.
 */
public class AppBarLayout {
    /**
     * Empty here; the library's declares onOffsetChanged(AppBarLayout, int).
     */
    public interface OnOffsetChangedListener {
    }
}
