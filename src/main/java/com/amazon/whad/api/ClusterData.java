package com.amazon.whad.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The class contains data associated with cluster to be presented to UX.
 */
public class ClusterData implements Parcelable {
    /**
     * The unique cluster id.
     */
    public String clusterId;

    /**
     * The cluster name.
     */
    public String clusterName;

    /**
     * True if this cluster is audio distribution master for current device, false otherwise.
     */
    public boolean isAudioDistributionMaster;

    /**
     * True if this cluster has speaker for current device, false otherwise.
     */
    public boolean isSpeakerForCluster;

    /**
     * The cluster type.
     */
    public String clusterType;

    /**
     * The count of devices in the cluster.
     */
    public int deviceCount;

    /**
     * True if the cluster supports HD audio, false otherwise.
     */
    public boolean isHDCapable;

    /**
     * @return a human-friendly string representation of this object.
     */
    @Override
    public String toString() {
        // clusterName is kept out of the output. Six placeholders match six arguments, so a new
        // field needs both a placeholder and an argument.
        return String.format("ClusterId: [%s]"
                             + ", ClusterName: [REDACTED]"
                             + ", master: [%b]"
                             + ", speakerForCluster: [%b]"
                             + ", clusterType: [%s]"
                             + ", deviceCount: [%d]"
                             + ", isHDCapable: [%b];",
                             clusterId,
                             isAudioDistributionMaster,
                             isSpeakerForCluster,
                             clusterType, deviceCount,
                             isHDCapable);
    }

    /**
     * Reads only the five fields writeToParcel writes, in the same order. deviceCount and
     * isHDCapable are not in the parcel, so on the receiving side they keep their Java defaults, 0
     * and false.
     */
    private ClusterData(Parcel source) {
        clusterId = source.readString();
        clusterName = source.readString();
        // Any nonzero int reads as true; writeToParcel only ever writes 1 or 0.
        isAudioDistributionMaster = source.readInt() != 0 ? true : false;
        isSpeakerForCluster = source.readInt() != 0 ? true : false;
        clusterType = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order defines the parcel layout that the constructor reads.
        out.writeString(clusterId);
        out.writeString(clusterName);
        out.writeInt(isAudioDistributionMaster ? 1 : 0);
        out.writeInt(isSpeakerForCluster ? 1 : 0);
        out.writeString(clusterType);
    }

    public static final Parcelable.Creator<ClusterData> CREATOR =
            new Parcelable.Creator<ClusterData>() {
        @Override
        public ClusterData createFromParcel(Parcel source) {
            return new ClusterData(source);
        }

        @Override
        public ClusterData[] newArray(int size) {
            return new ClusterData[size];
        }
    };
}
