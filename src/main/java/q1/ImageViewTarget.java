package q1;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/** A Glide target for any view: an ImageView shows the image, any other view gets it as background. */
public class ImageViewTarget extends CustomViewTarget<View, Drawable> {

    public ImageViewTarget(View view) {
        super(view);
    }

    /**
     * A finished load replaces what the view shows, whatever its kind.
     */
    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        show(resource);
    }

    /** A failed load leaves what the view shows. */
    @Override
    public void onLoadFailed(Drawable errorDrawable) {
    }

    @Override
    protected void onResourceCleared(Drawable placeholder) {
        // Clearing shows the placeholder, which can be null and so empties the view.
        show(placeholder);
    }

    private void show(Drawable drawable) {
        // Views that are not ImageViews take the drawable as their background.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }
}
