/*
 * An edit text with only the two standard constructors and no added behaviour; the one taking an
 * AttributeSet is the one layout inflation calls.
 */
package com.dorratra.logodesigner.logocreator.logo_views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text field of the add-text dialog.
 */
public class Logo_AutoFitET extends AppCompatEditText {

    public Logo_AutoFitET(Context context) {
        super(context);
    }

    public Logo_AutoFitET(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
