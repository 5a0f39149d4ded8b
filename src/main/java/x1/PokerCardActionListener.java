package x1;

import com.calvofen.colorpaint.data.bean.PaintInfo;

/** The screen of a PokerCard: a tapped card that shows its picture offers it in the popup of its shape. */
public interface PokerCardActionListener {
    /**
     * type names the popup's shape that offers the picture.
     */
    void showPopup(PaintInfo paintInfo, String type);
}
