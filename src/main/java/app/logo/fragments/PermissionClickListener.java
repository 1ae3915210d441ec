/*
 * Click handler for a category row. It asks Dexter for read and write external storage and camera
 * permissions, sends the result to MultiPermissionHandler and sends request errors to
 * PermissionErrorHandler.
 */
package app.logo.fragments;

import android.app.Activity;
import android.view.View;

import com.karumi.dexter.Dexter;

public final class PermissionClickListener implements View.OnClickListener {
    public final LogoCategoryFragment.CategoryItemHolder holder;
    public final int position;

    @Override
    public final void onClick(View view) {
        Activity hostActivity = LogoCategoryFragment.getHostActivity(holder.fragment);
        // onSameThread makes Dexter call the listeners on the thread that called check, which here
        // is the UI thread running the click.
        Dexter.withContext(hostActivity)
                .withPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA").withListener(new MultiPermissionHandler(this))
                .withErrorListener(new PermissionErrorHandler(this)).onSameThread().check();
    }

    public PermissionClickListener(LogoCategoryFragment.CategoryItemHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }
}
