/*
 * Wraps a required list of RefreshRequest values and converts it to and from Android Parcels and
 * JSON. Unlike the type-tagged models, it has no type tag, and its Deserializer is not
 * polymorphic. Conversion of the elements is delegated to RefreshRequest's CREATOR, Serializer and
 * Deserializer. The JSON form is a single object whose "refreshRequests" field holds an array,
 * written and read through SerializationUtils.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

import lombok.SneakyThrows;

@SuppressWarnings({
        "all"
})
public class MbRefreshRequests extends BaseMediaBrowseModel {

    // JSON field name for the list, shared by the getter annotation, the serializer and the
    // deserializer's switch.
    public static final String
            PROP_REFRESH_REQUESTS = "refreshRequests";


    public static final Parcelable.Creator<MbRefreshRequests> CREATOR = new Parcelable.Creator<MbRefreshRequests>() {
        @Override
        public MbRefreshRequests createFromParcel(final Parcel in) {
            // Rebuilds the list with RefreshRequest.CREATOR, matching the writeTypedList call in
            // writeToParcel; the write side and the read side must use the same element type.
            return new MbRefreshRequests(in.createTypedArrayList(RefreshRequest.CREATOR));
        }

        @Override
        public MbRefreshRequests[] newArray(final int size) {
            return new MbRefreshRequests[size];
        }
    };

    protected final List<RefreshRequest> mRefreshRequests;


    @JsonCreator
    public MbRefreshRequests(
            @JsonProperty("refreshRequests") final List<RefreshRequest> refreshRequests) {
        // Unlike the other models, this constructor is public, so callers can build an instance
        // directly; the list still passes through checkRequired.
        this.mRefreshRequests = checkRequired(refreshRequests, "refreshRequests");
    }


    // Same pattern as the other models: compareSuperclass chooses super.equals or
    // super.equalsContent, and the lists are then compared with List.equals, which compares
    // elements in order, so the same requests in a different order are not equal.
    private boolean equalsWithOptions(
            final Object other, final boolean compareSuperclass) {

        if (this == other) {
            return true;
        }
        if (!(other instanceof MbRefreshRequests)) {
            return false;
        }
        if (compareSuperclass && !super.equals(other)) {
            return false;
        }
        if (!compareSuperclass && !super.equalsContent(other)) {
            return false;
        }

        final MbRefreshRequests that = (MbRefreshRequests) other;
        if (this.mRefreshRequests != null ?
                !this.mRefreshRequests.equals(that.mRefreshRequests)
                : that.mRefreshRequests != null) {
            return false;
        }
        return true;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(final Object other) {
        return equalsWithOptions(other, true);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equalsContent(final Object other) {
        return equalsWithOptions(other, false);
    }


    @JsonProperty(PROP_REFRESH_REQUESTS)
    public List<RefreshRequest> getRefreshRequests() {
        // Returns the stored list reference as it is held in the field.
        return this.mRefreshRequests;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // The list is the only thing written; there is no type string to write first.
        dest.writeTypedList(this.mRefreshRequests);
    }


    /**
     * Json serializer class for MbRefreshRequests.
     */
    public static class Serializer extends JsonSerializer<MbRefreshRequests> {

        /**
         * Created by getInstance on its first call and returned unchanged afterwards.
         */
        private static Serializer sInstance;


        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }


        /**
         * {@inheritDoc}
         */
        @Override
        public void serialize(final MbRefreshRequests value, final JsonGenerator jgen,
                              final SerializerProvider provider)
                throws IOException {

            if (value == null) {
                jgen.writeNull();
                return;
            }
            jgen.writeStartObject();

            jgen.writeFieldName(PROP_REFRESH_REQUESTS);
            // Each element is written by RefreshRequest's serializer; the array is the only field
            // in the object.
            SerializationUtils.writeArray(value.mRefreshRequests, jgen, provider, RefreshRequest.Serializer.getInstance());

            jgen.writeEndObject();
        }
    }


    /**
     * Json deserializer class for MbRefreshRequests.
     */
    public static class Deserializer extends JsonDeserializer<MbRefreshRequests> {

        private static Deserializer sInstance;


        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }


        /**
         * {@inheritDoc}
         */
        @SneakyThrows
        @Override
        public MbRefreshRequests deserialize(final JsonParser jp,
                                             final DeserializationContext ctxt) {

            // Moves the parser to the first field name from any of three starting points: before
            // any token, on START_OBJECT, or already on the field.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            List<RefreshRequest> refreshRequests = null;
            // Fields are handled one at a time, and the loop stops at the first token that is not
            // a field name. A "type" field here is unknown, because this model has none.
            for (; jp.getCurrentToken() == JsonToken.FIELD_NAME; jp.nextToken()) {
                final String fieldName = jp.getCurrentName();

                switch (fieldName) {
                    case PROP_REFRESH_REQUESTS:
                        // readArray reads the array value, using RefreshRequest's deserializer for
                        // each element.
                        refreshRequests = SerializationUtils.readArray(jp, ctxt, RefreshRequest.Deserializer.getInstance());
                        break;
                    default:
                        // Unknown fields go through Jackson's unknown-property handling, which may
                        // fail depending on configuration, and are then passed to skipNext.
                        ctxt.reportUnknownProperty(null, fieldName, this);
                        SerializationUtils.skipNext(jp, ctxt);
                        break;
                }
            }

            // Any token other than the closing brace after the loop is reported as a wrong token.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            // When the refreshRequests field is absent, the list is null here and goes to
            // checkRequired.
            return new MbRefreshRequests(refreshRequests);
        }
    }
}
