package com.amazon.alexa.router.capabilityagent.discovery.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Represents a request to add or update a discovered endpoint using the Discovery Agent.
 */
public class AddOrUpdateEndpointRequest implements Parcelable {
    /**
     * Any of these fields may be null, because writeString and readString carry null through the
     * parcel.
     */
    private final String uuid;
    private final String agentId;
    private final String localId;
    private final String discoveryJson;
    private final String applianceDriver;

    /**
     * Constructs the new instance for the given fields.
     *
     * @param uuid             The endpoint UUID.
     * @param agentId          The endpoint agent ID.
     * @param localId          The local ID.
     * @param discoveryJson    The discovery JSON object.
     * @param applianceDriver  The name of the driver of the appliance.
     */
    public AddOrUpdateEndpointRequest(final String uuid,
                                final String agentId,
                                final String localId,
                                final String discoveryJson,
                                final String applianceDriver) {
        this.uuid = uuid;
        this.agentId = agentId;
        this.localId = localId;
        this.discoveryJson = discoveryJson;
        this.applianceDriver = applianceDriver;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The fields are positional. createFromParcel must read them in exactly this order, and a
        // field added here must also be added there in the same place.
        dest.writeString(uuid);
        dest.writeString(agentId);
        dest.writeString(localId);
        dest.writeString(discoveryJson);
        dest.writeString(applianceDriver);
    }

    public static final Parcelable.Creator<AddOrUpdateEndpointRequest> CREATOR =
            new Parcelable.Creator<AddOrUpdateEndpointRequest>() {
        @Override
        public AddOrUpdateEndpointRequest createFromParcel(final Parcel parcel) {
            // The read order mirrors writeToParcel: uuid, agentId, localId, discoveryJson,
            // applianceDriver.
            final String uuid = parcel.readString();
            final String agentId = parcel.readString();
            final String localId = parcel.readString();
            final String discoveryJson = parcel.readString();
            final String applianceDriver = parcel.readString();
            return new AddOrUpdateEndpointRequest(uuid, agentId, localId, discoveryJson, applianceDriver);
        }

        @Override
        public AddOrUpdateEndpointRequest[] newArray(final int size) {
            return new AddOrUpdateEndpointRequest[size];
        }
    };
}
