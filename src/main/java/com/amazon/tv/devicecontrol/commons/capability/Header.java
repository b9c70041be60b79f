/*
 * Carries an event's namespace, name and payload version as three strings, created directly,
 * through the builder, or from a Parcel. The Parcel constructor reads the strings in the same
 * order writeToParcel writes them, because the Parcel has no field names. Reordering only one side
 * would swap values on the other.
 */
package com.amazon.tv.devicecontrol.commons.capability;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Header implements Serializable, Parcelable {

    protected Header(Parcel in) {
        namespace = in.readString();
        name = in.readString();
        payloadVersion = in.readString();
    }

    /**
     * The Parcelable contract requires this field, and readParcelable finds it by reflection when
     * Event's Parcel constructor reads the header back.
     */
    public static final Creator<Header> CREATOR = new Creator<Header>() {
        @Override
        public Header createFromParcel(Parcel in) {
            return new Header(in);
        }

        @Override
        public Header[] newArray(int size) {
            return new Header[size];
        }
    };

    private String namespace;
    private String name;
    private String payloadVersion;

    public Header(String namespace, String name, String payloadVersion) {
        this.namespace = namespace;
        this.name = name;
        this.payloadVersion = payloadVersion;
    }

    public static HeaderBuilder builder() {
        return new HeaderBuilder();
    }

    public String getName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPayloadVersion() {
        return payloadVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings are allowed: writeString records null and readString returns it, so a
        // partly built header round-trips unchanged.
        dest.writeString(namespace);
        dest.writeString(name);
        dest.writeString(payloadVersion);
    }

    public static class HeaderBuilder {
        private String namespace;
        private String name;
        private String payloadVersion;

        HeaderBuilder() {
        }

        /**
         * No field is required, so any builder field left unset leaves that string null in the
         * header.
         */
        public Header build() {
            return new Header(namespace, name, payloadVersion);
        }

        public HeaderBuilder name(String name) {
            this.name = name;
            return this;
        }

        public HeaderBuilder namespace(String namespace) {
            this.namespace = namespace;
            return this;
        }

        public HeaderBuilder payloadVersion(String payloadVersion) {
            this.payloadVersion = payloadVersion;
            return this;
        }

        @Override
        public String toString() {
            return "Header.HeaderBuilder(namespace=" + namespace + ", name=" + name + ", payloadVersion=" + payloadVersion + ")";
        }
    }
}
