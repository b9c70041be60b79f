/*
 * Parcelable with no fields. Writing and reading both do nothing, so a parcel carries only its
 * type, and CREATOR makes new instances and arrays.
 */
package com.amazon.whad.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Answer of the whole-home audio service to a setVolume call.
 */
public class SetVolumeResponse implements Parcelable {

    public SetVolumeResponse() {
    }

    protected SetVolumeResponse(Parcel in) {
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<SetVolumeResponse> CREATOR = new Creator<SetVolumeResponse>() {
        @Override
        public SetVolumeResponse createFromParcel(Parcel in) {
            return new SetVolumeResponse(in);
        }

        @Override
        public SetVolumeResponse[] newArray(int size) {
            return new SetVolumeResponse[size];
        }
    };
}
