package com.calvofen.colorpaint.main.fill.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvofen.colorpaint.data.bean.ColorSetInfo;
import com.calvofen.colorpaint.main.fill.view.PaintView;
import com.calvofen.colorpaint.main.fill.view.ProgressView;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import java.util.ArrayList;

/** The palette of a vector picture: its unfinished colors, each with its number and progress ring. */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder> {
    /** The host that takes a finished color out of its lists (PaintView does it through the host's fields). */
    public interface OnColorCompleteListener {
    }

    public ArrayList<ColorSetInfo> colors;
    /**
     * -1 means nothing is selected. In that case select() refreshes only the new row.
     */
    public int selectedPosition = -1;
    public OnColorCompleteListener completeListener;
    /** Whether the next color is selected when one is finished. */
    public boolean autoSelectNext;
    public final PaintView paintView;

    public ColorAdapter(ArrayList<ColorSetInfo> colors, PaintView paintView) {
        this.colors = colors;
        this.paintView = paintView;
    }

    /** Selects a color here and in the picture. */
    public void select(int position) {
        int previous = selectedPosition;
        selectedPosition = position;
        if (previous >= 0) {
            notifyItemChanged(previous);
        }
        // Both the old and the new row are rebound, so only one shows the selected state.
        notifyItemChanged(position);
        paintView.selectColor(colors.get(position));
    }

    @NonNull
    @Override
    public ColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_color_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ColorHolder holder, int position) {
        ColorSetInfo info = colors.get(position);
        boolean selected = position == selectedPosition;
        // The selected color shows its ring even before any of its regions is filled.
        holder.progressView.setProgress(info.number, info.totalCount, info.finishedCount, info.color, selected);
        // Every bind sets the scale, so a recycled row never keeps the enlarged look of another
        // color.
        holder.itemView.setScaleX(selected ? 1.2f : 1f);
        holder.itemView.setScaleY(selected ? 1.2f : 1f);
        // The position is read when the click happens, not at bind time, so it follows rows that
        // moved since binding.
        holder.itemView.setOnClickListener(v -> select(holder.getAbsoluteAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    public static class ColorHolder extends RecyclerView.ViewHolder {
        final ProgressView progressView;

        ColorHolder(View itemView) {
            super(itemView);
            progressView = itemView.findViewById(R.id.color_progress);
        }
    }
}
