/*
 * Stand-in for the old design library's AppBarLayout: SmartRefreshLayout (built against the support
 * library, which the build's Jetifier step does not map this library's names for) names it in
 * its CoordinatorLayout support, so the type must exist to load; the app has no design library, so
 * no view is one.
 */
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class AppBarLayout extends LinearLayout {
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout layout, int offset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    public abstract void addOnOffsetChangedListener(OnOffsetChangedListener listener);

    public abstract int getTotalScrollRange();
}
