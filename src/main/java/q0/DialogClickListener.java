/*
 * Handles a tap on the resume prompt. It hides the prompt at once and routes the pack to the
 * coloring screen that matches its version, with type "type_continue".
 */
package q0;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.main.paint.PaintContainerFragment;

/** A tapped resume prompt closes and continues its unfinished pack on the pack's coloring screen. */
public class DialogClickListener implements View.OnClickListener {
    private final PaintContainerFragment fragment;
    private final PackInfo pack;

    public DialogClickListener(PaintContainerFragment fragment, PackInfo pack) {
        this.fragment = fragment;
        this.pack = pack;
    }

    @Override
    public void onClick(View view) {
        // Any running slide-out is stopped before the prompt is hidden directly.
        fragment.dialogContainer.clearAnimation();
        fragment.dialogContainer.setVisibility(View.GONE);
        // Version 2 packs open the pixel route, and every other version opens the vector route.
        String path = pack.version == 2 ? "/main/paint/pix/middle" : "/main/paint/middle";
        ARouter.getInstance().build(path).withObject("pack", pack).withString("type", "type_continue")
                .navigation(fragment.getActivity());
    }
}
