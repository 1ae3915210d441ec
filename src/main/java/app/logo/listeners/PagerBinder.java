package app.logo.listeners;

import androidx.viewpager.widget.ViewPager;

import app.navigation.NavigationChangeListener;

/**
 * Only holds the pager. It adds no behaviour of its own beyond NavigationChangeListener.
 */
public final class PagerBinder implements NavigationChangeListener {
    public final ViewPager pager;

    public PagerBinder(ViewPager pager) {
        this.pager = pager;
    }
}
