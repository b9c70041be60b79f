/*
 * Describes one capability by type, interface and version, and travels either as a Parcel or
 * through Java or Gson serialization. The parcel constructor reads the three strings in the order
 * writeToParcel writes them: type, interface, version. Reordering only one side would swap fields
 * on the receiving end. Lombok's @Builder needs an all-fields constructor in field order, which
 * the public constructor supplies.
 */
package com.amazon.tv.devicecontrol.commons.capability;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import lombok.Builder;

@Builder
public class Capability implements Serializable, Parcelable {
    private String type;

    /**
     * interface is a reserved word in Java, so the field has another name and carries the JSON key
     * through this annotation.
     */
    @SerializedName("interface")
    private String capabilityInterface;
    private String version;

    protected Capability(Parcel in) {
        type = in.readString();
        capabilityInterface = in.readString();
        version = in.readString();
    }

    public Capability(String type, String capabilityInterface, String version) {
        this.type = type;
        this.capabilityInterface = capabilityInterface;
        this.version = version;
    }

    public static final Creator<Capability> CREATOR = new Creator<Capability>() {
        @Override
        public Capability createFromParcel(Parcel in) {
            return new Capability(in);
        }

        @Override
        public Capability[] newArray(int size) {
            return new Capability[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCapabilityInterface() {
        return capabilityInterface;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(capabilityInterface);
        dest.writeString(version);
    }
}
