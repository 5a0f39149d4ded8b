package x1;

import android.view.View;

import com.calvofen.colorpaint.data.bean.PbnActivity;
import com.calvofen.colorpaint.main.activity.widget.WallpaperAdapter;

/** A tapped wallpaper event goes to the adapter's data source, which opens it. */
public class WallpaperClickListener implements View.OnClickListener {
    public final WallpaperAdapter adapter;
    public final PbnActivity activity;

    public WallpaperClickListener(WallpaperAdapter adapter, PbnActivity activity) {
        this.adapter = adapter;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The data source is read from the adapter at tap time, not when this listener was made.
        adapter.dataSource.open(activity);
    }
}
