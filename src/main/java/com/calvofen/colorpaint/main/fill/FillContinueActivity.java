package com.calvofen.colorpaint.main.fill;

import com.alibaba.android.arouter.facade.annotation.Route;

/** The vector coloring screen under the progress list's route, which sends the saved "pack". */
@Route(path = "/main/paint/middle")
public class FillContinueActivity extends FillColorActivity {
}
