/*
 * Parcelable with no fields: writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so only its type crosses a parcel. CREATOR rebuilds it from a parcel and makes typed
 * arrays.
 */
package com.amazon.whad.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An association of a local audio input, as the whole-home audio service reports it.
 */
public class LocalInputAssociationInfo implements Parcelable {

    public LocalInputAssociationInfo() {
    }

    protected LocalInputAssociationInfo(Parcel in) {
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<LocalInputAssociationInfo> CREATOR = new Creator<LocalInputAssociationInfo>() {
        @Override
        public LocalInputAssociationInfo createFromParcel(Parcel in) {
            return new LocalInputAssociationInfo(in);
        }

        @Override
        public LocalInputAssociationInfo[] newArray(int size) {
            return new LocalInputAssociationInfo[size];
        }
    };
}
