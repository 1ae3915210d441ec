/*
 * Handles a tap on a design in the Logo_EditDesign list. It records the tapped position on the
 * screen. Then it either shows a loaded interstitial ad and stops, or opens Logo_Editor with the
 * position, loadUserFrame set to false and the screen's template type as extras.
 */
package app.logo.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.gms.ads.InterstitialAd;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_EditDesign;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Editor;

public final class DesignItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is stored first, so it is kept even when the ad path returns before the
        // editor opens.
        this.design.setPosition(position);

        // When there is no ad, or the ad has not loaded yet, control falls through to open the
        // editor directly.
        if (this.design.getAd() != null) {
            InterstitialAd ad = this.design.getAd();
            if (ad != null) {
                // When this check passes, the editor is not opened here; the method returns right
                // after loadedAd.show().
                if (ad.isLoaded()) {
                    InterstitialAd loadedAd = this.design.getAd();
                    if (loadedAd != null) {
                        loadedAd.show();
                        return;
                    } else {
                        throw new NullPointerException();
                    }
                }
            } else {
                throw new NullPointerException();
            }
        }
        Intent intent = new Intent(this.design, Logo_Editor.class);
        intent.putExtra("position", this.design.getPosition());
        intent.putExtra("loadUserFrame", false);
        intent.putExtra("Temp_Type", this.design.getTempType());
        this.design.startActivity(intent);

    }

    public DesignItemClickListener(Logo_EditDesign design) {
        this.design = design;
    }

    public final Logo_EditDesign design;
}
