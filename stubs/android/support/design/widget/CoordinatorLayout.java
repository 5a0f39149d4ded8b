package android.support.design.widget;

/** Shim for SmartRefreshLayout's kernel (see AppBarLayout): no view is a CoordinatorLayout. */
public class CoordinatorLayout {
}
