package com.woxthebox.draglistview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for com.woxthebox.draglistview.DragItemAdapter (the library is not served): a
 * RecyclerView adapter over an item list that DragListView reorders in place. Subclasses create
 * and bind their own ViewHolders; the list given to setItemList is the one that gets reordered.
 */
public abstract class DragItemAdapter<T, VH extends DragItemAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> mItemList = new ArrayList<>();

    public List<T> getItemList() {
        return mItemList;
    }

    public void setItemList(List<T> itemList) {
        mItemList = itemList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    /** Moves the item at fromPosition to toPosition in the list, the others shifting by one. */
    public void changeItemPosition(int fromPosition, int toPosition) {
        mItemList.add(toPosition, mItemList.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    /** A row with a drag handle (the view of handleResId, or the whole row if it has none). */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final View mGrabView;
        final boolean dragOnLongPress;

        public ViewHolder(View itemView, int handleResId, boolean dragOnLongPress) {
            super(itemView);
            View handle = itemView.findViewById(handleResId);
            mGrabView = handle != null ? handle : itemView;
            this.dragOnLongPress = dragOnLongPress;
            if (dragOnLongPress) {
                mGrabView.setOnLongClickListener(v -> {
                    Object parent = this.itemView.getParent();
                    while (parent instanceof View && !(parent instanceof DragListView)) {
                        parent = ((View) parent).getParent();
                    }
                    return parent instanceof DragListView && ((DragListView) parent).startDrag(this);
                });
            }
        }
    }
}
