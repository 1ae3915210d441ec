/*
 * Single-method callback fired when a gated step completes.
 */
package app.logo.design.core.ui;

/**
 * Runs once the interstitial gate is passed: the chosen background goes on to the editor.
 */
public interface OnDoneListener {
    void onDone();
}
