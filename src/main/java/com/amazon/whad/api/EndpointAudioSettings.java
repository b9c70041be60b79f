package com.amazon.whad.api;

import android.os.Parcel;
import android.os.Parcelable;

public class EndpointAudioSettings implements Parcelable {
    /** The id of the cluster or device the settings are about.
     */
    public String endpointId;
    /**
     * The cluster or single device type the audio settings pertain to.
     */
    public String endpointType;
    /**
     * The master media volume on the given endpoint.
     */
    public int volume;

    /**
     * Only constructor, so instances come from CREATOR, including each element that
     * GetAudioSettingsResponse reads.
     */
    private EndpointAudioSettings(Parcel source) {
        endpointId = source.readString();
        endpointType = source.readString();
        volume = source.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Order is id, type, volume; it must match the constructor above.
        out.writeString(endpointId);
        out.writeString(endpointType);
        out.writeInt(volume);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<EndpointAudioSettings> CREATOR =
        new Parcelable.Creator<EndpointAudioSettings>() {
        @Override
        public EndpointAudioSettings createFromParcel(Parcel source) {
            return new EndpointAudioSettings(source);
        }

        @Override
        public EndpointAudioSettings[] newArray(int size) {
            return new EndpointAudioSettings[size];
        }
    };
}
