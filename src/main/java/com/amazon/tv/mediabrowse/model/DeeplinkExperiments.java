/*
 * Holds three strings, of which only T1 passes through checkRequired, and converts them to and
 * from Parcels and JSON, with both paths ending in the private constructor. The JSON form has no
 * type field. The Deserializer accepts T1, T2 and T3 in any order and builds the instance once it
 * reaches END_OBJECT. The Serializer writes all three keys in a fixed order.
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

public class DeeplinkExperiments extends BaseMediaBrowseModel {

    static final String PROP_T1 = "T1";
    static final String PROP_T2 = "T2";
    static final String PROP_T3 = "T3";

    protected final String mT1;
    protected final String mT2;
    protected final String mT3;

    @JsonCreator
    private DeeplinkExperiments(
            @JsonProperty(PROP_T1) String t1,
            @JsonProperty(PROP_T2) String t2,
            @JsonProperty(PROP_T3) String t3) {
        // T2 and T3 are stored exactly as given and may be null. Only T1 goes through
        // checkRequired.
        super();
        mT1 = checkRequired(t1, PROP_T1);
        mT2 = t2;
        mT3 = t3;
    }

    /**
     * The identity flag selects base equals or base equalsContent. All three strings are then
     * compared null-safely in both modes, so null matches only null.
     */
    private boolean equalsWithOptions(Object obj, boolean identity) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof DeeplinkExperiments)) {
            return false;
        }

        if (identity && !super.equals(obj) || !identity && !super.equalsContent(obj)) {
            return false;
        }

        DeeplinkExperiments other = (DeeplinkExperiments) obj;
        if (mT1 == null ?
                other.mT1 != null :
                !mT1.equals(other.mT1)) {
            return false;
        }

        if (mT2 == null ?
                other.mT2 != null :
                !mT2.equals(other.mT2)) {
            return false;
        }

        if (mT3 == null ?
                other.mT3 != null :
                !mT3.equals(other.mT3)) {
            return false;
        }

        return true;
    }

    @Override
    public boolean equals(Object obj) {
        return equalsWithOptions(obj, true);
    }

    @Override
    public boolean equalsContent(Object obj) {
        return equalsWithOptions(obj, false);
    }

    @JsonProperty(PROP_T1)
    public String getT1() {
        return mT1;
    }

    @JsonProperty(PROP_T2)
    public String getT2() {
        return mT2;
    }

    @JsonProperty(PROP_T3)
    public String getT3() {
        return mT3;
    }

    /**
     * The order T1, T2, T3 must match the reads in createFromParcel. A null T2 or T3 travels as
     * null.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mT1);
        out.writeString(mT2);
        out.writeString(mT3);
    }

    public static final Parcelable.Creator<DeeplinkExperiments> CREATOR = new Parcelable.Creator<DeeplinkExperiments>() {

        @Override
        public DeeplinkExperiments createFromParcel(Parcel in) {
            String t1 = in.readString();
            String t2 = in.readString();
            String t3 = in.readString();
            return new DeeplinkExperiments(t1, t2, t3);
        }

        @Override
        public DeeplinkExperiments[] newArray(int size) {
            return new DeeplinkExperiments[size];
        }
    };

    /**
     * Serializer implementation for {@link DeeplinkExperiments}.
     */
    public static class Serializer extends JsonSerializer<DeeplinkExperiments> {
        /**
         * Created on the first getInstance call and reused afterwards.
         */
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(DeeplinkExperiments src, JsonGenerator gen, SerializerProvider serializers)
                throws IOException {
            if (src == null) {
                gen.writeNull();
                return;
            }
            // All three keys are written on every call, whatever their values.
            gen.writeStartObject();

            gen.writeFieldName(PROP_T1);
            gen.writeString(src.mT1);
            gen.writeFieldName(PROP_T2);
            gen.writeString(src.mT2);
            gen.writeFieldName(PROP_T3);
            gen.writeString(src.mT3);

            gen.writeEndObject();
        }
    }

    /**
     * Deserializer implementation for {@link DeeplinkExperiments}.
     */
    public static class Deserializer extends JsonDeserializer<DeeplinkExperiments> {

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }


        @Override
        public DeeplinkExperiments deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            // Unlike the DeeplinkAction reader, this one expects no leading type field. These
            // steps only move the parser onto the first field name.
            if (p.getCurrentToken() == null) {
                p.nextToken();
            }
            if (p.getCurrentToken() == JsonToken.START_OBJECT) {
                p.nextToken();
            }

            // Fields absent from the input stay null here. A missing T1 then reaches checkRequired
            // in the constructor.
            String t1 = null;
            String t2 = null;
            String t3 = null;

            // Handles one field per pass, in any order. A repeated key keeps its last value, and a
            // non-string value becomes null. Example: {"T2":"b","T1":"a"} sets t2, then t1, and
            // stops on END_OBJECT with t3 still null.
            while (p.getCurrentToken() == JsonToken.FIELD_NAME) {

                switch (p.getCurrentName()) {
                    case PROP_T1:
                        t1 = p.nextTextValue();
                        break;
                    case PROP_T2:
                        t2 = p.nextTextValue();
                        break;
                    case PROP_T3:
                        t3 = p.nextTextValue();
                        break;
                    default:
                        // Unknown keys are reported to the context, which may throw depending on
                        // its unknown-property setting. Then skipNext is applied to the value.
                        ctxt.reportUnknownProperty(null, p.getCurrentName(), this);
                        SerializationUtils.skipNext(p, ctxt);
                }
                p.nextToken();
            }
            // Any token other than END_OBJECT here is reported as a wrong token. That includes
            // input that was never an object, such as an array, where the loop never runs.
            if (p.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(p, JsonToken.END_OBJECT, null);
            }

            return new DeeplinkExperiments(t1, t2, t3);
        }
    }
}
