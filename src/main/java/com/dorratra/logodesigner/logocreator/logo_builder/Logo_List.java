/*
 * Holds one home-screen category parsed by Gson: its id, its name and its template thumbnails. The
 * getters return the parsed values as they are.
 */
package com.dorratra.logodesigner.logocreator.logo_builder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One template category of the home screen: its id, its name and the thumbnails of its templates.
 */
public final class Logo_List {

    public Logo_List() {
    }

    @SerializedName("cat_id")
    public String cat_id;

    @SerializedName("cat_name")
    public String cat_name;

    /**
     * Left null when the JSON has no post_thumbs key. The getter returns this same list, so
     * changes made through it change this object.
     */
    @SerializedName("post_thumbs")
    public ArrayList<Logo_InfoThumb> post_thumbs;

    public final String getCategoryId() {
        return this.cat_id;
    }

    public final String getCategoryName() {
        return this.cat_name;
    }

    public final ArrayList<Logo_InfoThumb> getPostThumbs() {
        return this.post_thumbs;
    }

    @Override
    public String toString() {
        // Builds a debug string from the three fields; post_thumbs is printed with the list's own
        // toString.
        return "ClassPojo [cat_id = " + this.cat_id + ", cat_name = " + this.cat_name + ", post_thumbs = " + this.post_thumbs + "]";
    }
}
