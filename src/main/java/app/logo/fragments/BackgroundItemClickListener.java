/*
 * Handles a tap on one background picture: keeps the adapter and the position it was bound at, and
 * on each click builds a new ImageDownloadCallback around itself and calls onProceed.
 */
package app.logo.fragments;

import android.view.View;

/**
 * Click on a background picture of the list: downloads it (ImageDownloadCallback) for the editor.
 */
public final class BackgroundItemClickListener implements View.OnClickListener {
    public final LogoBackgroundListFragment.BackgroundAdapter adapter;
    public final int position;

    public BackgroundItemClickListener(LogoBackgroundListFragment.BackgroundAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        new ImageDownloadCallback(this).onProceed();
    }
}
