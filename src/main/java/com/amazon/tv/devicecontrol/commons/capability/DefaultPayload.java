/*
 * Empty payload: writeToParcel writes nothing and createFromParcel reads nothing, so CREATOR
 * always returns a fresh instance, and any two copies are interchangeable.
 */
package com.amazon.tv.devicecontrol.commons.capability;

import android.os.Parcel;

/**
 * An empty payload, for directives that carry no fields.
 */
public class DefaultPayload implements Payload {

    public DefaultPayload() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<DefaultPayload> CREATOR = new Creator<DefaultPayload>() {
        @Override
        public DefaultPayload createFromParcel(Parcel in) {
            return new DefaultPayload();
        }

        @Override
        public DefaultPayload[] newArray(int size) {
            return new DefaultPayload[size];
        }
    };
}
