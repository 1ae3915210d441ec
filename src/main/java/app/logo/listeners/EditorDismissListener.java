/*
 * When a dialog closes, saves the current logo design as a user entry in the local database and
 * then moves on to the share screen, possibly through an interstitial ad. It snapshots the
 * editor's capture layout, writes the background bitmap and a one-third-size thumbnail to storage,
 * fills a FilterItem from editor state, inserts it, and hands the new row id to saveTextInfos.
 * Save failures are logged and do not stop the move to sharing. If the editor reports too little
 * memory, nothing is saved and an error dialog is shown instead.
 */
package app.logo.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.RelativeLayout;

import com.dorratra.logodesigner.logocreator.R;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Share;

import com.dorratra.logodesigner.logocreator.logo_database.DbHelper;
import com.dorratra.logodesigner.logocreator.logo_database.FilterItem;
import com.google.android.gms.ads.InterstitialAd;

import app.logo.interstitial.AdManager;
import app.logo.image.LogoImageUtils;
import app.logo.storage.StorageHelper;
import app.logo.utils.DensityUtils;
import kotlin.jvm.internal.Intrinsics;

public final class EditorDismissListener implements DialogInterface.OnDismissListener {
    public final Logo_Editor editor;

    public EditorDismissListener(Logo_Editor editor) {
        this.editor = editor;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Everything, including the ad and share steps, is gated on the memory check. The else
        // branch only shows the memory error dialog.
        if (editor.isMemoryAvailable()) {
            RelativeLayout captureLayout = editor.getBitmapLayout();
            if (captureLayout == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // This starts true and is cleared only when the sticker alpha seek bar is missing.
            boolean hasStickerAlphaSeekBar = true;
            // Enabling the drawing cache lets getDrawingCache return a rendering of the layout. It
            // is switched off again as soon as the bitmap has been taken.
            captureLayout.setDrawingCacheEnabled(true);
            Bitmap snapshot = Bitmap.createBitmap(captureLayout.getDrawingCache());
            captureLayout.setDrawingCacheEnabled(false);
            // Declared outside the try so that every exit path can close it. It stays null unless
            // the insert step is reached.
            DbHelper logoDatabase = null;
            try {
                if (Intrinsics.areEqual(editor.getBackgroundPath(), (Object) "")) {
                    Bitmap background = editor.getCurrentBitmap();
                    if (background != null) {
                        editor.setBackgroundPath(LogoImageUtils.INSTANCE.saveRawSticker(background));
                    }
                }
                // Whenever a background bitmap exists, it is written out and its path is stored on
                // the editor.
                Bitmap background = editor.getCurrentBitmap();
                if (background != null) {
                    editor.setBackgroundPath(LogoImageUtils.INSTANCE.saveRawSticker(background));
                }
                if (snapshot != null) {
                    // The thumbnail is a third of the canvas in each dimension. The cast binds
                    // before the division, so a canvas width of 1000.0 gives 1000 / 3 = 333
                    // pixels.
                    Bitmap thumbnail = DensityUtils.resizeBitmap(snapshot, (int) editor.getCanvasWidth() / 3, (int) editor.getCanvasHeight() / 3);
                    // If resizing or saving the thumbnail yields null, no database entry is
                    // written, but the flow still continues to the ad and share steps.
                    String thumbnailPath = thumbnail != null ? LogoImageUtils.INSTANCE.saveThumbnail(editor, thumbnail) : null;
                    if (thumbnailPath != null) {
                        FilterItem entry = new FilterItem();
                        entry.imagePath = thumbnailPath;
                        String title = editor.getLogoTitle();
                        // A record is inserted only when the title, font name, alignment and text
                        // alpha seek bar are all non-null. Otherwise the null throws end up in the
                        // catch below. A null text just leaves entry.text unset.
                        if (title != null) {
                            entry.bottomText = title;
                            // String.valueOf turns a null path or template name into the text
                            // "null" instead of failing.
                            entry.imageUrl = String.valueOf(editor.getBackgroundPath());
                            entry.ratio = String.valueOf(editor.getTemplateName());
                            entry.rotationText = String.valueOf(editor.getTextureProgress());
                            // Marks the entry as created by the user.
                            entry.type = "USER";
                            String fontName = editor.getFontName();
                            if (fontName != null) {
                                entry.fontSize = fontName;
                                String text = editor.getLogoText();
                                if (text != null) {
                                    entry.text = text;
                                }
                                String alignment = editor.getAlignment();
                                if (alignment != null) {
                                    entry.alignment = alignment;
                                    if (editor.getStickerAlphaSeekBar() == null) {
                                        hasStickerAlphaSeekBar = false;
                                    }
                                    // A missing sticker alpha seek bar stores 0, but a missing
                                    // text alpha seek bar aborts the save.
                                    entry.tabIndex = hasStickerAlphaSeekBar ? editor.getStickerAlphaSeekBar().getProgress() : 0;
                                    if (editor.getTextAlphaSeekBar() != null) {
                                        entry.alpha = editor.getTextAlphaSeekBar().getProgress();
                                        Context applicationContext = editor.getApplicationContext();
                                        Intrinsics.checkExpressionValueIsNotNull(applicationContext, "this@Logo_Editor.applicationContext");
                                        DbHelper database = DbHelper.getInstance(applicationContext);
                                        logoDatabase = database;
                                        // The returned row id ties the saved text layers to this
                                        // entry. The same database instance is passed so they are
                                        // written before it is closed.
                                        long logoId = database.insert(entry);
                                        editor.saveTextInfos(logoId, database);
                                        // This flag is set only after the insert and text save
                                        // have succeeded.
                                        editor.setEditingSelectedText(true);
                                    } else {
                                        Intrinsics.throwNpe();
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.checkParameterIsNotNull(alignment, "<set-?>");
                                    throw null;
                                }
                            } else {
                                Intrinsics.checkParameterIsNotNull(fontName, "str");
                                throw null;
                            }
                        } else {
                            Intrinsics.checkParameterIsNotNull(title, "str");
                            throw null;
                        }
                    }
                    // On success, the database is closed here. Each catch clause below closes it
                    // on failure.
                    if (logoDatabase != null) {
                        logoDatabase.close();
                    }
                } else {
                    Intrinsics.throwNpe();
                    throw null;
                }
            } catch (Exception e) {
                // Any failure while saving is logged and swallowed, so control still reaches the
                // pending, ad and share steps.
                Log.i("testing", "Exception " + e.getMessage());
                e.printStackTrace();
                if (logoDatabase != null) {
                    logoDatabase.close();
                }
            } catch (Throwable th) {
                if (logoDatabase != null) {
                    logoDatabase.close();
                }
            }
            // Clears the editor's pending flag once the save attempt is over, whether it succeeded
            // or failed.
            if (editor.isPending()) {
                editor.setPending(false);
            }
            // A loaded interstitial is shown unless the "isAdsDisabled" preference is true. In
            // that case the method returns without starting the share screen here.
            if (editor.getInterstitialAd() != null) {
                InterstitialAd interstitialAd = editor.getInterstitialAd();
                if (interstitialAd == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else if (interstitialAd.isLoaded()) {
                    SharedPreferences prefs = editor.getPreferences();
                    if (prefs == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    } else if (!prefs.getBoolean("isAdsDisabled", false)) {
                        InterstitialAd loadedAd = editor.getInterstitialAd();
                        if (loadedAd == null) {
                            Intrinsics.throwNpe();
                            throw null;
                        }
                        loadedAd.show();
                        return;
                    }
                }
            }
            Intent intent;
            // Premium users go straight to sharing. Other users see an AdManager ad when more than
            // the interval has passed since the last ad. For example, if 90000 ms have passed and
            // the interval is 60000, the ad is shown with a ShareLaunchCallback that wraps this
            // listener.
            if (!editor.isPremium()) {
                long currentTimeMillis = System.currentTimeMillis();
                Context applicationContext2 = editor.getApplicationContext();
                Intrinsics.checkExpressionValueIsNotNull(applicationContext2, "applicationContext");
                // Enough time since the last ad: show one before the share screen
                if (currentTimeMillis - StorageHelper.getLastAdTime(applicationContext2) > AdManager.getInterval()) {
                    AdManager instance2 = AdManager.getInstance();
                    if (instance2 != null) {
                        instance2.show(new ShareLaunchCallback(this));
                    } else {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    return;
                }
                intent = new Intent(editor, Logo_Share.class);
            } else {
                intent = new Intent(editor, Logo_Share.class);
            }
            // The share screen receives the editor's saved uri and the label "Poster" as extras.
            intent.putExtra("uri", editor.getSavedUri());
            intent.putExtra("way", "Poster");
            editor.startActivity(intent);
        } else {
            // The low-memory path shows the memoryerror message with an OK button whose listener
            // is NoopCancelListener.INSTANCE.
            AlertDialog.Builder builder = new AlertDialog.Builder(editor, android.R.style.Theme_DeviceDefault_Dialog).setMessage(LogoImageUtils.INSTANCE.buildStyledText(editor, Typeface.DEFAULT, R.string.memoryerror));
            LogoImageUtils logoImageUtils = LogoImageUtils.INSTANCE;
            builder.setPositiveButton(logoImageUtils.buildStyledText(editor, Typeface.DEFAULT, R.string.ok), NoopCancelListener.INSTANCE
).create().show();
        }
    }
}
