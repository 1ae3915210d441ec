/*
 * Robolectric tests for Logo_Home's category list, search, bottom bar, thumb taps, back handling
 * and template download, run against TemplateServer started on the app's server_url resource.
 * Billing is reset and the server started before every test, and the server is stopped once after
 * the class; one test stops it early to reach the unreachable case. Most tests build the activity
 * and wait for RecyclerView children to appear, then click and check the next started intent or
 * the latest dialog. Two tests call TemplateJsonHandler.onResponse directly with hand-made JSON to
 * reach sticker and empty-data handling.
 */
package com.dorratra.logodesigner.logocreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_AllTemplates;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Home;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Premium;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_Co;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_StickerInfo;
import com.dorratra.logodesigner.logocreator.logo_builder.Logo_TextInfo;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import app.logo.fragments.LogoCategoryFragment;
import app.logo.fragments.TemplateJsonHandler;
import app.logo.rating.RatingDialog;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.android.billingclient.api.BillingClient;
import templateserver.TemplateServer;

/** Home against the template server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HomeTest {
    /**
     * Set by openHome. categories is the outer list of category rows, and each row holds its own
     * nested list of thumbs.
     */
    private Logo_Home home;
    private RecyclerView categories;

    @Before
    public void startServer() throws Exception {
        // proThumbWithPremiumOpensTheTemplate is the only test that records a purchase, so every
        // other test runs with billing freshly reset.
        BillingClient.reset();
        // Started with the same server_url string the app reads, so the app's requests reach it.
        // start runs before every test while stop runs only after the class, so start is called
        // again while a server from an earlier test may still be running.
        TemplateServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_url));
    }

    private void openHome() {
        home = Robolectric.buildActivity(Logo_Home.class).setup().get();
        categories = home.findViewById(R.id.rvCategories);
    }

    @AfterClass
    public static void stopServer() {
        TemplateServer.stop();
    }

    /**
     * Polls every 20 ms, running the main looper's queued work between checks, and fails after 10
     * s. It is static and package-private, and DesignsTest imports it.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    private void waitForCategories() throws InterruptedException {
        openHome();
        // Four rows mean the whole category list has arrived: Business first and Music last in the
        // checks below.
        waitFor(() -> categories.getChildCount() == 4);
    }

    /**
     * Child indexes, so they match adapter positions only while the list is unscrolled.
     */
    private ViewGroup row(int position) {
        return (ViewGroup) categories.getChildAt(position);
    }

    private RecyclerView thumbs(int position) {
        return row(position).findViewById(R.id.rvThumbs);
    }

    @Test
    public void categoriesLoadAndShowTheirThumbs() throws Exception {
        waitForCategories();
        assertEquals("Business", ((TextView) row(0).findViewById(R.id.txtCategoryName)).getText().toString());
        assertEquals("Music", ((TextView) row(3).findViewById(R.id.txtCategoryName)).getText().toString());
        // Each row loads its own thumbs. Business needs three, and a drawable on the first shows
        // that the image loaded as well as the cell.
        waitFor(() -> thumbs(0).getChildCount() == 3
                && ((ImageView) thumbs(0).getChildAt(0).findViewById(R.id.imgThumb)).getDrawable() != null);
    }

    @Test
    public void searchNarrowsTheCategoriesAndAnEmptyQueryShowsAll() throws Exception {
        waitForCategories();
        EditText search = (EditText) ((ViewGroup) home.findViewById(R.id.searchBar)).getChildAt(0);
        // Matching ignores case, so "SPO" leaves only Sports. Clearing the text brings all four
        // rows back.
        search.setText("SPO");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, categories.getChildCount());
        assertEquals("Sports", ((TextView) row(0).findViewById(R.id.txtCategoryName)).getText().toString());
        search.setText("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, categories.getChildCount());
    }

    @Test
    public void barAndPagerFollowEachOther() {
        openHome();
        ViewGroup bar = home.findViewById(R.id.bubbleNavigation);
        // The link runs both ways. A click on bar item 1 moves the pager to page 1, and moving the
        // pager back to 0 selects item 0 and deselects item 1.
        bar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, home.viewPager.getCurrentItem());
        home.viewPager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bar.getChildAt(0).isSelected());
        assertTrue(!bar.getChildAt(1).isSelected());
    }

    @Test
    public void proThumbWithoutPremiumOpensPremium() throws Exception {
        waitForCategories();
        waitFor(() -> thumbs(0).getChildCount() == 3);
        // The third template of a category is pro.
        assertTrue(thumbs(0).getChildAt(2).findViewById(R.id.txtPro).isShown());
        // With no recorded purchase, a pro thumb opens Logo_Premium instead of the editor.
        thumbs(0).getChildAt(2).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Logo_Premium.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void seeAllOpensTheCategorysTemplates() throws Exception {
        // Storage and camera permissions are granted before the tap, and the test answers no
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        waitForCategories();
        row(1).findViewById(R.id.txtSeeAll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Logo_AllTemplates.class.getName(), next.getComponent().getClassName());
        // Row 1 is Sports. The intent must carry its list position 1, its category id 2 and its
        // name.
        assertEquals(1, next.getIntExtra("position", -1));
        assertEquals(2, next.getIntExtra("cat_id", -1));
        assertEquals("Sports", next.getStringExtra("cateName"));
    }

    @Test
    public void offlineThumbShowsNoInternet() throws Exception {
        waitForCategories();
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is cleared only after the categories have loaded, so the tap itself
        // sees no connection and must show the no-internet SweetAlertDialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        thumbs(0).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SweetAlertDialog && dialog.isShowing());
        assertEquals(home.getString(R.string.home_no_internet_title), ((SweetAlertDialog) dialog).getTitleText());
    }

    @Test
    public void unreachableServerShowsNoInternet() throws Exception {
        // With the server stopped before Home opens, the category request itself fails and the
        // same no-internet title appears. stopServer still calls stop again after the class.
        TemplateServer.stop();
        openHome();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        assertEquals(home.getString(R.string.home_no_internet_title), ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText());
    }

    @Test
    public void backOffersRatingOnceThenExit() {
        openHome();
        // The rating dialog is offered on the first back press only. The second press shows the
        // exit dialog, and its confirm button finishes the activity.
        home.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.home_exit_title), ((SweetAlertDialog) exit).getTitleText());
        exit.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void thumbOpensTheEditorWithTheTemplateAndItsDownloadedFiles() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        waitForCategories();
        waitFor(() -> thumbs(0).getChildCount() == 3);
        thumbs(0).getChildAt(0).performClick();
        // The editor starts only after the tap's work completes, so the test polls for a started
        // intent instead of reading one at once.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(Logo_Editor.class.getName(), editor.getComponent().getClassName());
        // The template, its texts and its stickers travel as Parcelable extras. The image files at
        // the carried paths must exist and be non-empty, proving they were downloaded.
        Logo_Co template = editor.getParcelableExtra("template");
        assertEquals("Business 101", template.getName());
        assertTrue(new File(template.getImagePath()).length() > 0);
        ArrayList<Logo_TextInfo> texts = editor.getParcelableArrayListExtra("mText");
        assertEquals("BUSINESS", texts.get(0).text);
        ArrayList<Logo_StickerInfo> stickers = editor.getParcelableArrayListExtra("sticker");
        assertEquals(2, stickers.size());
        assertTrue(new File(stickers.get(1).getImagePath()).length() > 0);
    }

    @Test
    public void proThumbWithPremiumOpensTheTemplate() throws Exception {
        // With a monthly premium purchase recorded, the same pro thumb that opens Logo_Premium
        // above must open the editor instead.
        BillingClient.recordPurchase("logo_premium_monthly");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        waitForCategories();
        waitFor(() -> thumbs(0).getChildCount() == 3);
        thumbs(0).getChildAt(2).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(Logo_Editor.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStickerWithoutAPathIsNotDownloadedAndTheOthersKeepTheirPlaces() throws Exception {
        waitForCategories();
        String base = home.getString(R.string.server_url);
        // One template with three stickers, the middle one with an empty image_path. The others
        // are relative paths, and the downloaded files' names must end in an underscore plus the
        // original name.
        new TemplateJsonHandler(home.categoryFragment).onResponse("{\"data\":[{\"name\":\"t\",\"image_path\":\""
                + base + "uploads/templates/101.png\",\"sticker\":[{\"image_path\":\"stickers/star.png\"},"
                + "{\"image_path\":\"\"},{\"image_path\":\"stickers/leaf.png\"}]}]}");
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        ArrayList<Logo_StickerInfo> stickers = shadowOf(home).getNextStartedActivity().getParcelableArrayListExtra("sticker");
        assertTrue(stickers.get(0).getImagePath().endsWith("_star.png"));
        // The sticker without a path is skipped but keeps index 1, so the indexes still follow the
        // JSON order.
        assertEquals("", stickers.get(1).getImagePath());
        assertTrue(stickers.get(2).getImagePath().endsWith("_leaf.png"));
        assertTrue(new File(stickers.get(2).getImagePath()).length() > 0);
    }

    @Test
    public void emptyTemplateDataClosesTheWaitDialog() throws Exception {
        waitForCategories();
        LogoCategoryFragment fragment = home.categoryFragment;
        // The dialog is set on the fragment's field and shown by hand, so the test can see whether
        // an empty data array closes it.
        fragment.progressDialog = new ProgressDialog(home);
        fragment.progressDialog.show();
        new TemplateJsonHandler(fragment).onResponse("{\"data\":[]}");
        assertFalse(fragment.progressDialog.isShowing());
    }
}
