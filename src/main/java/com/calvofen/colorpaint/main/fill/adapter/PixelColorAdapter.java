/*
 * Each swatch is a TextView built in code, with an oval background in its color and a ring that
 * marks the selection. selectItem moves the selection, redraws the old and new swatch and tells
 * the ClickListener; a click reaches it only when its position is valid and 300 ms have passed
 * since lastClickTime. items starts empty and is replaced as a whole by its user.
 */
package com.calvofen.colorpaint.main.fill.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvofen.colorpaint.data.bean.ColorSetInfo;

import java.util.ArrayList;
import java.util.List;

/** The palette of a pixel picture: a round swatch per color number, with its filled/total count. */
public class PixelColorAdapter extends RecyclerView.Adapter<PixelColorAdapter.SwatchHolder> {
    public interface ClickListener {
        void onColorSelected(int position);
    }

    public List<ColorSetInfo> items = new ArrayList<>();
    /**
     * -1 means nothing is selected, so the first selectItem redraws only the new swatch.
     */
    public int selectedPosition = -1;
    public ClickListener clickListener;
    /** Clicks closer than 300 ms to the last click or palette change are ignored. */
    public long lastClickTime;
    /** Whether the next color is selected when one is finished. */
    public boolean autoSwitch;

    /**
     * Selecting the position already selected redraws it and calls the listener again.
     */
    public void selectItem(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        if (previous >= 0) {
            notifyItemChanged(previous);
        }
        notifyItemChanged(position);
        if (clickListener != null) {
            clickListener.onColorSelected(position);
        }
    }

    @NonNull
    @Override
    public SwatchHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        float density = parent.getResources().getDisplayMetrics().density;
        TextView swatch = new TextView(parent.getContext());
        // Sizes are in dp: at density 3 a swatch is 168 by 168 pixels with 12-pixel side margins.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(Math.round(56 * density), Math.round(56 * density));
        params.setMargins(Math.round(4 * density), 0, Math.round(4 * density), 0);
        swatch.setLayoutParams(params);
        swatch.setGravity(Gravity.CENTER);
        swatch.setTextSize(13);
        SwatchHolder holder = new SwatchHolder(swatch);
        swatch.setOnClickListener(view -> {
            // A holder not bound to a position reports -1, so such clicks are dropped.
            int position = holder.getAbsoluteAdapterPosition();
            long now = System.currentTimeMillis();
            // An ignored click leaves lastClickTime unchanged: clicks at 0, 200 and 350 ms select
            // at 0 and at 350.
            if (position >= 0 && now - lastClickTime >= 300) {
                lastClickTime = now;
                selectItem(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull SwatchHolder holder, int position) {
        ColorSetInfo info = items.get(position);
        TextView swatch = (TextView) holder.itemView;
        int color = Color.parseColor(info.color);
        // The text is the number over finished/total, such as "5\n3/10". In the brightness sum
        // below, pure yellow gives 255×299 + 255×587 = 225930, over 150000, so its text is black;
        // pure blue gives 29070, so white.
        swatch.setText(info.number + "\n" + info.finishedCount + "/" + info.totalCount);
        // dark text on light colors, white on dark ones
        swatch.setTextColor(Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 > 150000
                ? Color.BLACK : Color.WHITE);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(color);
        // The selected swatch gets a 4 dp black ring, the others a 1 dp light gray one; a new
        // drawable per bind keeps swatches from sharing one.
        background.setStroke(Math.round(swatch.getResources().getDisplayMetrics().density * (position == selectedPosition ? 4 : 1)),
                position == selectedPosition ? Color.BLACK : Color.LTGRAY);
        swatch.setBackground(background);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class SwatchHolder extends RecyclerView.ViewHolder {
        SwatchHolder(TextView itemView) {
            super(itemView);
        }
    }
}
