/*
 * Static helpers shared by the editor's tests. png writes a solid-colour picture, open builds
 * Logo_Editor from an intent and lets the looper run until a condition holds, and count tallies
 * canvas children of one view type. openNewLogo combines them into the simplest new 1:1 logo. It
 * counts the editor as ready once the static canvas layout exists and its owning editor's logo
 * image has a drawable. The private constructor keeps the class from being instantiated.
 */
package com.dorratra.logodesigner.logocreator;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the editor's tests share: picture files, opening the editor, counting the canvas items. */
public final class EditorTests {
    private EditorTests() {
    }

    /** A solid-colour PNG in the app's cache folder; returns its path. */
    public static String png(String name, int width, int height, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Lets the main looper and the other threads work until done holds (or about 14 s pass). */
    public static void idleUntil(BooleanSupplier done) throws Exception {
        // Each round advances the main looper by 50 ms and sleeps 20 ms of real time so other
        // threads can progress. When the 200 rounds run out, the loop just stops without failing,
        // so callers check their own results.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // This extra second of looper time always runs, so work posted late, including delayed
        // posts from the last round, gets to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens the editor and lets it work (its loads run on other threads) until done holds. */
    public static Logo_Editor open(Intent intent, BooleanSupplier done) throws Exception {
        Logo_Editor editor = Robolectric.buildActivity(Logo_Editor.class, intent).setup().get();
        idleUntil(done);
        return editor;
    }

    /** A new 1:1 logo on a white picture: the plainest opened editor. */
    public static Logo_Editor openNewLogo() throws Exception {
        // profile is the path of a 300×500 white picture, rewritten as picked.png in the cache
        // folder on every call. position is put as the string "1", not as an int.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Logo_Editor.class)
                .putExtra("loadUserFrame", true)
                .putExtra("ratio", "1:1")
                .putExtra("position", "1")
                .putExtra("profile", png("picked.png", 300, 500, 0xFFFFFFFF))
                .putExtra("hex", "");
        // The null check comes first because the static layout exists only once an editor has
        // built it. Casting its context reaches that editor's logo image.
        return open(intent, () -> Logo_Editor.getCanvasLayout() != null
                && ((Logo_Editor) Logo_Editor.getCanvasLayout().getContext()).getLogoImageView().getDrawable() != null);
    }

    /** How many canvas items of the type stand on the canvas. */
    public static int count(Class<? extends View> type) {
        // Only direct children of the canvas layout are counted. isInstance also counts subclasses
        // of type.
        int n = 0;
        for (int i = 0; i < Logo_Editor.getCanvasLayout().getChildCount(); i++) {
            n += type.isInstance(Logo_Editor.getCanvasLayout().getChildAt(i)) ? 1 : 0;
        }
        return n;
    }
}
