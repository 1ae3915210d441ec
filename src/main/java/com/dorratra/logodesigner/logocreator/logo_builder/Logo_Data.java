/*
 * Gson model for a response carrying a list of Logo_Co entries plus error and message strings,
 * with toString for logging.
 */
package com.dorratra.logodesigner.logocreator.logo_builder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class Logo_Data {


    public Logo_Data() {
    }

    @SerializedName("data")
    public ArrayList<Logo_Co> data;

    @SerializedName("error")
    public String error;


    @SerializedName("message")
    public String message;


    /**
     * Returns the stored list itself rather than a copy, so a caller's changes show in this
     * object; it is null if the JSON had no data key.
     */
    public final ArrayList<Logo_Co> getData() {
        return this.data;
    }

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
