/*
 * Background category model that Gson fills with a name and a list of background images, and that
 * Android passes between components as a Parcelable. writeToParcel and the Parcel constructor,
 * reached through CREATOR, must write and read the same fields in the same order.
 */
package com.dorratra.logodesigner.logocreator.logo_builder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class Logo_ThumbBG implements Parcelable {
    @SerializedName("category_name")
    public String category_name;
    @SerializedName("thumbnail_bg")
    public ArrayList<Logo_BGImage> thumbnail_Visiting_bg;

    public static final class Companion {
        public Companion() {
        }
    }

    public static final Companion Companion = new Companion();

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    // Only the category name is written to and read from the parcel.
    public Logo_ThumbBG(Parcel parcel) {
        this.category_name = parcel.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.category_name);
    }

    public final ArrayList<Logo_BGImage> getThumbnailVisitingBg() {
        return this.thumbnail_Visiting_bg;
    }


    /**
     * Android finds this public static field by name to rebuild instances. newArray only allocates
     * an array of nulls of the given size.
     */
    public static final Parcelable.Creator<Logo_ThumbBG> CREATOR = new Parcelable.Creator<Logo_ThumbBG>() {
        @Override
        public Logo_ThumbBG createFromParcel(Parcel parcel) {
            return new Logo_ThumbBG(parcel);
        }

        @Override
        public Logo_ThumbBG[] newArray(int size) {
            return new Logo_ThumbBG[size];
        }
    };
}
