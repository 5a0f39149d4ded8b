package loader;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.calvofen.colorpaint.data.bean.PbnActivity;
import com.calvofen.colorpaint.main.activity.PaintActivityFragment;

import callback.EventCallback;

import wallpaper.WallpaperDataSource;

/**
 * Listens to an image load, one job per code. 1: once an event's guide image is ready, and while
 * the fragment is shown, it pops up; tapping it opens the event (a wallpaper event, type 2, its
 * wallpaper screen, else its card screen).
 */
public class ImageLoadListener implements RequestListener<Drawable> {
    public final int code;
    public final PaintActivityFragment fragment;
    public final PbnActivity product;

    public ImageLoadListener(int code, PaintActivityFragment fragment, PbnActivity product) {
        this.code = code;
        this.fragment = fragment;
        this.product = product;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // false lets Glide go on to its usual failure handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        FragmentActivity activity = fragment.getActivity();
        // Only code 1 shows a dialog, and a detached or paused fragment gets none, so nothing pops
        // up over another screen.
        if (code != 1 || activity == null || !fragment.isResumed()) {
            return false;
        }
        // Built on the activity, as a dialog window needs an activity context.
        Dialog dialog = new Dialog(activity);
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        image.setOnClickListener(v -> {
            // Dismissed before opening so the popup does not stay over the new screen.
            dialog.dismiss();
            if (product.getType() == 2) {
                new WallpaperDataSource(1).open(product);
            } else {
                new EventCallback(activity, 12).onItemClick(product);
            }
        });
        image.setImageDrawable(resource);
        dialog.setContentView(image);
        dialog.show();
        // false so Glide still delivers the drawable to its target.
        return false;
    }
}
