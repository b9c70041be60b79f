package com.amazon.whad.api;

import android.os.Parcel;
import android.os.Parcelable;

public class GetAudioSettingsResponse implements Parcelable {
    /**
     * The response status.
     */
    public String responseStatus;

    /** The id of the cluster or device the response is about.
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
     * Individual audio settings of the endpoints the master media volume belongs to.
     */
    public EndpointAudioSettings[] memberEndpointsAudioSettings;

    private GetAudioSettingsResponse(Parcel source) {
        responseStatus = source.readString();
        endpointId = source.readString();
        endpointType = source.readString();
        volume = source.readInt();
        // createTypedArray reads the length that writeTypedArray wrote, then each element. A null
        // array is sent as length -1 and comes back as null.
        memberEndpointsAudioSettings = source.createTypedArray(EndpointAudioSettings.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(responseStatus);
        out.writeString(endpointId);
        out.writeString(endpointType);
        out.writeInt(volume);
        // Must stay last, matching the read order. Each element is written with flags 0.
        out.writeTypedArray(memberEndpointsAudioSettings, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GetAudioSettingsResponse> CREATOR =
        new Parcelable.Creator<GetAudioSettingsResponse>() {
        @Override
        public GetAudioSettingsResponse createFromParcel(Parcel source) {
            return new GetAudioSettingsResponse(source);
        }

        @Override
        public GetAudioSettingsResponse[] newArray(int size) {
            return new GetAudioSettingsResponse[size];
        }
    };
}
