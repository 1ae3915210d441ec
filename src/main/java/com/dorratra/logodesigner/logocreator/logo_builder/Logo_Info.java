/*
 * Plain holder filled by Gson from the JSON keys cat_id and cat_name; the empty constructor lets
 * Gson build it.
 */
package com.dorratra.logodesigner.logocreator.logo_builder;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of Logo_CategoryList: a category id and its name.
 */
public final class Logo_Info {

    public Logo_Info() {
    }

    @SerializedName("cat_id")
    public String cat_id;

    @SerializedName("cat_name")
    public String cat_name;
}
