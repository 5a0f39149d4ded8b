/*
 * Stand-in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter, not served by the
 * registries): a RecyclerView adapter over groups, each shown as its header followed by its
 * children. Only the members the app uses.
 */
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_CHILD = 3;

    protected Context mContext;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    @Override
    public int getItemCount() {
        // Each group counts its header plus its children; this stub has no footers and no
        // per-group header switch, unlike the library.
        int count = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            count += 1 + getChildrenCount(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return judgeType(position);
    }

    /** Whether the item at an adapter position is a group's header or one of its children. */
    public int judgeType(int position) {
        int group = getGroupPositionForPosition(position);
        return position == positionOfGroup(group) ? TYPE_HEADER : TYPE_CHILD;
    }

    /** The group holding an adapter position, or -1 past the last. */
    public int getGroupPositionForPosition(int position) {
        int start = 0;
        for (int group = 0; group < getGroupCount(); group++) {
            start += 1 + getChildrenCount(group);
            if (position < start) {
                return group;
            }
        }
        return -1;
    }

    /** The child index in its group of an adapter position, or -1 for the header. */
    public int getChildPositionForPosition(int groupPosition, int position) {
        return position - positionOfGroup(groupPosition) - 1;
    }

    /** The adapter position of a group's header. */
    private int positionOfGroup(int groupPosition) {
        int position = 0;
        for (int group = 0; group < groupPosition; group++) {
            position += 1 + getChildrenCount(group);
        }
        return position;
    }

    public void notifyChildChanged(int groupPosition, int childPosition) {
        notifyItemChanged(positionOfGroup(groupPosition) + 1 + childPosition);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int group = getGroupPositionForPosition(position);
        if (judgeType(position) == TYPE_HEADER) {
            onBindHeaderViewHolder((BaseViewHolder) holder, group);
        } else {
            onBindChildViewHolder((BaseViewHolder) holder, group, getChildPositionForPosition(group, position));
        }
    }
}
