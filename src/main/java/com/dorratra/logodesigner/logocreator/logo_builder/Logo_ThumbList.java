package com.dorratra.logodesigner.logocreator.logo_builder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One entry of Logo_ThumbInfo: the template thumbnails of one category.
 */
public final class Logo_ThumbList {

    public Logo_ThumbList() {
    }

    @SerializedName("cat_id")
    public String cat_id;

    @SerializedName("post_thumbs")
    public ArrayList<Logo_InfoThumb> post_thumbs;
}
