package com.gauravk.bubblenavigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.navigation.NavigationChangeListener;

/**
 * Stand-in for the bubble navigation bar (com.gauravk.bubblenavigation is served by no registry):
 * a row of the item views declared inside it, one of them active (selected). A tap on an item
 * makes it active and reports its position to the listener.
 */
public class BubbleNavigationLinearView extends LinearLayout {
    private NavigationChangeListener navigationChangeListener;
    private int currentActiveItem;

    public BubbleNavigationLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setOnClickListener(view -> {
                setCurrentActiveItem(position);
                if (navigationChangeListener != null) {
                    navigationChangeListener.onNavigationChanged(view, position);
                }
            });
        }
        setCurrentActiveItem(currentActiveItem);
    }

    public void setNavigationChangeListener(NavigationChangeListener navigationChangeListener) {
        this.navigationChangeListener = navigationChangeListener;
    }

    public void setCurrentActiveItem(int position) {
        currentActiveItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
