package x1;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** A wallpaper event card: banner, name, description and start date. */
public class WallpaperViewHolder extends RecyclerView.ViewHolder {
    /**
     * The constructor leaves these views null; they need assigning before the holder is bound.
     */
    public ImageView bannerImage;
    public TextView nameView;
    public TextView descView;
    public TextView dateView;

    public WallpaperViewHolder(View itemView) {
        super(itemView);
    }
}
