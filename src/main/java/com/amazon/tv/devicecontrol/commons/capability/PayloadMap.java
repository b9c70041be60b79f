/*
 * Lets a string-keyed map of serializable values act as an event payload. It is parcelled as the
 * entry count followed by each key and its Java-serialized value.
 */
package com.amazon.tv.devicecontrol.commons.capability;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class PayloadMap<T extends Serializable> extends HashMap<String, T> implements Payload, Parcelable {

    public PayloadMap() {
        super();
    }

    @SuppressWarnings("unchecked")
    protected PayloadMap(Parcel parcel) {
        int size = parcel.readInt();

        for (int i = 0; i < size; i++) {
            String key = parcel.readString();
            // The cast is unchecked, so a value of the wrong type is only detected when a caller
            // later uses it as T.
            T value = (T) parcel.readSerializable();

            this.put(key, value);
        }
    }

    public static final Creator<PayloadMap> CREATOR = new Creator<PayloadMap>() {
        @Override
        public PayloadMap createFromParcel(Parcel in) {
            return new PayloadMap(in);
        }

        @Override
        public PayloadMap[] newArray(int size) {
            return new PayloadMap[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.size());

        // HashMap iteration order is unspecified, but the reader rebuilds the map by key, so the
        // order does not matter.
        for (Map.Entry<String, T> entry : this.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeSerializable(entry.getValue());
        }
    }
}
