/*
 * Runs the home screen: a two-page pager of fresh LogoCategoryFragment and LogoGalleryFragment
 * instances, with a bubble bar below it. Pager and bar are wired both ways: the pager's
 * page-change listener is given the bar, and the bar's change listener is given the pager. Back
 * first reads a stored rated flag. While that flag is false, the first press in an activity
 * instance shows the rating dialog. Every later press shows the exit confirmation, whose confirm
 * listener gets the category fragment.
 */
package com.dorratra.logodesigner.logocreator.logo_activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorratra.logodesigner.logocreator.R;
import com.gauravk.bubblenavigation.BubbleNavigationLinearView;

import app.logo.fragments.FinishAffinityListener;
import app.logo.fragments.LogoCategoryFragment;
import app.logo.fragments.LogoGalleryFragment;
import app.logo.image.LogoImageUtils;
import app.logo.listeners.BubbleNavPageListener;
import app.logo.listeners.DialogDismissCallback;
import app.logo.listeners.HomeRatingListener;
import app.logo.listeners.PagerBinder;
import app.logo.rating.RatingDialog;
import app.logo.storage.StorageHelper;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * The home screen: a pager of the template categories and the new-logo page, kept in step with
 * the bubble bar below it. Back offers the rating once, then the exit confirmation.
 */
public final class Logo_Home extends AppCompatActivity {
    public ViewPager viewPager;
    public BubbleNavigationLinearView bubbleNavigation;
    public LogoCategoryFragment categoryFragment;
    /**
     * Set on the back press that shows the rating dialog. It is an instance field, so each new
     * instance of the activity starts at false and can offer the rating again.
     */
    public boolean ratingOffered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logo_home);
        viewPager = findViewById(R.id.viewPager);
        bubbleNavigation = findViewById(R.id.bubbleNavigation);
        // getItem hands back these exact objects rather than new ones, so the array fixes both the
        // page order and getCount. pages[0] is the fragment shown at position 0.
        final Fragment[] pages = {new LogoCategoryFragment(), new LogoGalleryFragment()};
        // With this behaviour flag only the visible page is moved to RESUMED; the other page stays
        // at most STARTED.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        // Index 0 was filled with a LogoCategoryFragment two lines up, so this cast depends on
        // that slot keeping its type if the pages are reordered.
        categoryFragment = (LogoCategoryFragment) pages[0];
        viewPager.addOnPageChangeListener(new BubbleNavPageListener(bubbleNavigation));
        bubbleNavigation.setNavigationChangeListener(new PagerBinder(viewPager));
    }

    @Override
    public void onBackPressed() {
        // A flag that was never stored reads as false, so a user who has never rated gets the
        // offer on the first back press.
        boolean rated = new StorageHelper(this).getBoolean(LogoImageUtils.INSTANCE.getKeyIsRated(), false);
        if (!rated && !ratingOffered) {
            ratingOffered = true;
            new RatingDialog(this, new HomeRatingListener(this)).show();
            // This press is used up by the rating dialog. onBackPressed never calls super, so the
            // activity only ends through the exit dialog's confirm listener.
            return;
        }
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.home_exit_title))
                .setContentText(getString(R.string.home_exit_message))
                .setConfirmText(getString(R.string.home_exit))
                .setCancelText(getString(R.string.home_cancel))
                .setConfirmClickListener(new FinishAffinityListener(categoryFragment))
                .setCancelClickListener(DialogDismissCallback.instance)
                .show();
    }
}
