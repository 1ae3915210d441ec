/*
 * Tests of the premium screen against store state set through BillingClient's static controls
 * before the screen opens. Because that state is static, resetStore clears it after every test.
 * purchases() builds a new BillingConnection and collects what it reports, which is the same list
 * the premium checks read. Each open() idles the looper so billing callbacks have filled the
 * screen before any assertion.
 */
package com.dorratra.logodesigner.logocreator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Home;
import com.dorratra.logodesigner.logocreator.logo_activity.Logo_Premium;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.logo.billing.BillingConnection;
import app.logo.core.common.helpers.PurchaseHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class PremiumTest {

    @After
    public void resetStore() {
        // BillingClient's state is static and lives for the whole JVM run, so without this reset a
        // purchase or an unavailable flag would carry into the next test.
        BillingClient.reset();
    }

    private static Logo_Premium open() {
        Logo_Premium premium = Robolectric.buildActivity(Logo_Premium.class).setup().get();
        // The product list and the purchase check arrive through posted callbacks, and this idle
        // runs them.
        shadowOf(Looper.getMainLooper()).idle();
        return premium;
    }

    /** The purchases every premium check reads, as a new connection of the app reports them. */
    private static List<Purchase> purchases(Logo_Premium premium) {
        List<Purchase> seen = new ArrayList<>();
        // The connection is created only for its callback, which adds every reported list to seen.
        // The idle below lets that report arrive.
        new BillingConnection(premium, seen::addAll);
        shadowOf(Looper.getMainLooper()).idle();
        return seen;
    }

    @Test
    public void productsShowAndContinueComesBackUnpaid() throws Exception {
        Logo_Premium premium = open();
        // Three products are in the adapter, and all three are laid out.
        assertEquals(3, premium.recyclerView.getAdapter().getItemCount());
        assertEquals(3, premium.recyclerView.getChildCount());
        assertEquals(View.VISIBLE, premium.continueButton.getVisibility());
        assertEquals(View.GONE, premium.progressBar.getVisibility());
        Screens.save(premium, "premium");

        // Chooses the second product (position 1) before Continue.
        premium.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        premium.continueButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<Purchase> purchases = purchases(premium);
        assertEquals(1, purchases.size());
        assertEquals(premium.adapter.skuDetails.get(1).getSku(), purchases.get(0).getSku());
        // A purchase record for the chosen sku comes back, yet hasPurchase reports false, and no
        // screen is started.
        assertFalse(PurchaseHelper.hasPurchase(purchases));
        assertNull(shadowOf(premium).getNextStartedActivity());
        assertFalse(premium.isFinishing());
    }

    @Test
    public void closeFinishes() {
        Logo_Premium premium = open();
        premium.cancelButton.performClick();
        assertTrue(premium.isFinishing());
    }

    @Test
    public void paidPurchaseOpensHome() {
        // Recorded before the screen opens, so its first check finds the purchase, opens Home and
        // finishes.
        BillingClient.recordPurchase("logo_premium_monthly");
        Logo_Premium premium = open();
        Intent next = shadowOf(premium).getNextStartedActivity();
        assertEquals(Logo_Home.class.getName(), next.getComponent().getClassName());
        assertTrue(premium.isFinishing());
        assertTrue(PurchaseHelper.hasPurchase(purchases(premium)));
    }

    @Test
    public void billingUnavailableShowsError() {
        // When billing is unavailable, the error_billing_unavailable text is shown and both
        // Continue and the progress bar stay hidden.
        BillingClient.setBillingUnavailable(true);
        Logo_Premium premium = open();
        assertEquals(View.VISIBLE, premium.errorText.getVisibility());
        assertEquals(premium.getString(R.string.error_billing_unavailable), premium.errorText.getText().toString());
        assertEquals(View.GONE, premium.continueButton.getVisibility());
        assertEquals(View.GONE, premium.progressBar.getVisibility());
    }
}
