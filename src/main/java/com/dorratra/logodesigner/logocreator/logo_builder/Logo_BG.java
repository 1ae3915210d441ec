/*
 * Gson model holding the list of background categories read from the JSON key thumbnail_bg.
 */
package com.dorratra.logodesigner.logocreator.logo_builder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class Logo_BG {

    public Logo_BG() {
    }

    @SerializedName("thumbnail_bg")
    public ArrayList<Logo_BGImage> thumbnail_Visiting_bg;


}
