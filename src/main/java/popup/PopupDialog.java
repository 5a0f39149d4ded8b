package popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.calvofen.colorpaint.data.bean.PbnActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import callback.ActionCallback;

/**
 * The popup of a revealed card: the picture in the card's shape ("H" or "V" content view), a paint
 * button that hands the picture to callback, and a close button.
 */
public class PopupDialog extends Dialog {
    public PbnActivity pbnInfo;
    public PaintInfo paintInfo;
    public String type;
    public PopupHost host;
    public ActionCallback callback;

    public PopupDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the content view has no paint button, the popup stays unbound.
        if (findViewById(R.id.popup_paint_btn) == null) {
            return;
        }
        if (pbnInfo != null) {
            ((TextView) findViewById(R.id.popup_title_tv)).setText(pbnInfo.getName());
        }
        // paintInfo and callback must be set before the dialog is first shown. pbnInfo may be
        // null.
        if (paintInfo.getThumbUrl() != null) {
            ((SimpleDraweeView) findViewById(R.id.popup_preview_img)).setImageURI(paintInfo.getThumbUrl());
        }
        findViewById(R.id.popup_close_btn).setOnClickListener(v -> dismiss());
        findViewById(R.id.popup_paint_btn).setOnClickListener(v -> {
            // The popup is dismissed before the callback, so it is gone when the picture opens.
            dismiss();
            callback.openPaint(paintInfo);
        });
    }
}
