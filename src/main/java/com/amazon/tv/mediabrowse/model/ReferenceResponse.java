/*
 * Models a reference response that holds a time-to-live in minutes and a reference string, and
 * derives an absolute expiry from the moment each instance is built. Instances come from the
 * Jackson-annotated constructor, the hand-written Deserializer or a Parcel, and all three go
 * through the same private constructor, so the expiry clock restarts each time. The Serializer and
 * writeToParcel emit only the ttl and the reference, never the expiration time.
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
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class ReferenceResponse extends BaseMediaBrowseModel {
    /**
     * Equals 60000 milliseconds and turns the minute-based ttl into a millisecond offset.
     */
    private static final long MS_PER_MINUTE = TimeUnit.MINUTES.toMillis(1);
    static final String PROP_TTL = "ttl";
    private final int mTtl;

    static final String PROP_RESPONSE_REF = "responseRef";
    private final String mResponseRef;

    /**
     * Absolute wall-clock expiry in milliseconds since the epoch; it is not final and is not part
     * of the JSON or Parcel form.
     */
    protected long mExpirationTime;

    @JsonCreator
    private ReferenceResponse(@JsonProperty("ttl") int ttl,
                              @JsonProperty("responseRef") String responseRef) {
        super();
        mTtl = checkRequired(ttl, PROP_TTL);
        mResponseRef = checkRequired(responseRef, PROP_RESPONSE_REF);
        // The cast widens to long before multiplying, so a large ttl can't overflow int
        // arithmetic; for ttl 5 the expiry is now plus 5 × 60000 = 300000 ms.
        mExpirationTime = System.currentTimeMillis() + (long)mTtl * MS_PER_MINUTE;
    }

    public int getTtl() {
        return mTtl;
    }

    @JsonProperty(PROP_RESPONSE_REF)
    public String getResponseRef() {
        return mResponseRef;
    }

    /**
     * returns true if this model has expired
     */
    @JsonIgnore
    public boolean isExpired() {
        // The comparison is strict, so the response counts as expired only once the current time
        // has passed the expiry, not at the exact millisecond.
        return mExpirationTime < (System.currentTimeMillis());
    }

    @Override
    public void writeToParcel(Parcel pc, int parcelableFlags) {
        // The write order must match the read order in createFromParcel: ttl first, then the
        // reference.
        pc.writeInt(mTtl);
        pc.writeString(mResponseRef);
    }

    public static final Parcelable.Creator<ReferenceResponse> CREATOR = new Parcelable.Creator<ReferenceResponse> () {
        @Override
        public ReferenceResponse createFromParcel(Parcel pc) {
            // Java evaluates arguments left to right, so the int is read before the string, as
            // writeToParcel wrote them; the rebuilt instance gets a fresh expiry.
            return new ReferenceResponse(pc.readInt(),
                    pc.readString());
        }

        @Override
        public ReferenceResponse[] newArray(int size) {
            return new ReferenceResponse[size];
        }
    };

    public static class Deserializer extends JsonDeserializer<ReferenceResponse>
    {
        /**
         * Maps each JSON field name to a small index so the loop can dispatch with an int switch;
         * an unknown name gives null.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<String, Integer>();
        static {
            sFullFieldToIndex.put(PROP_TTL, 1);
            sFullFieldToIndex.put(PROP_RESPONSE_REF, 2);
        };
        private static final int PROP_TTL_IDX = 1;
        private static final int PROP_RESPONSE_REF_IDX = 2;

        private static Deserializer sInstance = null;

        public static Deserializer getInstance() {
            if (null == sInstance) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public ReferenceResponse deserialize(JsonParser jp, DeserializationContext ctxt)
                throws IOException {
            // These defaults are kept when a field is absent and are handed to the constructor's
            // required-field checks.
            int ttl = -1;
            String responseRef = null;

            // Accepts a parser positioned before the object, at its START_OBJECT, or already at
            // the first field name.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldName = jp.getCurrentName();
                Integer fieldIdx = sFullFieldToIndex.get(fieldName);
                if (null == fieldIdx) {
                    // Ignore unknown properties for forward-compatibility
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    switch (fieldIdx)
                    {
                        case PROP_TTL_IDX:
                            // nextIntValue advances to the value and yields -1 if that token is
                            // not an integer.
                            ttl = jp.nextIntValue(-1);
                            break;
                        case PROP_RESPONSE_REF_IDX:
                            responseRef = jp.nextTextValue();
                            break;
                        // default: should never get here
                    }
                }
                // Moves from the value just read or skipped to the next field name or the closing
                // END_OBJECT.
                jp.nextToken();
            }

            // Any token other than END_OBJECT after the fields is raised as a wrong-token error.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            return new ReferenceResponse(ttl, responseRef);
        }
    }

    /**
     * JSON Serializer for ReferenceResponse.
     */
    public static class Serializer extends JsonSerializer<ReferenceResponse>
    {
        private static Serializer sInstance = null;

        public static Serializer getInstance() {
            if (null == sInstance) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(ReferenceResponse value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            // A null value is written as JSON null rather than as an object.
            if (null == value) {
                jgen.writeNull();
            } else {
                // -- Start of object ({)
                jgen.writeStartObject();

                jgen.writeFieldName(PROP_TTL);
                jgen.writeNumber(value.mTtl);

                jgen.writeFieldName(PROP_RESPONSE_REF);
                jgen.writeString(value.mResponseRef);

                // -- End of object (})
                jgen.writeEndObject();
            }
        }
    }
}
