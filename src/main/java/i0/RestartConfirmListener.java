package i0;

import android.content.DialogInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.main.fill.ShareActivity;

import d0.PackRepository;

/**
 * Restart confirmed: the picture's progress and files go, and the picture opens again in its
 * coloring screen (pixel or vector, as the progress list continues it) in place of this screen.
 */
public final class RestartConfirmListener implements DialogInterface.OnClickListener {
    public final ShareActivity activity;

    public RestartConfirmListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ShareActivity.resetFillState(activity);
        // Looked up by imgId; this screen's own pack is the fallback when the repository has none.
        PackInfo pack = PackRepository.getInstance().getPack(activity.packInfo.imgId);
        if (pack == null) {
            pack = activity.packInfo;
        }
        // Version 2 opens the pixel screen; any other version opens the vector screen.
        ARouter.getInstance().build(pack.version == 2 ? "/main/paint/pix/middle" : "/main/paint/middle")
                .withObject("pack", pack).withString("type", "type_continue").navigation(activity);
        // Closed after navigation starts, so the new screen replaces this one.
        activity.closeActivity();
    }
}
