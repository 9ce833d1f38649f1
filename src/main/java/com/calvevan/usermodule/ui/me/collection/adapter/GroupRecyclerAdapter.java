/*
 * Flattens a list of groups into one RecyclerView list, where each group takes one header row
 * followed by getChildCount(group) child rows. The cached mItemCount and the lookups
 * getGroupChildPosition and getItemType walk mGroups in the same order to map a flat position to a
 * group and child index. Subclasses supply the child counts, view holders and binding. Click
 * listeners are attached when holders are created and report group and child indexes rather than
 * flat positions.
 */
package com.calvevan.usermodule.ui.me.collection.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupRecyclerAdapter<G, GVH extends RecyclerView.ViewHolder,
        CVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;

    public static final int INVALID_POSITION = -1;

    /**
     * Groups in display order; each one's rows begin right after the previous group's last child.
     */
    public List<G> mGroups;

    /**
     * Cached row count that getItemCount returns; it must be recomputed by updateItemCount
     * whenever mGroups or any child count changes, or RecyclerView works from a stale size.
     */
    public int mItemCount;

    private OnGroupClickListener mOnGroupClickListener;

    private OnChildClickListener mOnChildClickListener;

    /**
     * Finer classification than the view type: the first child of a group is told apart from later
     * children, though both share one view type.
     */
    public enum ItemType {
        GROUP_TITLE,
        FIRST_CHILD,
        NOT_FIRST_CHILD
    }

    public List<G> getmGroups() {
        return mGroups;
    }

    public void setmGroups(List<G> mGroups) {
        this.mGroups = mGroups;
    }

    public GroupRecyclerAdapter(List<G> groups) {
        // A null list becomes an empty list; otherwise the caller's list itself is kept, so later
        // add and update calls change that list in place.
        mGroups = groups == null ? new ArrayList<G>() : groups;
        updateItemCount();
    }

    public OnGroupClickListener getOnGroupClickListener() {
        return mOnGroupClickListener;
    }

    public void setOnGroupClickListener(OnGroupClickListener mOnGroupClickListener) {
        this.mOnGroupClickListener = mOnGroupClickListener;
    }

    public OnChildClickListener getOnChildClickListener() {
        return mOnChildClickListener;
    }

    public void setOnChildClickListener(OnChildClickListener mOnChildClickListener) {
        this.mOnChildClickListener = mOnChildClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        if (viewType == TYPE_GROUP) {
            final GVH viewHolder= onCreateGroupViewHolder(parent);
            // The listener is attached only to holders created while one is set, so setting a
            // listener after rows exist leaves those rows without a click handler until new
            // holders are created.
            if (mOnGroupClickListener != null) {
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check is repeated at click time because the listener field can be
                        // cleared after the holder was built.
                        if (mOnGroupClickListener != null) {
                            int position = viewHolder.getAdapterPosition();
                            // The flat adapter position is turned back into a group index, e.g.
                            // position 3 with groups of 2 and 3 children gives group 1.
                            int groupIndex = getGroupChildPosition(position).group;
                            mOnGroupClickListener.onGroupItemClick(v, groupIndex);
                        }
                    }
                });
            }
            return viewHolder;
        }
        final CVH viewHolder = onCreateChildViewHolder(parent, viewType);
        if (mOnChildClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnChildClickListener != null) {
                        int position = viewHolder.getAdapterPosition();
                        Position groupChildPosition = getGroupChildPosition(position);
                        mOnChildClickListener.onChildClick(v, groupChildPosition.group, groupChildPosition.child);
                    }
                }
            });
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Position groupChildPosition = getGroupChildPosition(position);
        // A child index of -1 marks a header row; any other value is a child within the group.
        if (groupChildPosition.child == -1) {
            onBindGroupViewHolder((GVH) holder, groupChildPosition.group);
        } else {
            onBindChildViewHolder((CVH) holder, groupChildPosition.group, groupChildPosition.child);
        }
    }

    /**
     * Walks the groups, keeping groupStart at each header position. Example with child counts 2
     * and 3: headers sit at 0 and 3, and for position 5 the first group fails (5 - 1 = 4 is not
     * below 2), groupStart moves to 3, group becomes 1, and then child = 5 - 4 = 1 is below 3,
     * giving group 1, child 1. Past the end it returns group equal to the group count.
     */
    public Position getGroupChildPosition(int position) {
        Position result = new Position();
        int groupStart = 0;
        for (G group : mGroups) {
            if (position == groupStart) {
                result.child = -1;
                return result;
            }
            ++groupStart;
            result.child = position - groupStart;
            final int childCount = getChildCount(group);
            if (result.child < childCount) {
                return result;
            }
            groupStart += childCount;
            ++result.group;
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return mItemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // FIRST_CHILD and NOT_FIRST_CHILD both map to TYPE_CHILD, so onCreateChildViewHolder is
        // handed the value 2 as its view type.
        if (getItemType(position) == ItemType.GROUP_TITLE) {
            return TYPE_GROUP;
        } else {
            return TYPE_CHILD;
        }
    }

    private void updateItemCount() {
        int itemCount = 0;
        for (G group : mGroups) {
            // Each group adds its children plus one header row, e.g. groups of 2 and 3 children
            // give 7 rows.
            itemCount += getChildCount(group) + 1; // 1 for header group
        }
        mItemCount = itemCount;
    }

    public int getGroupCount() {
        return mGroups.size();
    }

    public void add(List<G> groups) {
        // The old count is read before adding, so the inserted range starts at the first new row.
        // Example: 7 rows, then one group with 1 child is added, giving 9 rows and an insert of 2
        // rows at position 7.
        final int startPosition = getItemCount();
        addGroups(groups);
        updateItemCount();
        notifyItemRangeInserted(startPosition, mItemCount - startPosition);
    }

    /**
     * Replaces all groups inside the same list object and refreshes the whole list, not a range.
     */
    public void update(List<G> list) {
        mGroups.clear();
        addGroups(list);
        updateItemCount();
        notifyDataSetChanged();
    }

    public void addGroups(List<G> groups) {
        // A null argument adds nothing, so add(null) ends in an insert notice of zero rows.
        if (groups != null) {
        mGroups.addAll(groups);}
    }

    public G getGroup(int groupIndex) {
        return mGroups.get(groupIndex);
    }

    /**
     * Uses the same walk as getGroupChildPosition. With child counts 2 and 3, position 4 is past
     * the first group's rows 0 to 2, so it is the first row after the second header at 3 and gives
     * FIRST_CHILD. A position beyond the last row throws IllegalStateException.
     */
    public ItemType getItemType(int position) {
        int groupStart = 0;
        for (G group : mGroups) {
            if (position == groupStart) {
                return ItemType.GROUP_TITLE;
            }
            ++groupStart;
            if (position == groupStart && getChildCount(group) > 0) {
                return ItemType.FIRST_CHILD;
            }
            final int groupCount = getChildCount(group);
            groupStart += groupCount;
            if (position < groupStart) {
                return ItemType.NOT_FIRST_CHILD;
            }
        }
        throw new IllegalStateException("Could not find item type for item position " + position);
    }

    /**
     * Called on every position lookup and count update, so it must return the same value for a
     * group until updateItemCount runs again.
     */
    protected abstract int getChildCount(G group);

    protected abstract GVH onCreateGroupViewHolder(ViewGroup parent);

    protected abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindGroupViewHolder(GVH holder, int groupIndex);

    protected abstract void onBindChildViewHolder(CVH holder, int groupIndex, int childIndex);

    /**
     * Result of a position lookup: group defaults to 0 and child to -1, the header marker.
     */
    public static class Position {
        public int group;

        public int child = -1;
    }
}
