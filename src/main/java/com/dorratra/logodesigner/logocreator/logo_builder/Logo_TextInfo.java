/*
 * Holds one template text parsed by Gson, and carries it to the editor as a Parcelable. All nine
 * fields are strings written with writeString, so nulls survive the trip. The Parcel constructor
 * must read the fields in the same order writeToParcel writes them. Adding a field means adding it
 * in both places at the same position.
 */
package com.dorratra.logodesigner.logocreator.logo_builder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One text of a template. Position and size are percentages of the template, sent as strings; the
 * editor parses them. It travels to the editor in the intent, so it is Parcelable.
 */
public final class Logo_TextInfo implements Parcelable {

    @SerializedName("text")
    public String text;

    /**
     * The font name from the server, stored as sent.
     */
    @SerializedName("font")
    public String font;

    @SerializedName("color")
    public String color;

    @SerializedName("pos_x")
    public String posX;

    @SerializedName("pos_y")
    public String posY;

    @SerializedName("width")
    public String width;

    @SerializedName("height")
    public String height;

    @SerializedName("rotation")
    public String rotation;

    /**
     * A string here; the ITEM_ORDER column that stores saved texts is an INTEGER.
     */
    @SerializedName("order")
    public String order;

    /**
     * Reads follow writeToParcel order: text, font, color, posX, posY, width, height, rotation,
     * order.
     */
    public Logo_TextInfo(Parcel parcel) {
        this.text = parcel.readString();
        this.font = parcel.readString();
        this.color = parcel.readString();
        this.posX = parcel.readString();
        this.posY = parcel.readString();
        this.width = parcel.readString();
        this.height = parcel.readString();
        this.rotation = parcel.readString();
        this.order = parcel.readString();
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.text);
        parcel.writeString(this.font);
        parcel.writeString(this.color);
        parcel.writeString(this.posX);
        parcel.writeString(this.posY);
        parcel.writeString(this.width);
        parcel.writeString(this.height);
        parcel.writeString(this.rotation);
        parcel.writeString(this.order);
    }

    /**
     * Logo_Co rebuilds its text list through this CREATOR, so its name and public static modifiers
     * must stay as they are.
     */
    public static final Creator<Logo_TextInfo> CREATOR = new Creator<Logo_TextInfo>() {
        @Override
        public Logo_TextInfo createFromParcel(Parcel parcel) {
            return new Logo_TextInfo(parcel);
        }

        @Override
        public Logo_TextInfo[] newArray(int i) {
            return new Logo_TextInfo[i];
        }
    };
}
