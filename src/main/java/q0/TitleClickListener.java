package q0;

import android.view.View;

import com.calvofen.colorpaint.main.paint.PaintContainerFragment;

/** A tapped category title (tagged with its index) shows that category's page. */
public class TitleClickListener implements View.OnClickListener {
    private final PaintContainerFragment fragment;

    public TitleClickListener(PaintContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The tag must be the Integer index TitleAdapter sets; any other tag fails the cast or
        // unboxing.
        fragment.viewPager.setCurrentItem((Integer) view.getTag());
    }
}
