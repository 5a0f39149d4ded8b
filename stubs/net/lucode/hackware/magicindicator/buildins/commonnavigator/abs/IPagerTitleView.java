/* Stand-in for MagicIndicator (see net.lucode.hackware.magicindicator.MagicIndicator). */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/** A title of a CommonNavigator; it is told when its page is selected or left. */
public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    /**
     * MagicIndicator also declares onEnter and onLeave.
     */
    void onDeselected(int index, int totalCount);
}
