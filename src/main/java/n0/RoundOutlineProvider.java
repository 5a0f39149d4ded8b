package n0;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** A rounded-rectangle outline over the whole view, for clipping its corners. */
public class RoundOutlineProvider extends ViewOutlineProvider {
    private static final float RADIUS_DP = 12f;

    @Override
    public void getOutline(View view, Outline outline) {
        // The radius is 12 dp turned into pixels, so at density 2.0 the corners round by 24 px.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                RADIUS_DP * view.getResources().getDisplayMetrics().density);
    }
}
