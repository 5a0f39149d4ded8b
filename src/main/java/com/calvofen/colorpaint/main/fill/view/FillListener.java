package com.calvofen.colorpaint.main.fill.view;

/** Told when a fill is complete: the picture shows the region painted. */
public class FillListener {
    private final PaintView view;

    public FillListener(PaintView view) {
        this.view = view;
    }

    public void onFilled() {
        // This only schedules a redraw; the painted region is already in the view's state.
        view.invalidate();
    }
}
