/*
 * Carries a cluster id and a speaker volume across a Parcel: writeToParcel writes the string and
 * then the double, and the private Parcel constructor, reached through CREATOR, reads them back in
 * that order.
 */
package com.amazon.whad.api;

import android.os.Parcel;
import android.os.Parcelable;

public class ClusterAudioInfo implements Parcelable {
    /** The id of the cluster.
     */
    public String clusterId;

    /** The current volume of the speakers that the user can control.
     */
    public double speakerVolume;

    /**
     * Private, so objects are built only inside this class, here through CREATOR, from exactly the
     * string-then-double layout.
     */
    private ClusterAudioInfo(Parcel source) {
        clusterId = source.readString();
        speakerVolume = source.readDouble();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(clusterId);
        out.writeDouble(speakerVolume);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ClusterAudioInfo> CREATOR =
        new Parcelable.Creator<ClusterAudioInfo>() {
        @Override
        public ClusterAudioInfo createFromParcel(Parcel source) {
            return new ClusterAudioInfo(source);
        }

        @Override
        public ClusterAudioInfo[] newArray(int size) {
            return new ClusterAudioInfo[size];
        }
    };
}
