package com.amazon.alexa.router.capabilityagent.discovery.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.alexa.router.capabilityagent.common.model.Result;

/**
 * Represents the response containing an endpoint change update from Alexa.
 */
public class EndpointChangedResponse implements Parcelable {
    private final String uuid;
    private final Result result;

    /**
     * Constructs the new instance for the given fields.
     *
     * @param uuid    The endpoint UUID.
     * @param result  Contains the result indicating Alexa's status for the endpoint.
     */
    public EndpointChangedResponse(final String uuid,
                                   final Result result) {
        this.uuid = uuid;
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public Result getResult() {
        return result;
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(uuid);
        // writeParcelable stores the class name before the data, and a null result is written as
        // null and read back as null.
        dest.writeParcelable(result, flags);
    }

    public static final Parcelable.Creator<EndpointChangedResponse> CREATOR =
            new Parcelable.Creator<EndpointChangedResponse>() {
        @Override
        public EndpointChangedResponse createFromParcel(final Parcel parcel) {
            final String uuid = parcel.readString();

            // Result's class loader is passed so that the class named in the parcel can be found
            // in a receiving process whose default loader may not see it.
            final Result result = parcel.readParcelable(Result.class.getClassLoader());

            return new EndpointChangedResponse(uuid, result);
        }

        @Override
        public EndpointChangedResponse[] newArray(final int size) {
            return new EndpointChangedResponse[size];
        }
    };
}
