/*
 * Holds a text, a gravity value and a list of background images. The constructor sets them
 * together and the getters read them back. Gson maps them to the keys "mText", "mGravity" and
 * "BG_Images".
 */
package com.dorratra.logodesigner.logocreator.logo_builder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class Logo_SnapInfo {
    @SerializedName("mText")
    public String mText;

    @SerializedName("mGravity")
    public int mGravity;

    @SerializedName("BG_Images")
    public ArrayList<Logo_ImgBG> logoImgBGS;

    /**
     * Arguments come as gravity, text, images, not in field order; the list is stored by
     * reference.
     */
    public Logo_SnapInfo(int gravity, String text, ArrayList<Logo_ImgBG> images) {
        this.mGravity = gravity;
        this.mText = text;
        this.logoImgBGS = images;
    }

    public final ArrayList<Logo_ImgBG> getLogoImgBGS() {
        return this.logoImgBGS;
    }

    public final int getGravity() {
        return this.mGravity;
    }


    public final String getText() {
        return this.mText;
    }
}
