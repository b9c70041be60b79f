/*
 * Holds an endpoint identifier string and a string-to-string cookie map, created directly, through
 * the fluent builder, or from a Parcel. The Parcel layout is the id, then the entry count, then
 * alternating key and value strings. The Parcel constructor and writeToParcel must keep this same
 * order, because the stream carries no field tags.
 */
package com.amazon.tv.devicecontrol.commons.capability;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EndpointId implements Serializable, Parcelable {

    private String endpointId;
    private Map<String, String> cookie;

    protected EndpointId(Parcel parcel) {
        endpointId = parcel.readString();
        // The count comes from writeToParcel, which writes 0 for a null cookie, so a null cookie
        // is read back as an empty map rather than null.
        int cookieSize = parcel.readInt();
        cookie = new HashMap<>(cookieSize);
        for (int i = 0; i < cookieSize; i++) {
            String cookieKey = parcel.readString();
            String cookieValue = parcel.readString();
            cookie.put(cookieKey, cookieValue);
        }
    }

    public EndpointId(String endpointId, Map<String, String> cookie) {
        this.endpointId = endpointId;
        // The caller's map reference is stored as given, so later changes the caller makes to it
        // show up through getCookie and in what gets parcelled.
        this.cookie = cookie;
    }

    public static EndpointIdBuilder builder() {
        return new EndpointIdBuilder();
    }

    public static final Creator<EndpointId> CREATOR = new Creator<EndpointId>() {
        @Override
        public EndpointId createFromParcel(Parcel in) {
            return new EndpointId(in);
        }

        @Override
        public EndpointId[] newArray(int size) {
            return new EndpointId[size];
        }
    };

    public Map<String, String> getCookie() {
        return cookie;
    }

    public String getEndpointId() {
        return endpointId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(endpointId);
        // Writing 0 for a null cookie keeps the count valid for the reader and skips the entry
        // loop below.
        dest.writeInt(cookie == null ? 0 : cookie.size());
        if (cookie != null) {
            for (Map.Entry<String, String> cookieEntry : cookie.entrySet()) {
                dest.writeString(cookieEntry.getKey());
                dest.writeString(cookieEntry.getValue());
            }
        }
    }

    public static class EndpointIdBuilder {
        private String endpointId;
        private Map<String, String> cookie;

        EndpointIdBuilder() {
        }

        public EndpointId build() {
            return new EndpointId(endpointId, cookie);
        }

        public EndpointIdBuilder cookie(Map<String, String> cookie) {
            this.cookie = cookie;
            return this;
        }

        public EndpointIdBuilder endpointId(String endpointId) {
            this.endpointId = endpointId;
            return this;
        }

        @Override
        public String toString() {
            return "EndpointId.EndpointIdBuilder(endpointId=" + endpointId + ", cookie=" + cookie + ")";
        }
    }
}
