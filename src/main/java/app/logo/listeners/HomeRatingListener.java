/*
 * Reacts to the rating dialog shown from the home screen. A change in the rating shakes the rating
 * view, and a high final rating opens the app's store page.
 */
package app.logo.listeners;

import android.content.Intent;
import android.net.Uri;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Home;

import app.logo.rating.RatingDialog;

public final class HomeRatingListener implements RatingDialog.RatingListener {
    public final Logo_Home home;

    public HomeRatingListener(Logo_Home home) {
        this.home = home;
    }

    public void onRatingChanged(float rating) {
        // Each change plays the shake animation for 1200 ms, repeated 2 times, on the dialog's
        // rating view.
        Techniques techniques = Techniques.Shake;
        YoYo.with(techniques)
                .duration(1200)
                .repeat(2)
                .playOn(RatingDialog.getRatingView());
    }

    public void onRatingSelected(float rating) {
        // Only ratings strictly above 3 open the store, so 3.5, 4 and 5 do, while 3 and below do
        // nothing. The link is built from this app's package name.
        if (rating > 3) {
            home.startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id="+ home.getPackageName())));
        }
    }

    public void onRatingDismissed() {
    }
}
