/*
 * Parcelable pair of a type and an id, both strings. It is built empty and filled through setters,
 * or rebuilt from a Parcel.
 */
package com.calvevan.corecomponent.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class JumpBean implements Parcelable {

    private String type;
    private String id;

    public JumpBean() {
    }

    /**
     * Reads type and then id, the order in which writeToParcel writes them. Swapping either side
     * would swap the two values after a round trip.
     */
    protected JumpBean(Parcel in) {
        type = in.readString();
        id = in.readString();
    }

    public static final Creator<JumpBean> CREATOR = new Creator<JumpBean>() {
        @Override
        public JumpBean createFromParcel(Parcel in) {
            return new JumpBean(in);
        }

        @Override
        public JumpBean[] newArray(int size) {
            return new JumpBean[size];
        }
    };

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(id);
    }
}
