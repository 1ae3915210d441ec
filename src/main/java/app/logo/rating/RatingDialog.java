/*
 * Shows a star bar and reports to the RatingListener given at construction. onCreate inflates the
 * layout and keeps the bar in a static field that getRatingView reads. It forwards every star
 * change to the listener and wires the two buttons. Rate stores the rated flag in shared
 * preferences, then reports the current rating and dismisses. Later and back both go through
 * cancel, so the cancel listener is the one place onRatingDismissed is called.
 */
package app.logo.rating;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.RatingBar;

import com.dorratra.logodesigner.logocreator.R;

import app.logo.image.LogoImageUtils;
import app.logo.storage.StorageHelper;

/**
 * Asks the user to rate the app with a star bar. Each change of the stars is reported, "Rate"
 * reports the chosen rating and records that the user has rated, "Later" or back dismisses.
 */
public final class RatingDialog extends Dialog {
    /**
     * Static, so each newly created dialog replaces the bar the previous one left here.
     */
    private static RatingBar ratingView;
    public final RatingListener listener;

    public interface RatingListener {
        void onRatingChanged(float rating);

        void onRatingSelected(float rating);

        void onRatingDismissed();
    }

    public RatingDialog(Context context, RatingListener listener) {
        super(context);
        this.listener = listener;
    }

    /** The star bar of the dialog last created. */
    public static RatingBar getRatingView() {
        return ratingView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logo_dialog_rating);
        ratingView = findViewById(R.id.ratingBar);
        ratingView.setOnRatingBarChangeListener((bar, rating, fromUser) -> listener.onRatingChanged(rating));
        findViewById(R.id.btnRate).setOnClickListener(view -> {
            new StorageHelper(getContext()).sharedPreferences().edit().putBoolean(LogoImageUtils.INSTANCE.getKeyIsRated(), true).apply();
            listener.onRatingSelected(ratingView.getRating());
            // dismiss, unlike cancel, does not fire the cancel listener, so Rate never also
            // reports a dismissal.
            dismiss();
        });
        findViewById(R.id.btnLater).setOnClickListener(view -> cancel());
        setOnCancelListener(dialog -> listener.onRatingDismissed());
    }
}
