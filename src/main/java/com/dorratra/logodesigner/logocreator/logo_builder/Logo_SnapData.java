/*
 * Gson data holder binding a category id, a ratio, a thumbnail list, a text and a gravity value to
 * their JSON keys.
 */
package com.dorratra.logodesigner.logocreator.logo_builder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class Logo_SnapData {

    @SerializedName("cat_id")
    public int cat_id;

    @SerializedName("ratio")
    public String ratio;

    /**
     * Read from the JSON key "fullPosterThumbs", whose name differs from the field's.
     */
    @SerializedName("fullPosterThumbs")
    public ArrayList<Logo_InfoThumb> logoInfoThumbs;

    @SerializedName("mText")
    public String  mText;

    @SerializedName("mGravity")
    public int mGravity;

}
