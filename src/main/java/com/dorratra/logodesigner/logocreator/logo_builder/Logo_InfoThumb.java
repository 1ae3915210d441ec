/*
 * Parcelable holder for a post id, a pro value, a thumbnail string and a ratio string. Its only
 * constructor is private and reads a Parcel, so new instances come only through CREATOR.
 */
package com.dorratra.logodesigner.logocreator.logo_builder;

import android.os.Parcel;
import android.os.Parcelable;

public final class Logo_InfoThumb implements Parcelable {




    public int post_id;

    public int pro;

    public String post_thumb;

    public String ratio;


    /**
     * Reads two ints and then two strings, in the exact order writeToParcel writes them.
     * Reordering one side without the other would swap pro and post_id, or the thumbnail and the
     * ratio.
     */
    private Logo_InfoThumb(Parcel parcel) {
        this.post_id = parcel.readInt();
        this.pro = parcel.readInt();
        this.post_thumb = parcel.readString();
        this.ratio = parcel.readString();
    }

    public final int getPostId() {
        return this.post_id;
    }

    public final int getPro() {
        return this.pro;
    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.post_id);
        parcel.writeInt(this.pro);
        parcel.writeString(this.post_thumb);
        parcel.writeString(this.ratio);
    }

    public final String getPostThumb() {
        return this.post_thumb;
    }

    public final String getRatio() {
        return this.ratio;
    }



    /**
     * Calls the private Parcel constructor for each rebuilt instance.
     */
    public static final Creator<Logo_InfoThumb> CREATOR = new Creator<Logo_InfoThumb>() {
        @Override
        public Logo_InfoThumb createFromParcel(Parcel parcel) {
            return new Logo_InfoThumb(parcel);
        }

        @Override
        public Logo_InfoThumb[] newArray(int i) {
            return new Logo_InfoThumb[i];
        }
    };

}
