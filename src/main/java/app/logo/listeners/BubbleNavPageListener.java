/*
 * Keeps the bubble navigation bar in step with a ViewPager: when a page is selected, the bar item
 * with the same index becomes active. Scroll offsets and scroll state changes are ignored.
 */
package app.logo.listeners;

import androidx.viewpager.widget.ViewPager;

import com.gauravk.bubblenavigation.BubbleNavigationLinearView;

public final class BubbleNavPageListener implements ViewPager.OnPageChangeListener {
    public final BubbleNavigationLinearView bubbleNav;

    public BubbleNavPageListener(BubbleNavigationLinearView bubbleNav) {
        this.bubbleNav = bubbleNav;
    }

    @Override
    public void onPageSelected(int position) {
        // The page position is used directly as the bar item index, so the pager's pages and the
        // bar's items must have the same order and count.
        bubbleNav.setCurrentActiveItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
