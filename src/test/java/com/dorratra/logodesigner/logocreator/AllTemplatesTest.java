/*
 * Opens the all-templates screen for the Sports category and checks its grid, then what a tap on a
 * template does online, offline and without premium. It also checks how TemplateResponseListener
 * handles empty data and stickers without a path. Each test first opens Home so the server key and
 * categories are fetched, then waits for three templates in the grid. Children 0 and 2 are the
 * free and the pro template that the tests tap.
 */
package com.dorratra.logodesigner.logocreator;

import static com.dorratra.logodesigner.logocreator.HomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ImageView;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import app.logo.listeners.TemplateResponseListener;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.android.billingclient.api.BillingClient;
import templateserver.TemplateServer;

/** "See all" of Home's Sports category against the template server stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class AllTemplatesTest {
    private Logo_AllTemplates templates;
    private RecyclerView grid;

    @Before
    public void open() throws Exception {
        // Runs before every test, so each one starts from BillingClient's reset state; the pro
        // test expects premium to be absent.
        BillingClient.reset();
        // The app's own server_url is where the server listens, so the app's requests reach it;
        // start runs before each test, stop only once after all of them.
        TemplateServer.start(RuntimeEnvironment.getApplication().getString(R.string.server_url));
        // Home gets the server key and the categories that the screen reads.
        RecyclerView categories = Robolectric.buildActivity(Logo_Home.class).setup().get().findViewById(R.id.rvCategories);
        // Home shows four categories once its requests finish; waiting for them means the key and
        // categories are stored before the next screen reads them.
        waitFor(() -> categories.getChildCount() == 4);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Logo_AllTemplates.class)
                .putExtra("position", 1).putExtra("cat_id", 2).putExtra("cateName", "Sports").putExtra("ratio", 0);
        templates = Robolectric.buildActivity(Logo_AllTemplates.class, intent).setup().get();
        grid = templates.findViewById(R.id.rvTemplates);
        waitFor(() -> grid.getChildCount() == 3);
    }

    @AfterClass
    public static void stopServer() {
        TemplateServer.stop();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gridShowsTheCategorysThumbs() throws Exception {
        // Thumbnails load in the background, so the test waits for the third one before checking
        // the pro labels; NATIVE graphics mode lets the saved screenshot render real pixels.
        waitFor(() -> ((ImageView) grid.getChildAt(2).findViewById(R.id.imgThumb)).getDrawable() != null);
        assertTrue(grid.getChildAt(2).findViewById(R.id.txtPro).isShown());
        assertFalse(grid.getChildAt(0).findViewById(R.id.txtPro).isShown());
        Screens.save(templates, "all_templates");
    }

    @Test
    public void templateOpensTheEditorWithItsDownloadedFiles() throws Exception {
        // Granted before the tap that starts the downloads whose files are checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        grid.getChildAt(0).performClick();
        // The downloads finish off the main thread, so the started activity is polled rather than
        // read at once.
        waitFor(() -> shadowOf(templates).peekNextStartedActivity() != null);
        Intent editor = shadowOf(templates).getNextStartedActivity();
        assertEquals(Logo_Editor.class.getName(), editor.getComponent().getClassName());
        Logo_Co template = editor.getParcelableExtra("template");
        assertEquals("Sports 201", template.getName());
        // Both the template image and the second sticker must be files with content on disk by the
        // time the editor starts.
        assertTrue(template.getImagePath().contains("/DCIM/.PosterResorces/"));
        assertTrue(new File(template.getImagePath()).length() > 0);
        ArrayList<Logo_TextInfo> texts = editor.getParcelableArrayListExtra("mText");
        assertEquals("SPORTS", texts.get(0).text);
        ArrayList<Logo_StickerInfo> stickers = editor.getParcelableArrayListExtra("sticker");
        assertEquals(2, stickers.size());
        assertTrue(new File(stickers.get(1).getImagePath()).length() > 0);
        // The loading dialog shown for the download must be closed once the editor starts.
        assertFalse(templates.getLoadingDialog().isShowing());
    }

    @Test
    public void proTemplateWithoutPremiumOpensPremium() {
        grid.getChildAt(2).performClick();
        assertEquals(Logo_Premium.class.getName(), shadowOf(templates).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineShowsNoInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) templates.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen see no connection, so the tap shows the
        // no-internet SweetAlertDialog instead of downloading.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        grid.getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SweetAlertDialog && dialog.isShowing());
        assertEquals(templates.getString(R.string.home_no_internet_title), ((SweetAlertDialog) dialog).getTitleText());
    }

    @Test
    public void emptyTemplateDataClosesTheLoadingDialog() {
        // An empty data array gives nothing to download, yet the response must still close the
        // dialog shown here.
        templates.showLoadingDialog();
        new TemplateResponseListener(templates).onResponse("{\"data\":[],\"error\":\"false\"}");
        assertFalse(templates.getLoadingDialog().isShowing());
    }

    @Test
    public void onlyStickersWithoutAPathAddNoDownload() throws Exception {
        // One template with three stickers whose image paths are empty, relative and empty.
        new TemplateResponseListener(templates).onResponse("{\"data\":[{\"name\":\"t\",\"image_path\":\""
                + templates.getString(R.string.server_url) + "uploads/templates/201.png\",\"sticker\":["
                + "{\"image_path\":\"\"},{\"image_path\":\"stickers/star.png\"},{\"image_path\":\"\"}]}]}");
        ArrayList<String> downloads = templates.getImageDownloadList();
        // Two downloads: the template image and the one sticker with a path. That path is resolved
        // under server_url's uploads folder, so stickers/star.png becomes
        // …uploads/stickers/star.png.
        assertEquals(2, downloads.size());
        assertTrue(downloads.get(1).endsWith("uploads/stickers/star.png"));
        waitFor(() -> shadowOf(templates).peekNextStartedActivity() != null);
        ArrayList<Logo_StickerInfo> stickers = shadowOf(templates).getNextStartedActivity().getParcelableArrayListExtra("sticker");
        // Stickers without a path keep an empty image path in the extras and keep their place in
        // the list, so the indexes still line up with the response.
        assertEquals("", stickers.get(0).getImagePath());
        assertTrue(new File(stickers.get(1).getImagePath()).length() > 0);
        assertEquals("", stickers.get(2).getImagePath());
    }
}
