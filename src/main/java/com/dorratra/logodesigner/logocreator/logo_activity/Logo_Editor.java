package com.dorratra.logodesigner.logocreator.logo_activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Smallest form of the editor, so that Home's template path (ImageSaveCallback) compiles while
 * Logo_Editor.kt stays out of the build. Delete this file when Logo_Editor.kt joins the build.
 */
public final class Logo_Editor extends AppCompatActivity {
}
