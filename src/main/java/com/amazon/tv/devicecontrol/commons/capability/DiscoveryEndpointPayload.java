/*
 * A Payload holding a list of Endpoints, parcelled as a typed list with Endpoint.CREATOR so each
 * endpoint is written and rebuilt by its own parcel code. A payload made with the no-argument
 * constructor has a null list until setEndpoints is called.
 */
package com.amazon.tv.devicecontrol.commons.capability;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DiscoveryEndpointPayload implements Payload {

    /**
     * Package-private, so classes in this package can also assign it directly without going
     * through setEndpoints.
     */
    List<Endpoint> endpoints;

    public DiscoveryEndpointPayload() {
    }

    protected DiscoveryEndpointPayload(Parcel in) {
        endpoints = in.createTypedArrayList(Endpoint.CREATOR);
    }

    public static final Parcelable.Creator<DiscoveryEndpointPayload> CREATOR = new Parcelable.Creator<DiscoveryEndpointPayload>() {
        @Override
        public DiscoveryEndpointPayload createFromParcel(Parcel in) {
            return new DiscoveryEndpointPayload(in);
        }

        @Override
        public DiscoveryEndpointPayload[] newArray(int size) {
            return new DiscoveryEndpointPayload[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList and createTypedArrayList mirror each other. A null list is written as a
        // marker that reads back as null.
        dest.writeTypedList(endpoints);
    }

    public List<Endpoint> getEndpoints() {
        return endpoints;
    }

    public void setEndpoints(List<Endpoint> endpoints) {
        this.endpoints = endpoints;
    }
}
