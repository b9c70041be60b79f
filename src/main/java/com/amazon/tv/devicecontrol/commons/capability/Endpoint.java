/*
 * Describes one endpoint: its identity and display strings, a list of Capability entries and a
 * string-to-string cookie map. An endpoint can travel as a Parcel or by serialization, and
 * Lombok's builder can create one. writeToParcel and the parcel constructor must agree field by
 * field: five strings, then the capability list via Capability.CREATOR, then the cookie as a count
 * followed by alternating key and value strings. Because a null cookie is written with a count of
 * 0, an endpoint read from a parcel always has a non-null cookie map, which may be empty.
 */
package com.amazon.tv.devicecontrol.commons.capability;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Singular;

@Builder
public class Endpoint implements Serializable, Parcelable {
    private String manufacturerName;
    private String endpointId;
    private String friendlyName;
    private String deviceType;
    private String description;
    @Singular
    private List<Capability> capabilities;

    private Map<String, String> cookie;

    protected Endpoint(Parcel in) {
        manufacturerName = in.readString();
        endpointId = in.readString();
        friendlyName = in.readString();
        deviceType = in.readString();
        description = in.readString();
        capabilities = in.createTypedArrayList(Capability.CREATOR);
        // The count written by writeToParcel. The entries follow as key then value strings: a
        // count of 2 is followed by k1, v1, k2, v2.
        int cookieSize = in.readInt();

        // Sized from the count; a negative count would make the HashMap constructor throw.
        cookie = new HashMap<>(cookieSize);

        for (int i = 0; i < cookieSize; ++i) {
            // Java evaluates arguments left to right, so the key is read before its value,
            // matching the write order.
            cookie.put(in.readString(), in.readString());
        }
    }

    public Endpoint(String manufacturerName, String endpointId, String friendlyName, String deviceType, String description, List<Capability> capabilities, Map<String, String> cookie) {
        this.manufacturerName = manufacturerName;
        this.endpointId = endpointId;
        this.friendlyName = friendlyName;
        this.deviceType = deviceType;
        this.description = description;
        // Keeps the caller's list and map as given, without copying them.
        this.capabilities = capabilities;
        this.cookie = cookie;
    }

    public static final Creator<Endpoint> CREATOR = new Creator<Endpoint>() {
        @Override
        public Endpoint createFromParcel(Parcel in) {
            return new Endpoint(in);
        }

        @Override
        public Endpoint[] newArray(int size) {
            return new Endpoint[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public List<Capability> getCapabilities() {
        return capabilities;
    }

    public Map<String, String> getCookie() {
        return cookie;
    }

    public String getDescription() {
        return description;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getEndpointId() {
        return endpointId;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(manufacturerName);
        dest.writeString(endpointId);
        dest.writeString(friendlyName);
        dest.writeString(deviceType);
        dest.writeString(description);
        // A null capabilities list reads back as null. Only the cookie gets the empty-map
        // substitute.
        dest.writeTypedList(capabilities);

        // A null cookie is written as an empty one.
        Map<String, String> cookieToWrite = cookie != null ? cookie : new HashMap<String, String>();
        dest.writeInt(cookieToWrite.size());

        // Entries are written in the map's iteration order. The reader puts them into a HashMap,
        // so that order does not matter.
        for (Map.Entry<String, String> entry : cookieToWrite.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }
}
