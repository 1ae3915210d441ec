/*
 * A single callback that gets the tapped view and its position in the bar.
 */
package app.navigation;

import android.view.View;

/**
 * Told when a tap on the bubble bar makes another of its items active.
 */
public interface NavigationChangeListener {
    void onNavigationChanged(View view, int position);
}
