/*
 * Mutable description of one capability (type, interface name, version and a list of supported
 * operations) that is parceled as three strings followed by a string list. The parcel constructor
 * must read in the same order that writeToParcel writes. clone yields a copy that shares the same
 * list object.
 */
package com.amazon.alexa.androidapplicationagent.spi;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Capability implements Parcelable, Cloneable {

    private String type;
    private String interfaceName;
    private String version;
    private List supportedOperations;

    public Capability() {
    }

    public Capability(String type, String interfaceName, String version, List supportedOperations) {
        this.type = type;
        this.interfaceName = interfaceName;
        this.version = version;
        this.supportedOperations = supportedOperations;
    }

    /**
     * A fresh ArrayList is allocated before readStringList fills it, so a rebuilt Capability
     * always holds a non-null list.
     */
    public Capability(final Parcel source) {
        this.type = source.readString();
        this.interfaceName = source.readString();
        this.version = source.readString();
        this.supportedOperations = new ArrayList();
        source.readStringList(supportedOperations);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;    //we are not describing any special object or special interface
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(interfaceName);
        dest.writeString(version);
        dest.writeStringList(supportedOperations);
    }

    public static final Parcelable.Creator<Capability> CREATOR = new Parcelable.Creator() {
        @Override
        public Capability createFromParcel(Parcel parcel) {
            return new Capability(parcel);
        }

        @Override
        public Capability[] newArray(int size) {
            return new Capability[size];
        }
    };
}
