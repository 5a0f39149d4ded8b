package y0;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

/** Shows a picture's thumbnail while the ad that unlocks it loads; it closes when the load ends. */
public class LoadingDialog extends Dialog {
    public String thumbUrl;
    /** Told when the dialog closes. */
    public DialogInterface.OnDismissListener listener;

    public LoadingDialog(Activity activity) {
        super(activity);
        setContentView(R.layout.dialog_loading_ad);
        // Back presses and outside taps cannot close it; it closes only when dismissed in code.
        setCancelable(false);
    }

    @Override
    public void show() {
        // The thumbnail and listener are read here, so set thumbUrl and listener before show().
        ImageView thumb = findViewById(R.id.loading_thumb_img);
        Glide.with(thumb).load(thumbUrl).into(thumb);
        setOnDismissListener(listener);
        super.show();
    }
}
