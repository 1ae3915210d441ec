package com.dorratra.logodesigner.logocreator.logo_activity;

import androidx.appcompat.app.AppCompatActivity;

public final class Logo_AllTemplates extends AppCompatActivity {
}
