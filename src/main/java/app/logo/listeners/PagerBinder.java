package app.logo.listeners;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.navigation.NavigationChangeListener;

/**
 * Keeps the pager in step with taps on the bubble bar. The item index is used as the page
 * position, so both must share order and count.
 */
public final class PagerBinder implements NavigationChangeListener {
    public final ViewPager pager;

    public PagerBinder(ViewPager pager) {
        this.pager = pager;
    }

    /** A tap on the bar turns the pager to the tapped item's page. */
    @Override
    public void onNavigationChanged(View view, int position) {
        pager.setCurrentItem(position, true);
    }
}
