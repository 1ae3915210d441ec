/*
 * Shows a full-screen splash with a custom tagline font and an intro sound, and hands off to
 * SplashStartTask after a fixed delay. System UI visibility changes go to
 * SplashUiVisibilityListener, and the immersive flags are applied again whenever the window
 * regains focus.
 */
package com.dorratra.logodesigner.logocreator.logo_activity;

import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorratra.logodesigner.logocreator.R;

import app.logo.listeners.SplashStartTask;
import app.logo.listeners.SplashUiVisibilityListener;
import app.logo.storage.StorageHelper;

public final class Logo_Splash extends AppCompatActivity {
    public TextView taglineView;
    public View decorView;

    // Fullscreen immersive sticky system UI flags.
    public final int getImmersiveFlags() {
        return 5894;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.logo_activity_splash);
        new StorageHelper(this);
        this.taglineView = (TextView) findViewById(R.id.tvTagline);
        Typeface cabin = Typeface.createFromAsset(getAssets(), "font/cabin.ttf");
        this.taglineView.setTypeface(cabin);
        ImageView logoView = (ImageView) findViewById(R.id.imgLogo);
        this.decorView = getWindow().getDecorView();
        try {
            MediaPlayer player = MediaPlayer.create(this, R.raw.logo_intro);
            if (player != null) {
                // No field keeps this player, so it releases itself when playback ends.
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The Handler is tied to the looper of the thread running onCreate, and the task runs 2000
        // ms later.
        new Handler().postDelayed(new SplashStartTask(this), 2000);
        this.decorView.setOnSystemUiVisibilityChangeListener(new SplashUiVisibilityListener(this));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The flags are set on each regain of focus, not once in onCreate.
            this.decorView.setSystemUiVisibility(getImmersiveFlags());
        }
    }
}
