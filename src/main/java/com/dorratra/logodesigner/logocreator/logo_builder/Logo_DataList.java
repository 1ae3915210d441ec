/*
 * Holds a list of Logo_List entries plus error and message strings. With no SerializedName
 * annotations, Gson takes the JSON keys from its naming policy, by default the field names.
 */
package com.dorratra.logodesigner.logocreator.logo_builder;

import java.util.ArrayList;

public final class Logo_DataList {


    public Logo_DataList() {
    }

    public ArrayList<Logo_List> data;


    public String error;


    public String message;


    public final ArrayList<Logo_List> getData() {
        return this.data;
    }

    /**
     * Null fields print as the word null.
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
