package com.woxthebox.draglistview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for com.woxthebox.draglistview.DragListView (the library is not served): a RecyclerView
 * whose rows are dragged by their handle. Touching a row's handle (or long-pressing it, if its
 * ViewHolder asks for that) lifts the row, which then follows the finger; on release the item is
 * moved in the adapter's list to the row under the finger and the listener gets
 * onItemDragEnded(fromPosition, toPosition).
 */
public class DragListView extends FrameLayout {

    public interface DragListListener {
        void onItemDragStarted(int position);

        void onItemDragging(int itemPosition, float x, float y);

        void onItemDragEnded(int fromPosition, int toPosition);
    }

    public abstract static class DragListListenerAdapter implements DragListListener {
        @Override
        public void onItemDragStarted(int position) {
        }

        @Override
        public void onItemDragging(int itemPosition, float x, float y) {
        }

        @Override
        public void onItemDragEnded(int fromPosition, int toPosition) {
        }
    }

    private final RecyclerView recyclerView;
    private DragItemAdapter<?, ?> adapter;
    private DragListListener dragListListener;
    private RecyclerView.ViewHolder dragHolder;
    private int dragFrom;
    private float downX;
    private float downY;

    public DragListView(Context context) {
        this(context, null);
    }

    public DragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setMotionEventSplittingEnabled(false);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(DragItemAdapter<?, ?> adapter, boolean hasFixedItemSize) {
        this.adapter = adapter;
        recyclerView.setHasFixedSize(hasFixedItemSize);
        recyclerView.setAdapter(adapter);
    }

    public DragItemAdapter<?, ?> getAdapter() {
        return adapter;
    }

    public void setDragListListener(DragListListener listener) {
        dragListListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && dragHolder == null) {
            downX = event.getX();
            downY = event.getY();
            View row = recyclerView.findChildViewUnder(downX - recyclerView.getLeft(), downY - recyclerView.getTop());
            if (row != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(row);
                if (holder instanceof DragItemAdapter.ViewHolder && !((DragItemAdapter.ViewHolder) holder).dragOnLongPress) {
                    View handle = ((DragItemAdapter.ViewHolder) holder).mGrabView;
                    Rect bounds = new Rect(0, 0, handle.getWidth(), handle.getHeight());
                    offsetDescendantRectToMyCoords(handle, bounds);
                    if (bounds.contains((int) downX, (int) downY)) {
                        startDrag(holder);
                    }
                }
            }
        } else if (dragHolder != null) {
            // A long press lifted the row while the touch was going to it: take the touch over
            // from here, this event included.
            onTouchEvent(event);
        }
        return dragHolder != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragHolder == null) {
            return false;
        }
        float x = event.getX() - recyclerView.getLeft();
        float y = event.getY() - recyclerView.getTop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (recyclerView.getLayoutManager().canScrollHorizontally()) {
                    dragHolder.itemView.setTranslationX(event.getX() - downX);
                } else {
                    dragHolder.itemView.setTranslationY(event.getY() - downY);
                }
                if (dragListListener != null) {
                    dragListListener.onItemDragging(positionAt(x, y), x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int to = event.getActionMasked() == MotionEvent.ACTION_UP ? positionAt(x, y) : dragFrom;
                View row = dragHolder.itemView;
                row.setTranslationX(0f);
                row.setTranslationY(0f);
                row.setTranslationZ(0f);
                row.setAlpha(1f);
                dragHolder = null;
                if (to != dragFrom) {
                    adapter.changeItemPosition(dragFrom, to);
                }
                if (dragListListener != null) {
                    dragListListener.onItemDragEnded(dragFrom, to);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Lifts the row of this holder; the next moves of the touch drag it. */
    boolean startDrag(RecyclerView.ViewHolder holder) {
        int position = holder.getBindingAdapterPosition();
        if (dragHolder != null || position == RecyclerView.NO_POSITION) {
            return false;
        }
        dragHolder = holder;
        dragFrom = position;
        holder.itemView.setAlpha(0.7f);
        holder.itemView.setTranslationZ(8 * getResources().getDisplayMetrics().density);
        getParent().requestDisallowInterceptTouchEvent(true);
        if (dragListListener != null) {
            dragListListener.onItemDragStarted(position);
        }
        return true;
    }

    /** The position of the row nearest to (x, y) in the list's coordinates, by its laid-out bounds. */
    private int positionAt(float x, float y) {
        int position = dragFrom;
        float nearest = Float.MAX_VALUE;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int p = recyclerView.getChildAdapterPosition(child);
            float distance = Math.max(0f, Math.max(child.getLeft() - x, x - child.getRight()))
                    + Math.max(0f, Math.max(child.getTop() - y, y - child.getBottom()));
            if (p != RecyclerView.NO_POSITION && distance < nearest) {
                nearest = distance;
                position = p;
            }
        }
        return position;
    }
}
