/*
 * Holds one template as parsed by Gson from the server JSON, matched through the SerializedName
 * keys, and carries it to the editor in an intent. The Parcel constructor and writeToParcel must
 * handle the six fields in the same order, because a Parcel is read back by position. A new field
 * must go into both, at the same place. Text and sticker lists are rebuilt through their own
 * CREATOR fields.
 */
package com.dorratra.logodesigner.logocreator.logo_builder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One template: its name, height, ratio, background image and its texts and stickers. The server
 * sends image_path as a full URL; once downloaded it holds the local file. It travels to the
 * editor in the intent.
 */
public final class Logo_Co implements Parcelable {

    @SerializedName("name")
    public String name;

    @SerializedName("height")
    public Float height;

    @SerializedName("ratio")
    public String ratio;

    @SerializedName("image_path")
    public String imagePath;

    @SerializedName("text")
    public ArrayList<Logo_TextInfo> textList;

    @SerializedName("sticker")
    public ArrayList<Logo_StickerInfo> stickerList;

    /**
     * Reads follow writeToParcel order: name, height, ratio, imagePath, textList, stickerList.
     */
    public Logo_Co(Parcel parcel) {
        this.name = parcel.readString();
        // height is a boxed Float. It is written with writeValue, so a null height comes back as
        // null. readValue needs the class loader to rebuild it.
        this.height = (Float) parcel.readValue(Float.class.getClassLoader());
        this.ratio = parcel.readString();
        this.imagePath = parcel.readString();
        // A list written as null by writeTypedList comes back as null here, not as an empty list.
        this.textList = parcel.createTypedArrayList(Logo_TextInfo.CREATOR);
        this.stickerList = parcel.createTypedArrayList(Logo_StickerInfo.CREATOR);
    }

    public final String getName() {
        return this.name;
    }

    public final String getRatio() {
        return this.ratio;
    }

    public final String getImagePath() {
        return this.imagePath;
    }

    public final void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public final ArrayList<Logo_TextInfo> getTextList() {
        return this.textList;
    }

    public final ArrayList<Logo_StickerInfo> getStickerList() {
        return this.stickerList;
    }

    @Override
    public int describeContents() {
        // 0 because nothing in the object is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeValue(this.height);
        parcel.writeString(this.ratio);
        parcel.writeString(this.imagePath);
        parcel.writeTypedList(this.textList);
        parcel.writeTypedList(this.stickerList);
    }

    /**
     * Android looks up this public static field by the name CREATOR when it rebuilds the object
     * from an intent.
     */
    public static final Creator<Logo_Co> CREATOR = new Creator<Logo_Co>() {
        @Override
        public Logo_Co createFromParcel(Parcel parcel) {
            return new Logo_Co(parcel);
        }

        @Override
        public Logo_Co[] newArray(int i) {
            return new Logo_Co[i];
        }
    };
}
