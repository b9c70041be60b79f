/*
 * Holds a typed reference to a response together with a time-to-live in minutes, and tracks when
 * that reference expires. The expiry instant is computed in the constructor from the current
 * clock. Every path that builds an instance (the Jackson creator, the Parcelable CREATOR and the
 * streaming Deserializer) therefore starts a fresh TTL window. The expiry itself is never written
 * to a Parcel or to JSON. The Serializer and Deserializer write and read the same three
 * properties, type, responseRef and ttl, directly through the fields.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Model object for a CacheableReference.
 */
public class CacheableReference extends BaseMediaBrowseModel {
    /** Media Browse Type value */
    public static final String TYPE = "com.amazon.mediabrowse.cacheablereference@1";

    /** Properties */
    /*package*/ static final String PROP_TYPE = "type";
    /*package*/ static final String PROP_RESPONSE_REF = "responseRef";
    /*package*/ static final String PROP_TTL = "ttl";

    /**
     * This is a long, so ttl times this value is computed in long arithmetic: a ttl of 5 gives
     * 300000 ms without int overflow.
     */
    private static final long MS_PER_MINUTE = TimeUnit.MINUTES.toMillis(1);



    protected final String mType;
    protected final String mResponseRef;
    protected final int mTtl;

    /**
     * Absolute wall-clock deadline in milliseconds since the epoch; it is derived here and is not
     * part of the serialized or parcelled state.
     */
    protected long mExpirationTime;

    /**
     * Constructor meant to be used by deserializer.
     */
    @JsonCreator
    private CacheableReference(
                    @JsonProperty(PROP_TYPE) final String type,
                    @JsonProperty(PROP_RESPONSE_REF) final String responseRef,
                    @JsonProperty(PROP_TTL) final int ttl) {
        mType = checkRequired(type, PROP_TYPE);
        mResponseRef = checkRequired(responseRef, PROP_RESPONSE_REF);
        mTtl = checkRequired(ttl, PROP_TTL);

        // For example, an instance created at clock 1000000 with ttl 5 gets an expiration of
        // 1000000 + 5 * 60000 = 1300000.
        mExpirationTime = System.currentTimeMillis() + (mTtl * MS_PER_MINUTE);
    }

    /**
     * Gets the response value.
     *
     * @return The response value.
     */
    @JsonProperty(PROP_RESPONSE_REF)
    public String getResponseRef() {
        return mResponseRef;
    }

    /**
     * Gets the TTL value.
     *
     * @return The TTL value.
     */
    @JsonProperty(PROP_TTL)
    public int getTtl() {
        return mTtl;
    }

    /**
     * Gets the type.
     *
     * @return The type value.
     */
    @JsonProperty(PROP_TYPE)
    public String getType() {
        return mType;
    }

    /**
     * Check if the ttl duration has passed. If so, this object is considered expired.
     *
     * @return True if the cacheable reference is expired.
     */
    @JsonIgnore
    public boolean isExpired() {
        // The comparison is strict, so at exactly the expiration millisecond the reference still
        // counts as live.
        return mExpirationTime < System.currentTimeMillis();
    }



    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the read order in createFromParcel: type, responseRef, ttl.
        out.writeString(mType);
        out.writeString(mResponseRef);
        out.writeInt(mTtl);

    }

    public static final Parcelable.Creator<CacheableReference> CREATOR = new Parcelable.Creator<CacheableReference>() {
        @Override
        public CacheableReference createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads line up with writeToParcel;
            // the copy gets a new expiry measured from now rather than the sender's deadline.
            return new CacheableReference(in.readString(), in.readString(), in.readInt());
        }

        @Override
        public CacheableReference[] newArray(int size) {
            return new CacheableReference[size];
        }
    };

    /**
     * Serializes the original model.
     */
    public static class Serializer extends JsonSerializer<CacheableReference> {

        private static Serializer sInstance;

        public static Serializer getInstance() {
            // Lazily creates one shared instance on the first call and returns it on later calls.
            if (sInstance == null) {
                sInstance = new Serializer();
            }

            return sInstance;
        }

        @Override
        public void serialize(final CacheableReference value, final JsonGenerator gen,
                        final SerializerProvider serializers) throws IOException {

            // BEGIN fast serialize assuming input value has been validated
            if (value == null) {
                gen.writeNull();
                return;
            }

            // Only the three properties are written; the expiration time is left out.
            gen.writeStartObject();

            gen.writeFieldName(PROP_TYPE);
            gen.writeString(value.mType);

            gen.writeFieldName(PROP_RESPONSE_REF);
            gen.writeString(value.mResponseRef);

            gen.writeFieldName(PROP_TTL);
            gen.writeNumber(value.mTtl);

            gen.writeEndObject();
            // END fast serialize
        }
    }

    /**
     * Deserializes JSON object into the original class.
     */
    public static class Deserializer extends JsonDeserializer<CacheableReference> {

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }

            return sInstance;
        }

        @Override
        public CacheableReference deserialize(final JsonParser jp, final DeserializationContext ctxt)
                        throws IOException {

            // Accepts a parser positioned before the object, on START_OBJECT, or already on the
            // first field name.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }

            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }

            String type = null;
            String responseRef = null;
            // The values null and -1 mark a field absent from the input; they are passed to the
            // constructor as they are, where checkRequired receives them.
            int ttl = -1;

            for (; jp.getCurrentToken() == JsonToken.FIELD_NAME; jp.nextToken()) {
                final String fieldName = jp.getCurrentName();

                switch (fieldName) {
                    case PROP_TYPE:
                        // nextTextValue advances to the value and yields null when it is not a
                        // JSON string.
                        type = jp.nextTextValue();
                        break;
                    case PROP_RESPONSE_REF:
                        responseRef = jp.nextTextValue();
                        break;
                    case PROP_TTL:
                        // A value that is not an integer yields the default of -1.
                        ttl = jp.nextIntValue(-1);
                        break;
                    default:
                        // Reports the unknown name to the context, then hands the parser to
                        // SerializationUtils.skipNext before the loop advances to the next token.
                        ctxt.reportUnknownProperty(null, fieldName, this);
                        SerializationUtils.skipNext(jp, ctxt);
                        break;
                }
            }

            // The loop stops on the first token that is not a field name; anything other than the
            // closing brace means the object is malformed.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            return new CacheableReference(type, responseRef, ttl);
        }
    }
}
