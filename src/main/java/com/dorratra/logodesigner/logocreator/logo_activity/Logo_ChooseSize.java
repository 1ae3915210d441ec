/*
 * Turns a tapped preset, or a typed width and height, into a ratio string and starts the
 * background step with it as the "ratio" extra.
 */
package com.dorratra.logodesigner.logocreator.logo_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dorratra.logodesigner.logocreator.R;

/**
 * First step of a new logo: its size, one of the ratios the editor knows ("1:1", "16:9", "9:16",
 * "4:3", "3:4") or a custom "a:b"; the background chooser follows with the chosen ratio.
 */
public final class Logo_ChooseSize extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logo_activity_choose_size);
        for (int id : new int[]{R.id.btnRatio1x1, R.id.btnRatio16x9, R.id.btnRatio9x16, R.id.btnRatio4x3, R.id.btnRatio3x4}) {
            // The ratio sent is the button's own text, so each preset's label must read exactly as
            // its ratio.
            findViewById(id).setOnClickListener(v -> chooseRatio(((Button) v).getText().toString()));
        }
        findViewById(R.id.btnCustomRatio).setOnClickListener(this::chooseCustomRatio);
    }

    /** Both sides of a custom ratio are whole numbers from 1 to 999. */
    private void chooseCustomRatio(View view) {
        String width = ((EditText) findViewById(R.id.edtRatioWidth)).getText().toString();
        String height = ((EditText) findViewById(R.id.edtRatioHeight)).getText().toString();
        // Leading zeros and more than three digits fail this check: "016" or "1000" does nothing,
        // and so do empty fields, with no message shown.
        if (width.matches("[1-9][0-9]{0,2}") && height.matches("[1-9][0-9]{0,2}")) {
            chooseRatio(width + ":" + height);
        }
    }

    private void chooseRatio(String ratio) {
        startActivity(new Intent(this, Logo_ChooseBGImg.class).putExtra("ratio", ratio));
    }
}
