/*
 * Parcelable Gson model for one background image: id, category name, thumbnail URL and image URL.
 * It can be filled by Gson, by the three-argument constructor, or from a Parcel through CREATOR.
 */
package com.dorratra.logodesigner.logocreator.logo_builder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class Logo_ImgBG implements Parcelable {



    /**
     * Reads one int and then three strings, in the exact order writeToParcel writes them. Changing
     * the order in only one of the two methods would put values into the wrong fields.
     */
    public Logo_ImgBG(Parcel parcel) {
        this.id = parcel.readInt();
        this.category_name = parcel.readString();
        this.thumb_url = parcel.readString();
        this.image_url = parcel.readString();
    }

    /** A picture of the app's own: its drawable's name is both its picture and its thumbnail. */
    public Logo_ImgBG(int id, String category_name, String image_url) {
        this.id = id;
        this.category_name = category_name;
        this.thumb_url = image_url;
        this.image_url = image_url;
    }

    @SerializedName("id")
    public int id;

    @SerializedName("category_name")
    public String category_name;


    @SerializedName("thumb_url")
    public String thumb_url;


    @SerializedName("image_url")
    public String image_url;


    public final String getImageUrl() {
        return this.image_url;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.category_name);
        parcel.writeString(this.thumb_url);
        parcel.writeString(this.image_url);
    }

    public final String getThumbUrl() {
        return this.thumb_url;
    }


    /**
     * Android uses this to rebuild instances from a Parcel; newArray sizes the array, and its
     * slots start as null.
     */
    public static final Creator<Logo_ImgBG> CREATOR = new Creator<Logo_ImgBG>() {
        @Override
        public Logo_ImgBG createFromParcel(Parcel parcel) {
            return new Logo_ImgBG(parcel);
        }

        @Override
        public Logo_ImgBG[] newArray(int i) {
            return new Logo_ImgBG[i];
        }
    };

}
