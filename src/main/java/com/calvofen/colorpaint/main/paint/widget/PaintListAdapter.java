/*
 * Adapter of a category's PaintInfo list: each row loads a thumbnail through loadThumb, looks up
 * the saved pack to decide on the finished mark, and reports taps to the listener. setPaints
 * replaces or extends the list for paging, and markFilled redraws the rows of one picture after
 * its state changes. loadThumb is static, so the banner loads its pictures the same way.
 */
package com.calvofen.colorpaint.main.paint.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.data.bean.PaintInfo;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import d0.PackRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import q1.CdnConfig;
import r0.PaintListAdapterListener;

/** A category's pictures; a finished one carries a mark, one being colored shows its progress. */
public class PaintListAdapter extends RecyclerView.Adapter<PaintListAdapter.Holder> {
    public final List<PaintInfo> paints = new ArrayList<>();
    private final PaintListAdapterListener listener;

    public PaintListAdapter(PaintListAdapterListener listener) {
        this.listener = listener;
    }

    /** more: the page is added after the pictures shown; otherwise it replaces them. */
    public void setPaints(List<PaintInfo> page, boolean more) {
        // A first page (more false) empties the list so that a reload does not repeat pictures.
        if (!more) {
            paints.clear();
        }
        paints.addAll(page);
        notifyDataSetChanged();
    }

    /** Shows again the picture whose fill state changed. */
    public void markFilled(String imgId) {
        // No early exit: every row with this imgId is redrawn, in case the picture appears more
        // than once.
        for (int i = 0; i < paints.size(); i++) {
            if (imgId.equals(paints.get(i).imgId)) {
                notifyItemChanged(i);
            }
        }
    }

    /** The saved picture of a pack being or done coloring, else the picture's thumbnail on the CDN or origin. */
    public static void loadThumb(ImageView view, PaintInfo paint, PackInfo pack) {
        // The picture's own thumbnail URL is the default; the two cases below override it.
        Object model = paint.getThumbUrl();
        // A thumb that does not start with "http" is taken as a local file path, the kind
        // PackRepository.saveThumb records after a fill, and it wins over any remote URL.
        if (pack != null && !TextUtils.isEmpty(pack.thumb) && !pack.thumb.startsWith("http")) {
            model = new File(pack.thumb);
        } else if (!TextUtils.isEmpty(paint.getThumCdn()) && CdnConfig.getInstance().isCdnEnabled()) {
            model = paint.getThumCdn();
        }
        // Glide takes either a File or a URL string as the model.
        Glide.with(view).load(model).into(view);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paint_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        PaintInfo paint = paints.get(position);
        // Null while the picture has no saved pack, which counts as not finished.
        PackInfo pack = PackRepository.getInstance().getPack(paint.imgId);
        loadThumb(holder.thumb, paint, pack);
        boolean finished = pack != null && pack.status == PackInfo.STATUS_FINISHED;
        holder.finishedMark.setVisibility(finished ? View.VISIBLE : View.GONE);
        // The listener is set again on every bind so that it refers to this position's paint, not
        // to one the holder showed before.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(paint));
    }

    @Override
    public int getItemCount() {
        return paints.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final View finishedMark;

        Holder(View view) {
            super(view);
            thumb = view.findViewById(R.id.paint_thumb_img);
            finishedMark = view.findViewById(R.id.paint_finished_mark);
        }
    }
}
