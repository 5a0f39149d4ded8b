/*
 * Lists coloring packs with their completion state and a local thumbnail, and opens the matching
 * screen when a row is tapped. packs starts empty and is filled by the caller. onBindViewHolder
 * shows either a finished badge or a rounded percentage, loads the thumbnail through Fresco, and
 * installs a click listener. The listener casts the host to ProgressFragment and navigates with
 * ARouter, using a shared-element transition on the preview. Finished packs go to the share
 * screen, and unfinished ones go to one of two continue screens chosen by pack version.
 */
package com.calvofen.colorpaint.main.me.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.calvofen.colorpaint.data.bean.PackInfo;
import com.calvofen.colorpaint.main.me.ProgressFragment;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.paint.coloring.book.pixel.color.number.puzzle.R;

import java.io.File;
import java.util.ArrayList;

import analytics.EventTracker;

public class ProgressAdapter extends RecyclerView.Adapter {

    /**
     * Nothing in this class changes the list or calls notify, so whoever fills it must refresh the
     * adapter.
     */
    public ArrayList<PackInfo> packs = new ArrayList<>();

    /**
     * Declares no methods and only types the host, which the click handler expects to be a
     * ProgressFragment.
     */
    public interface ProgressHost {
    }

    /**
     * When this is null, taps on a row do nothing.
     */
    public ProgressHost host;

    public ProgressAdapter(ProgressHost host) {
        this.host = host;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder _holder, int position) {
        PackHolder holder = (PackHolder) _holder;
        PackInfo pack = packs.get(position);
        // A pack counts as done only with at least one finished block and every block finished, so
        // a pack with 0 of 0 blocks shows a percentage instead of the badge.
        if (pack.finished_count > 0 && pack.finished_count == pack.block_count) {
            holder.progressText.setVisibility(View.INVISIBLE);
            holder.finishedFlag.setVisibility(View.VISIBLE);
        } else {
            holder.progressText.setVisibility(View.VISIBLE);
            holder.finishedFlag.setVisibility(View.INVISIBLE);
            // The code divides as floats and then rounds, so 30 of 120 blocks gives 25% and 1 of 3
            // gives 33%. With 0 of 0 the float result is NaN, and Math.round turns it into 0.
            int progress = Math.round((pack.finished_count * 100.0f / pack.block_count));
            holder.progressText.setText(String.format("%d%%", progress));
        }

        // Only local file paths are loaded here. An empty thumb or an http one clears the preview
        // the recycled holder had.
        if (!TextUtils.isEmpty(pack.thumb) && !pack.thumb.startsWith("http")) {
            // load the local thumbnail file into the preview
            ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(pack.thumb)));
            // The memory cache is bypassed, so each bind decodes the file at that path instead of
            // reusing a bitmap cached for the same URI.
            requestBuilder.disableMemoryCache();
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
            controllerBuilder.setImageRequest(requestBuilder.build());
            AbstractDraweeController controller = controllerBuilder.build();
            holder.preview.setController(controller);
        } else {
            holder.preview.setController(null);
        }
        // Each bind replaces the previous listener with one that captures this position's pack and
        // holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (host != null) {
                    // host must be a ProgressFragment, and any other ProgressHost implementation
                    // throws ClassCastException here.
                    Fragment fragment = (ProgressFragment) host;
                    EventTracker.logEvent("EVENT_CLICK_PIC_FROM_MINE");
                    // Unlike the badge check above, this test has no finished_count > 0 condition,
                    // so a 0 of 0 pack opens the share screen.
                    if (pack.finished_count == pack.block_count) {
                        // The transition name "shared_preview" has to match the name the target
                        // screen gives its view for the preview to animate across.
                        ARouter.getInstance().build("/main/paint/share")
                                .withOptionsCompat(ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity(),
                                        holder.preview, "shared_preview")).withObject("pack", pack).navigation(fragment.getActivity());
                    } else if (pack.version == 2) {
                        // Version 2 packs go to the "/main/paint/pix/middle" route and all other
                        // versions to "/main/paint/middle". Both routes carry type
                        // "type_continue".
                        Postcard postcard = ARouter.getInstance().build("/main/paint/pix/middle").withObject("pack", pack)
                                .withOptionsCompat(ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity(),
                                        holder.preview, "shared_preview"));
                        postcard.withString("type", "type_continue").navigation(fragment.getActivity());
                    } else {
                        Postcard postcard = ARouter.getInstance().build("/main/paint/middle").withObject("pack", pack)
                                .withOptionsCompat(ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity(),
                                        holder.preview, "shared_preview"));
                        postcard.withString("type", "type_continue").navigation(fragment.getActivity());
                    }
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is ignored.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_progress_item_layout, parent, false);
        return new PackHolder(root);
    }

    @Override
    public int getItemCount() {
        return packs.size();
    }

    /**
     * Holds the three views that binding updates: the thumbnail, the percentage text and the
     * finished badge.
     */
    public final class PackHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView preview;
        public TextView progressText;
        public ViewGroup finishedFlag;
        public PackHolder(@NonNull View root) {
            super(root);
            preview = root.findViewById(R.id.preview_img);
            progressText = root.findViewById(R.id.progress_tv);
            finishedFlag = root.findViewById(R.id.finished_flag);
        }
    }
}
