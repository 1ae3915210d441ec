/*
 * Watches touches before the RecyclerView handles them and turns a single tap into onItemClick
 * with the row's view and adapter position. Every event under a row goes to a GestureDetector
 * whose only override marks single-tap-up as handled; that true result is the tap signal. The
 * other two callbacks do nothing.
 */
package app.logo.recycler;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.logo.design.core.ui.ClickListeners.OnItemClickListener;

/**
 * Reports a tap on a row of the RecyclerView it is added to, with the row's adapter position.
 * Scrolls and flings are left to the list.
 */
public final class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    public final OnItemClickListener clickListener;
    public final GestureDetector gestureDetector;

    public RecyclerTouchListener(Context context, OnItemClickListener clickListener) {
        this.clickListener = clickListener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
            int position = recyclerView.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION) {
                clickListener.onItemClick(child, position);
            }
        }
        // Always false, so the list keeps the gesture and still scrolls; true would take every
        // later touch from it.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
