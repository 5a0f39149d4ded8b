/*
 * The navigator asks getCount how many titles to build and getTitleView for each one, and both
 * read the public categories list at each call. That list must hold an entry for every index below
 * the count. The two title colors are resolved once, when the adapter is built.
 */
package t0;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.calvofen.colorpaint.data.bean.Category;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import q0.TitleClickListener;

/** The category tabs: one title per category, tagged with its index for the click listener. */
public class TitleAdapter extends CommonNavigatorAdapter {
    /**
     * Filled by the caller; this class never adds to it.
     */
    public final List<Category> categories = new ArrayList<>();
    private final TitleClickListener clickListener;
    private final int normalColor;
    private final int selectedColor;

    public TitleAdapter(Context context, TitleClickListener clickListener) {
        this.clickListener = clickListener;
        // Read here once from the tabText and tabSelected colors, so every title built later
        // reuses these values.
        normalColor = ContextCompat.getColor(context, R.color.tabText);
        selectedColor = ContextCompat.getColor(context, R.color.tabSelected);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        SimplePagerTitleView title = new SimplePagerTitleView(context);
        title.setText(categories.get(index).sName);
        title.setNormalColor(normalColor);
        title.setSelectedColor(selectedColor);
        // Boxed to an Integer; TitleClickListener casts it back and sets the pager to it, so the
        // title at index 2 opens the third page.
        title.setTag(index);
        // A single listener serves every title, because the tag tells the titles apart.
        title.setOnClickListener(clickListener);
        return title;
    }
}
