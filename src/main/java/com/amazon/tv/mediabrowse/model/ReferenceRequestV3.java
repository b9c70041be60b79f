/*
 * Wraps the list of reference keys in a reference request and converts it to and from a Parcel and
 * JSON. Both conversions hand each element to ReferenceKey: its writeToParcel and CREATOR for
 * parcels, and its Serializer and Deserializer singletons for JSON arrays. Every path ends in the
 * constructor, which passes the list through checkRequired. Equality compares the lists element by
 * element.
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

/**
 * Defines a reference request data structure holding a list of reference keys.
 */
public class ReferenceRequestV3 extends BaseMediaBrowseModel {

    /**
     * createTypedArrayList rebuilds each element with ReferenceKey.CREATOR, so it must stay paired
     * with writeTypedList in writeToParcel.
     */
    public static final Parcelable.Creator<ReferenceRequestV3> CREATOR = new Parcelable.Creator<ReferenceRequestV3>() {
        @Override
        public ReferenceRequestV3 createFromParcel(Parcel source) {
            return new ReferenceRequestV3(source.createTypedArrayList(ReferenceKey.CREATOR));
        }

        @Override
        public ReferenceRequestV3[] newArray(int size) {
            return new ReferenceRequestV3[size];
        }
    };

    public static final String PROP_REFERENCE_KEYS = "referenceKeys";

    protected final List<ReferenceKey> mReferenceKeys;

    /**
     * <p>
     * Constructs a ReferenceRequestV3.
     * </p>
     * @param referenceKeys - list of reference keys.
     */
    @JsonCreator
    public ReferenceRequestV3(@JsonProperty(value = PROP_REFERENCE_KEYS)
                                    List<ReferenceKey> referenceKeys) {
        mReferenceKeys = checkRequired(referenceKeys, PROP_REFERENCE_KEYS);
    }

    @Override
    public boolean equals(Object obj) {
        return equalsWithOptions(obj, true);
    }

    @Override
    public boolean equalsContent(Object obj) {
        return equalsWithOptions(obj, false);
    }

    /**
     * The deep flag only changes the base-class check. List.equals compares the elements in order
     * with ReferenceKey.equals, which is always the deep variant. For example, [A, B] does not
     * equal [B, A].
     */
    private boolean equalsWithOptions(Object obj, boolean deep) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReferenceRequestV3)) {
            return false;
        }
        if (deep) {
            if (!super.equals(obj)) {
                return false;
            }
        } else {
            if (!super.equalsContent(obj)) {
                return false;
            }
        }
        ReferenceRequestV3 other = (ReferenceRequestV3) obj;

        if (mReferenceKeys == null ? other.mReferenceKeys != null : !mReferenceKeys.equals(other.mReferenceKeys)) {
            return false;
        }
        return true;
    }

    /**
     * @return reference keys.
     */
    @JsonProperty(PROP_REFERENCE_KEYS)
    public List<ReferenceKey> getReferenceKeys() {
        return mReferenceKeys;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the element count and then each key through its own writeToParcel.
        dest.writeTypedList(mReferenceKeys);
    }

    public static class Serializer extends JsonSerializer<ReferenceRequestV3> {

        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(ReferenceRequestV3 value, JsonGenerator gen, SerializerProvider serializers)
                throws IOException {
            // A null request is written as JSON null instead of an object.
            if (value == null) {
                gen.writeNull();
                return;
            }
            gen.writeStartObject();
            // referenceKeys (required)

            gen.writeFieldName(PROP_REFERENCE_KEYS);
            // Each element is written by the shared ReferenceKey.Serializer, producing an array of
            // objects that each hold keyType, sdkId and id.
            SerializationUtils.writeArray(value.mReferenceKeys, gen, serializers,
                                          ReferenceKey.Serializer.getInstance());
            gen.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<ReferenceRequestV3> {

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        @SneakyThrows
        public ReferenceRequestV3 deserialize(JsonParser p, DeserializationContext ctx) {
            // Accepts a parser that has not started yet, one on START_OBJECT, or one already on
            // the first field name.
            if (p.getCurrentToken() == null) {
                p.nextToken();
            }
            if (p.getCurrentToken() == JsonToken.START_OBJECT) {
                p.nextToken();
            }
            List<ReferenceKey> referenceKeys = null;
            // Each pass handles one field and then advances to the next field name or to
            // END_OBJECT; a repeated referenceKeys field keeps the last array read.
            while (p.getCurrentToken() == JsonToken.FIELD_NAME) {
                String propertyName = p.getCurrentName();
                switch (propertyName) {
                    case PROP_REFERENCE_KEYS:
                        // Each array element is parsed by the shared ReferenceKey.Deserializer.
                        referenceKeys = SerializationUtils.readArray(p, ctx, ReferenceKey.Deserializer.getInstance());
                        break;
                    default:
                        // An unknown field is reported to the context, then its value is skipped
                        // so the loop stays aligned on field names.
                        ctx.reportUnknownProperty(null, propertyName, this);
                        SerializationUtils.skipNext(p, ctx);
                }
                p.nextToken();
            }
            // Anything other than END_OBJECT after the fields is rejected as a wrong-token error.
            if (p.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctx.wrongTokenException(p, JsonToken.END_OBJECT, null);
            }
            // If referenceKeys never appeared, null reaches the constructor's checkRequired.
            return new ReferenceRequestV3(referenceKeys);
        }
    }
}
