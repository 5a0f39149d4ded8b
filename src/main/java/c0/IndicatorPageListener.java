/*
 * Forwards ViewPager2 page selections to a MagicIndicator so its highlighted tab matches the
 * current page.
 */
package c0;

import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

/** Makes the indicator follow the pager's selected page. */
public class IndicatorPageListener extends ViewPager2.OnPageChangeCallback {
    private final MagicIndicator indicator;

    public IndicatorPageListener(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onPageSelected(int position) {
        // Scroll progress is not passed on here, so the indicator gets no updates during a swipe
        // from this listener.
        indicator.onPageSelected(position);
    }
}
