/*
 * Holds a cluster id and a map from device id to DeviceReadiness, and moves both across a Parcel.
 * writeToParcel writes the id, the entry count and then each key followed by its DeviceReadiness
 * as a parcelable. readFromParcel, which the Parcel constructor and therefore CREATOR use,
 * replaces both fields from that layout. The map is filled in read order and walked in insertion
 * order on write, so device order survives a round trip.
 */
package com.amazon.whad.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Represents the current state of the readiness of the cluster.
 */
public class ClusterReadiness implements Parcelable {
    /**
     * Cluster Id for this state.
     */
    private String clusterId;
    /**
     * Map containing device id and the current readiness state.
     */
    private LinkedHashMap devices; // LinkedHashMap retains the insertion order.
    /**
     * Starts with an empty id and an empty map, so toString and writeToParcel do not meet a null
     * map.
     */
    public ClusterReadiness() {
        clusterId = "";
        devices = new LinkedHashMap();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ClusterReadiness(Parcel source) {
        readFromParcel(source);
    }

    public void readFromParcel(Parcel source) {
        clusterId = source.readString();
        int listSize = source.readInt();
        // The count only sizes the new map. For example, a count of 2 reads two id/readiness
        // pairs. A repeated device id keeps a single entry, holding the later value.
        devices = new LinkedHashMap(listSize);
        for (int i = 0; i < listSize; i++) {
            String deviceId = source.readString();
            DeviceReadiness deviceState = source.readParcelable(DeviceReadiness.class.getClassLoader());
            devices.put(deviceId, deviceState);
        }
    }

    /**
     * @return a human-friendly string representation of this object.
     */
    @Override
    public String toString() {
        return String.format("ClusterReadiness: [clusterId:%s, devices:%s]", clusterId, devices.toString());
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(clusterId);
        out.writeInt(devices.size());
        for (Map.Entry<String, DeviceReadiness> entry : (Set<Map.Entry<String, DeviceReadiness>>) devices.entrySet()) {
            out.writeString(entry.getKey());
            out.writeParcelable(entry.getValue(), flags);
        }
    }

    public static final Parcelable.Creator<ClusterReadiness> CREATOR =
            new Parcelable.Creator<ClusterReadiness>() {
        @Override
        public ClusterReadiness createFromParcel(Parcel source) {
            return new ClusterReadiness(source);
        }

        @Override
        public ClusterReadiness[] newArray(int size) {
            return new ClusterReadiness[size];
        }
    };
}
