/* Stand-in for MagicIndicator (see net.lucode.hackware.magicindicator.MagicIndicator). */
package net.lucode.hackware.magicindicator.abs;

/** What a MagicIndicator shows: it follows the selected page. */
public interface IPagerNavigator {
    void onPageSelected(int position);
}
