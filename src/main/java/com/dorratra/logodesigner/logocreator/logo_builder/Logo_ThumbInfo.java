/*
 * Gson response wrapper holding a message, an error string and a data list of Logo_ThumbList
 * entries, with a readable toString.
 */
package com.dorratra.logodesigner.logocreator.logo_builder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class Logo_ThumbInfo {
    @SerializedName("message")
    public String message;
    @SerializedName("error")
    public String error;
    @SerializedName("data")
    public ArrayList<Logo_ThumbList> data;

    /**
     * Produces e.g. "ClassPojo [message = ok, error = null, data = [...]]". Null fields print as
     * "null", and data relies on each element's own toString.
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ClassPojo [message = ");
        stringBuilder.append(this.message);
        stringBuilder.append(", error = ");
        stringBuilder.append(this.error);
        stringBuilder.append(", data = ");
        stringBuilder.append(this.data);
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
}
