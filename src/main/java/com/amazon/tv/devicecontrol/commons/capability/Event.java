/*
 * Wraps a header, an endpoint and a typed payload into one event that can be sent across processes
 * as a Parcel. writeToParcel emits the header, the endpoint, the payload's runtime class name,
 * then the payload itself. The Parcel constructor reads them back in exactly that order, so the
 * two methods must change together. The builder only collects the three parts and calls the public
 * constructor.
 */
package com.amazon.tv.devicecontrol.commons.capability;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.Serializable;

public class Event<T extends Payload> implements Serializable, Parcelable {

    private Header header;
    private EndpointId endpoint;
    private T payload;

    @SuppressWarnings("unchecked")
    protected Event(Parcel parcel) {
        // writeParcelable records each object's class name, so header and endpoint are each read
        // back with their own class loader.
        header = parcel.readParcelable(Header.class.getClassLoader());
        endpoint = parcel.readParcelable(EndpointId.class.getClassLoader());

        // The payload class name is written ahead of the payload so its class loader can be resolved
        String payloadClassName = parcel.readString();
        try {
            Class<?> payloadClass = Class.forName(payloadClassName);
            // If the class cannot be loaded or the read throws, the error is logged and the event
            // keeps a null payload instead of failing the whole unparcel. The header and endpoint
            // are still set.
            payload = (T) parcel.readParcelable(payloadClass.getClassLoader());
        } catch (Exception e) {
            Log.e(this.getClass().getName(), "Unable to read parcelable for className: " + payloadClassName);
            payload = null;
        }
    }

    public Event(Header header, EndpointId endpoint, T payload) {
        this.header = header;
        this.endpoint = endpoint;
        this.payload = payload;
    }

    public static <T extends Payload> EventBuilder<T> builder() {
        return new EventBuilder<T>();
    }

    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public EndpointId getEndpoint() {
        return endpoint;
    }

    public Header getHeader() {
        return header;
    }

    public T getPayload() {
        return payload;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(header, flags);
        dest.writeParcelable(endpoint, flags);
        // This uses the runtime class, for example PayloadMap, so the reader resolves the concrete
        // type rather than the Payload interface or the erased T.
        dest.writeString(payload.getClass().getName());
        dest.writeParcelable(payload, flags);
    }

    public static class EventBuilder<T extends Payload> {
        private Header header;
        private EndpointId endpoint;
        private T payload;

        EventBuilder() {
        }

        public Event<T> build() {
            return new Event<>(header, endpoint, payload);
        }

        public EventBuilder<T> endpoint(EndpointId endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public EventBuilder<T> header(Header header) {
            this.header = header;
            return this;
        }

        public EventBuilder<T> payload(T payload) {
            this.payload = payload;
            return this;
        }

        @Override
        public String toString() {
            return "Event.EventBuilder(header=" + header + ", endpoint=" + endpoint + ", payload=" + payload + ")";
        }
    }
}
