/*
 * Holds one template sticker parsed by Gson, and carries it to the editor as a Parcelable. All
 * eight fields are strings, written with writeString, so a null field comes back as null. The
 * Parcel constructor must read the fields in exactly the order writeToParcel writes them. A field
 * added to one must be added to the other at the same position.
 */
package com.dorratra.logodesigner.logocreator.logo_builder;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One sticker of a template. The server sends image_path relative to the image base URL; once the
 * image is downloaded it holds the local file. It travels to the editor in the intent.
 */
public final class Logo_StickerInfo implements Parcelable {

    @SerializedName("image_path")
    public String imagePath;

    /**
     * Kept as the server's string; this class does not parse it.
     */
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
     * A string here, while the database's ITEM_ORDER column is an INTEGER.
     */
    @SerializedName("order")
    public String order;

    /**
     * Reads follow writeToParcel order: imagePath, color, posX, posY, width, height, rotation,
     * order.
     */
    public Logo_StickerInfo(Parcel parcel) {
        this.imagePath = parcel.readString();
        this.color = parcel.readString();
        this.posX = parcel.readString();
        this.posY = parcel.readString();
        this.width = parcel.readString();
        this.height = parcel.readString();
        this.rotation = parcel.readString();
        this.order = parcel.readString();
    }

    public final String getImagePath() {
        return this.imagePath;
    }

    public final void setImagePath(String imagePath) {
        // Lets the downloader swap the relative server path for the local file path before the
        // object is parcelled.
        this.imagePath = imagePath;
    }

    @Override
    public int describeContents() {
        // 0 because nothing in the object is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.imagePath);
        parcel.writeString(this.color);
        parcel.writeString(this.posX);
        parcel.writeString(this.posY);
        parcel.writeString(this.width);
        parcel.writeString(this.height);
        parcel.writeString(this.rotation);
        parcel.writeString(this.order);
    }

    /**
     * Android finds this public static field by its name, CREATOR, when unparcelling.
     * Logo_Co.createTypedArrayList uses it to rebuild the sticker list.
     */
    public static final Creator<Logo_StickerInfo> CREATOR = new Creator<Logo_StickerInfo>() {
        @Override
        public Logo_StickerInfo createFromParcel(Parcel parcel) {
            return new Logo_StickerInfo(parcel);
        }

        @Override
        public Logo_StickerInfo[] newArray(int i) {
            return new Logo_StickerInfo[i];
        }
    };
}
