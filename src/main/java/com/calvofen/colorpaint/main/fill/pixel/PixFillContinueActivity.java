package com.calvofen.colorpaint.main.fill.pixel;

import com.alibaba.android.arouter.facade.annotation.Route;

/** The pixel coloring screen under the progress list's route, continuing a saved "pack". */
@Route(path = "/main/paint/pix/middle")
public class PixFillContinueActivity extends PixFillColorActivity {
}
