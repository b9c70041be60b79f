/*
 * Wraps a required list of ResolvedReferenceV3 items and carries it through parcels and JSON.
 * Parcelling hands each element to ResolvedReferenceV3.CREATOR and the element's own
 * writeToParcel. The JSON Serializer and Deserializer likewise delegate each element to
 * ResolvedReferenceV3's Serializer and Deserializer. The private constructor is the single entry
 * point for both the parcel creator and the JSON reader.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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

/**
 * Represents a list of resolved references.
 */
@SuppressWarnings("unused")
public class ResolvedReferenceList extends BaseMediaBrowseModel {
    public static final Parcelable.Creator<ResolvedReferenceList> CREATOR = new Parcelable.Creator<ResolvedReferenceList>() {
        @Override
        public ResolvedReferenceList createFromParcel(@NonNull final Parcel in) {
            // createTypedArrayList reads the layout written by writeTypedList and rebuilds each
            // element with ResolvedReferenceV3.CREATOR; a list written as null comes back as null.
            return new ResolvedReferenceList(
                    in.createTypedArrayList(ResolvedReferenceV3.CREATOR));
        }

        @Override
        public ResolvedReferenceList[] newArray(final int size) {
            return new ResolvedReferenceList[size];
        }
    };

    static final String PROP_RESOLVED_REFERENCES = "resolvedReferences";

    /**
     * List of resolved references.
     */
    protected final List<ResolvedReferenceV3> mResolvedReferences;

    /**
     * Construct a {@link ResolvedReferenceList} object.
     *
     * @param resolvedReferences list of resolved references
     */
    @JsonCreator
    private ResolvedReferenceList(
            @JsonProperty(PROP_RESOLVED_REFERENCES) final List<ResolvedReferenceV3> resolvedReferences
    ) {
        // Both the parcel path and the JSON path can pass a null list here, so this check is where
        // a missing list is met.
        mResolvedReferences = checkRequired(resolvedReferences, PROP_RESOLVED_REFERENCES);
    }

    /**
     * Runs the base-class equals or equalsContent according to checkSuper, then compares the
     * lists. List.equals needs the same size and pairwise-equal elements in order, using
     * ResolvedReferenceV3.equals, so [a, b] and [b, a] differ.
     */
    private boolean equalsWithOptions(
            @Nullable final Object o, final boolean checkSuper) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResolvedReferenceList)) {
            return false;
        }
        if ((checkSuper && !super.equals(o)) || (!checkSuper && !super.equalsContent(o))) {
            return false;
        }
        final ResolvedReferenceList that = (ResolvedReferenceList) o;
        return mResolvedReferences == null ?
                that.mResolvedReferences == null : mResolvedReferences.equals(that.mResolvedReferences);
    }

    @Override
    public boolean equals(Object o) {
        return equalsWithOptions(o, true);
    }

    @Override
    public boolean equalsContent(@Nullable Object o) {
        return equalsWithOptions(o, false);
    }

    /**
     * Get resolved references.
     *
     * @return field value
     */
    @JsonProperty(PROP_RESOLVED_REFERENCES)
    public List<ResolvedReferenceV3> getResolvedReferences() {
        return mResolvedReferences;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Writes the list in the layout that CREATOR reads back, with each element written by its
        // own writeToParcel.
        dest.writeTypedList(mResolvedReferences);
    }


    /**
     * JSON Serializer for {@link ResolvedReferenceList}.
     */
    public static class Serializer extends JsonSerializer<ResolvedReferenceList> {

        private static Serializer sInstance;

        /**
         * Get the serializer instance.
         *
         * @return serializer instance
         */
        public static Serializer getInstance() {
            // Created on the first call and reused after.
            if (null == sInstance) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(
                @Nullable final ResolvedReferenceList value,
                final JsonGenerator generator,
                final SerializerProvider serializerProvider) throws IOException {
            // A null wrapper is written as JSON null.
            if (null == value) {
                generator.writeNull();
                return;
            }
            generator.writeStartObject();
            generator.writeFieldName(PROP_RESOLVED_REFERENCES);
            // writeArray is given ResolvedReferenceV3's serializer, so each element uses the field
            // names that ResolvedReferenceV3.Deserializer reads back.
            SerializationUtils.writeArray(value.mResolvedReferences, generator, serializerProvider, ResolvedReferenceV3.Serializer.getInstance());
            generator.writeEndObject();
        }

    }

    /**
     * JSON Deserializer for {@link ResolvedReferenceList}.
     */
    public static class Deserializer extends JsonDeserializer<ResolvedReferenceList> {

        private static Deserializer sInstance;

        /**
         * Get the deserializer instance.
         *
         * @return deserializer instance
         */
        public static Deserializer getInstance() {
            if (null == sInstance) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        @SneakyThrows
        public ResolvedReferenceList deserialize(
                @NonNull final JsonParser jp,
                final DeserializationContext ctxt) {
            // The parser may be unstarted, on START_OBJECT, or already on the first field name;
            // these steps bring the first two cases to the first field name.
            if (null == jp.getCurrentToken()) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            // Stays null when the key is absent, and that null reaches the constructor's
            // checkRequired.
            List<ResolvedReferenceV3> resolvedReferences = null;
            // Each pass handles one field, then nextToken moves to the next field name or
            // END_OBJECT. For {"resolvedReferences":[...]}, the array is read with
            // ResolvedReferenceV3.Deserializer and the loop ends on the closing brace.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                final String key = jp.getCurrentName();
                switch (key) {
                    case PROP_RESOLVED_REFERENCES:
                        resolvedReferences = SerializationUtils.readArray(jp, ctxt, ResolvedReferenceV3.Deserializer.getInstance());
                        break;
                    default:
                        // Unknown keys are reported to the context, which may throw depending on
                        // its configuration; skipNext is then called for the value.
                        ctxt.reportUnknownProperty(null, key, this);
                        SerializationUtils.skipNext(jp, ctxt);
                }
                jp.nextToken();
            }
            // Fails with a wrong-token error unless the fields end at END_OBJECT.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            return new ResolvedReferenceList(resolvedReferences);
        }
    }
}
