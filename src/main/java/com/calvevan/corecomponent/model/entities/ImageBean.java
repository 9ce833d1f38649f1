/*
 * Parcelable wrapper around one image URL, so it can travel in Intents and Bundles.
 */
package com.calvevan.corecomponent.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageBean implements Parcelable {

    private String url;

    public ImageBean(String url) {
        this.url = url;
    }

    /**
     * Reads exactly the one string that writeToParcel writes; the two must change together.
     */
    protected ImageBean(Parcel in) {
        url = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<ImageBean> CREATOR = new Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel in) {
            return new ImageBean(in);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };

    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }
}
