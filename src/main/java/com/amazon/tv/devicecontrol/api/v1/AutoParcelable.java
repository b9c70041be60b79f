/*
 * Wraps one Serializable so it can cross a binder call as a Parcelable. The value is written with
 * Java serialization on one side and rebuilt through CREATOR on the other. Because the wrapper is
 * also Serializable, it can be nested inside other serialized values.
 */
package com.amazon.tv.devicecontrol.api.v1;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Carries one serializable value (a DTO, a list or a map of them) through a binder call.
 */
public class AutoParcelable implements Parcelable, Serializable {
    /**
     * A fixed version keeps the serialized form readable while the class stays compatible.
     */
    private static final long serialVersionUID = 1L;

    private final Serializable mSerializableField;

    public AutoParcelable(final Serializable serializableField) {
        mSerializableField = serializableField;
    }

    public Serializable getSerializableField() {
        return mSerializableField;
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so the flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeSerializable(mSerializableField);
    }

    /**
     * Parcel.readValue looks this field up to rebuild the wrapper on the receiving side.
     */
    public static final Creator<AutoParcelable> CREATOR = new Creator<AutoParcelable>() {
        @Override
        public AutoParcelable createFromParcel(final Parcel source) {
            return new AutoParcelable(source.readSerializable());
        }

        @Override
        public AutoParcelable[] newArray(final int size) {
            return new AutoParcelable[size];
        }
    };
}
