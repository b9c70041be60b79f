/*
 * Extends the base parcel format by writing the concrete class name ahead of it; the creator from
 * getCreator reads and discards that string, then lets the base creator parse the rest, so both
 * sides must keep this order.
 */
package com.amazon.kso.blackbird.service;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BlackbirdCommonLegacyBase extends BlackbirdCommonBase {

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The class name precedes the serialized payload
        parcel.writeString(this.getClass().getName());
        super.writeToParcel(parcel, flags);
    }

    protected static <T> Parcelable.Creator<T> getCreator(Class<T> clazz) {
        return new BaseCreator<T>(clazz) {
            @Override
            public T createFromParcel(Parcel parcel) {
                // Skip the leading class name
                parcel.readString();
                return super.createFromParcel(parcel);
            }
        };
    }
}
