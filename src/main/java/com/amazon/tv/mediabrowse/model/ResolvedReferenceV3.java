/*
 * Holds one resolved reference (a required ReferenceKey, an optional reference string and a
 * time-to-live) and moves it through parcels and JSON. The key is nested rather than flattened:
 * parcelling writes it as a Parcelable, and JSON delegates it to ReferenceKey's own Serializer and
 * Deserializer. writeToParcel and CREATOR must agree on the order key, reference, ttl. All paths
 * build instances through the private constructor.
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

import lombok.SneakyThrows;

/**
 * Represents a resolved reference object.
 */
@SuppressWarnings("unused")
public class ResolvedReferenceV3 extends BaseMediaBrowseModel {
    public static final Parcelable.Creator<ResolvedReferenceV3> CREATOR = new Parcelable.Creator<ResolvedReferenceV3>() {
        @Override
        public ResolvedReferenceV3 createFromParcel(@NonNull final Parcel in) {
            // Reads in the order writeToParcel wrote. The ReferenceKey class loader is passed so
            // that readParcelable can load the key's class.
            return new ResolvedReferenceV3(
                    in.readParcelable(ReferenceKey.class.getClassLoader()),
                    in.readString(),
                    in.readInt());
        }

        @Override
        public ResolvedReferenceV3[] newArray(final int size) {
            return new ResolvedReferenceV3[size];
        }
    };

    static final String PROP_KEY = "key";

    static final String PROP_REFERENCE = "reference";

    static final String PROP_TTL = "ttl";

    protected final ReferenceKey mKey;

    protected final String mReference;

    /**
     * Time-to-live as given, with no unit fixed here. The JSON reader leaves it at -1 when the
     * field is missing or not an integer.
     */
    protected final int mTtl;

    /**
     * Construct a {@link ResolvedReferenceV3} object.
     *
     * @param key       reference key
     * @param reference reference
     * @param ttl       reference time-to-live
     * @see ReferenceKey
     */
    @JsonCreator
    private ResolvedReferenceV3(
            @JsonProperty(PROP_KEY) final ReferenceKey key,
            @JsonProperty(PROP_REFERENCE) final String reference,
            @JsonProperty(PROP_TTL) final int ttl
    ) {
        // key and ttl go through checkRequired, but reference is stored without a check, so
        // getReference may return null.
        mKey = checkRequired(key, PROP_KEY);
        mReference = reference;
        mTtl = checkRequired(ttl, PROP_TTL);
    }

    /**
     * Shared body of equals and equalsContent: checkSuper chooses the base comparison. After that,
     * key and reference are compared null-safely and ttl by value.
     */
    private boolean equalsWithOptions(
            @Nullable final Object o, final boolean checkSuper) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResolvedReferenceV3)) {
            return false;
        }
        if ((checkSuper && !super.equals(o)) || (!checkSuper && !super.equalsContent(o))) {
            return false;
        }
        final ResolvedReferenceV3 that = (ResolvedReferenceV3) o;
        if (mKey == null ? that.mKey != null : !mKey.equals(that.mKey)) {
            return false;
        }
        if (mReference == null ? that.mReference != null : !mReference.equals(that.mReference)) {
            return false;
        }
        return mTtl == that.mTtl;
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
     * Get reference key.
     *
     * @return field value
     */
    @JsonProperty(PROP_KEY)
    public ReferenceKey getKey() {
        return mKey;
    }

    /**
     * Get reference.
     *
     * @return field value
     */
    @JsonProperty(PROP_REFERENCE)
    public String getReference() {
        return mReference;
    }

    /**
     * Get reference time-to-live.
     *
     * @return field value
     */
    @JsonProperty(PROP_TTL)
    public int getTtl() {
        return mTtl;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // writeParcelable records the key's class along with its content, which readParcelable in
        // CREATOR relies on. The order must stay key, reference, ttl.
        dest.writeParcelable(mKey, flags);
        dest.writeString(mReference);
        dest.writeInt(mTtl);
    }


    /**
     * JSON Serializer for {@link ResolvedReferenceV3}.
     */
    public static class Serializer extends JsonSerializer<ResolvedReferenceV3> {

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
                @Nullable final ResolvedReferenceV3 value,
                final JsonGenerator generator,
                final SerializerProvider serializerProvider) throws IOException {
            // Null becomes JSON null.
            if (null == value) {
                generator.writeNull();
                return;
            }
            generator.writeStartObject();
            generator.writeFieldName(PROP_KEY);
            // The key is written by ReferenceKey's serializer as a nested value under "key".
            ReferenceKey.Serializer.getInstance().serialize(value.mKey, generator, serializerProvider);
            generator.writeFieldName(PROP_REFERENCE);
            generator.writeString(value.mReference);
            generator.writeFieldName(PROP_TTL);
            generator.writeNumber(value.mTtl);
            generator.writeEndObject();
        }

    }

    /**
     * JSON Deserializer for {@link ResolvedReferenceV3}.
     */
    public static class Deserializer extends JsonDeserializer<ResolvedReferenceV3> {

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
        public ResolvedReferenceV3 deserialize(
                @NonNull final JsonParser jp,
                final DeserializationContext ctxt) {
            // Accepts a parser that is unstarted, on START_OBJECT, or already on the first field
            // name, and brings the first two cases to the first field name.
            if (null == jp.getCurrentToken()) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            // Defaults for missing fields: no key, no reference, ttl -1. They reach the
            // constructor unchanged.
            ReferenceKey key = null;
            String reference = null;
            int ttl = -1;
            // One field per pass: after the case reads its value, nextToken moves to the next
            // field name or END_OBJECT. For {"reference":"r","ttl":300}, reference becomes "r",
            // ttl becomes 300, and key stays null.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                final String propName = jp.getCurrentName();
                switch (propName) {
                    case PROP_KEY:
                        key = SerializationUtils.readObject(jp, ctxt, ReferenceKey.Deserializer.getInstance());
                        break;
                    case PROP_REFERENCE:
                        // nextTextValue gives the string for a string value and null for anything
                        // else, including JSON null or a number.
                        reference = jp.nextTextValue();
                        break;
                    case PROP_TTL:
                        // Yields -1 unless the value is an integer token, so "300" given as a
                        // string gives -1.
                        ttl = (int) jp.nextIntValue(-1);
                        break;
                    default:
                        // Unknown names are reported to the context, whose configuration decides
                        // whether that throws; skipNext is then called for the value.
                        ctxt.reportUnknownProperty(null, propName, this);
                        SerializationUtils.skipNext(jp, ctxt);
                }
                jp.nextToken();
            }
            // A wrong-token error is raised unless the fields end at END_OBJECT.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            return new ResolvedReferenceV3(key, reference, ttl);
        }
    }
}
