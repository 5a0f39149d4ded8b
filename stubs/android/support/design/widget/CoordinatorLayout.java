/*
 * Stand-in for the old design library's CoordinatorLayout (see AppBarLayout): a type that
 * SmartRefreshLayout checks its content against; the app has no design library, so no view is one.
 */
package android.support.design.widget;

import android.content.Context;
import android.view.ViewGroup;

public abstract class CoordinatorLayout extends ViewGroup {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
