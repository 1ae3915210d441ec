/*
 * Shows a purchase screen backed by a BillingConnection that reports back to this activity, which
 * acts as both its BillingListener and its BillingManager. onCreate wires the views and click
 * listeners, plays a sound and opens the connection. onBillingReady then sets billingHost to this
 * activity and runs PremiumSkuLoader on the main thread. updateBillingStatus turns the
 * connection's response code into an error message. When an update reports a purchase, or openHome
 * is called, Logo_Home is started with two flags and this activity finishes.
 */
package com.dorratra.logodesigner.logocreator.logo_activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratra.logodesigner.logocreator.R;

import com.android.billingclient.api.Purchase;
import app.logo.listeners.PremiumSkuLoader;
import app.logo.listeners.PremiumPurchaseClickListener;
import app.logo.listeners.PremiumCloseListener;
import app.logo.billing.BillingConnection;
import app.logo.billing.BillingListener;
import app.logo.billing.BillingManager;
import app.logo.billing.SkuAdapter;
import app.logo.core.common.helpers.LogHelper;
import app.logo.core.common.helpers.PurchaseHelper;

import java.util.List;

public final class Logo_Premium extends AppCompatActivity implements BillingListener, BillingManager {
    public static String logTag = "SubscriptionActivity";


    public RecyclerView recyclerView;
    public BillingConnection logoManager;


    public MediaPlayer mediaPlayer;

    public ImageButton cancelButton;
    public SkuAdapter adapter;
    public Button continueButton;
    public ProgressBar progressBar;
    public TextView errorText;
    /**
     * Null until onBillingReady assigns this activity, so updateBillingStatus and getBillingHost
     * depend on that call having happened.
     */
    public BillingManager billingHost;
    public boolean queryStarted;

    /**
     * Reads the code through billingHost, so it must run after onBillingReady. For example, code 3
     * picks error_billing_unavailable and 7 falls through to error_billing_default. In every case
     * the error text is shown and the continue button and progress bar are hidden.
     */
    public static final void updateBillingStatus(Logo_Premium premium) {
        int responseCode = premium.billingHost.getLogoManager().getResponseCode();
        LogHelper.log(logTag, "updateBillingStatus: " + responseCode);
        // Response code 0 is shown as no products, 3 as billing unavailable.
        int message;
        if (responseCode == 0) {
            message = R.string.error_no_skus;
        } else if (responseCode == 3) {
            message = R.string.error_billing_unavailable;
        } else {
            message = R.string.error_billing_default;
        }
        LogHelper.log(logTag, premium.getString(message));
        premium.errorText.setText(message);
        premium.errorText.setVisibility(View.VISIBLE);
        premium.setContinueButtonVisible(false);
        premium.setProgressVisible(false);
    }

    /**
     * Static pass-throughs that take the activity as a parameter and read or write the same fields
     * and view toggles as the instance members.
     */
    public static final SkuAdapter getAdapter(Logo_Premium premium) {
        return premium.adapter;
    }

    public static final void setContinueButtonVisible(Logo_Premium premium, boolean visible) {
        premium.setContinueButtonVisible(visible);
    }

    public static final BillingManager getBillingHost(Logo_Premium premium) {
        return premium.billingHost;
    }

    public static final void setProgressVisible(Logo_Premium premium, boolean visible) {
        premium.setProgressVisible(visible);
    }

    public static final void setQueryStarted(Logo_Premium premium, boolean started) {
        premium.queryStarted = started;
    }

    /**
     * The loader runs at once when this is already the main thread; otherwise it is posted to a
     * main-looper Handler, so it always runs on the thread that owns the views.
     */
    @Override
    public void onBillingReady() {
        this.billingHost = this;
        PremiumSkuLoader runnable = new PremiumSkuLoader(this);
        Looper mainLooper = Looper.getMainLooper();
        Thread thread = mainLooper.getThread();
        if (Thread.currentThread() == thread) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.logo_activity_pro);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.cancelButton = (ImageButton) findViewById(R.id.actionCancel);
        this.continueButton = (Button) findViewById(R.id.actionContinue);
        this.errorText = (TextView) findViewById(R.id.error);
        this.cancelButton.setOnClickListener(new PremiumCloseListener(this));
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        this.adapter = new SkuAdapter();
        // The true argument reverses the layout so items start from the end.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        this.recyclerView.setAdapter(this.adapter);
        Button button = this.continueButton;
        button.setOnClickListener(new PremiumPurchaseClickListener(this));
        // Created only after the views, adapter and click listeners are assigned, so a callback
        // into this activity finds them set.
        this.logoManager = new BillingConnection(this, this);
        try {
            // MediaPlayer.create returns null when the sound can't be prepared, and the null check
            // plus the catch keep a sound failure from ending onCreate.
            MediaPlayer player = MediaPlayer.create(this, R.raw.logo_pro);
            mediaPlayer = player;
            if (mediaPlayer != null) {
                player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BillingConnection manager = this.logoManager;
        // Purchases are queried again on each resume, but only while the connection's response
        // code is 0.
        if (manager.responseCode == 0) {
            manager.queryPurchases();
        }
    }

    /**
     * PurchaseHelper decides whether the list holds a purchase; if it doesn't, the screen stays as
     * it is.
     */
    @Override
    public void onPurchasesUpdated(List<? extends Purchase> purchaseList) {
        boolean purchased = PurchaseHelper.hasPurchase(purchaseList);
        LogHelper.log(logTag, "onPurchasesUpdated: " + purchased);
        if (purchased) {
            Intent intent = new Intent(this, Logo_Home.class);
            intent.addFlags(32768);
            intent.addFlags(67108864);
            startActivity(intent);
            finish();
        }
    }

    public final void setContinueButtonVisible(boolean visible) {
        Button button = this.continueButton;
        // GONE rather than INVISIBLE, so the hidden view gives up its layout space;
        // setProgressVisible follows the same rule.
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setProgressVisible(boolean visible) {
        this.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        // The null checks cover MediaPlayer.create returning null and onCreate stopping before the
        // connection was made.
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        BillingConnection manager = this.logoManager;
        if (manager != null) {
            manager.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void openHome() {
        Intent intent = new Intent(this, Logo_Home.class);
        intent.addFlags(32768);
        intent.addFlags(67108864);
        startActivity(intent);
        finish();
    }

    @Override
    public BillingConnection getLogoManager() {
        return this.logoManager;
    }
}
