/*
 * Models a screen tied to one channel reference on top of the common screen fields, and converts
 * it to and from Jackson JSON and an Android Parcel. The Deserializer's entry point reads a
 * leading type field, named by BasePolymorphicMediaBrowseModel.PROP_TYPE_SER, and then loops over
 * the remaining fields in any order before calling the private constructor. The Serializer writes
 * "type" first so that its output fits this entry point. The parcel carries no field names, so
 * writeToParcel and CREATOR must list the seven values in the constructor's argument order.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.json.IPolymorphicDeserializer;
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
import java.util.HashMap;

public class SingleChannelScreen extends Screen {

    /**
     * Tag the Deserializer compares with the type it reads; a mismatch is only logged, and parsing
     * goes on with the type string that was found.
     */
    public static final String TYPE = "com.amazon.mediabrowse.singlechannelscreen@1";

    /**
     * Package-visible key shared by the creator annotation, the getter annotation, the Serializer
     * and the Deserializer's field map, so changing it here changes all four.
     */
    static final String PROP_CHANNEL_REF = "chnl";

    private final String mChannelRef;

    /**
     * Both CREATOR and the Deserializer build through this constructor as well as Jackson. The six
     * common fields go to Screen, and only the channel reference is kept here, after passing
     * through checkRequired under the key chnl.
     */
    @JsonCreator
    private SingleChannelScreen(
            @JsonProperty("type") String type,
            @JsonProperty("text") String text,
            @JsonProperty("ref") String ref,
            @JsonProperty("ttl") int ttl,
            @JsonProperty("expirationTime") long expirationTime,
            @JsonProperty(PROP_CHANNEL_REF) String channel,
            @JsonProperty("csId") String csId) {
        super(type, text, ref, ttl, expirationTime, csId);
        mChannelRef = checkRequired(channel, PROP_CHANNEL_REF);
    }

    @JsonProperty(PROP_CHANNEL_REF)
    public String getChannelRef() {
        return mChannelRef;
    }

    /**
     * Reads seven values by position: type, text, ref, ttl, expirationTime, channel reference,
     * csId. This is the sequence writeToParcel emits, and reordering either side alone would shift
     * values into the wrong fields.
     */
    public static final Parcelable.Creator<SingleChannelScreen> CREATOR =
            new Parcelable.Creator<SingleChannelScreen>() {
                public SingleChannelScreen createFromParcel(Parcel parcel) {
                    return new SingleChannelScreen(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readLong(), parcel.readString(), parcel.readString());
                }

                public SingleChannelScreen[] newArray(int i) {
                    return new SingleChannelScreen[i];
                }
            };

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mRef);
        dest.writeInt(mTtl);
        dest.writeLong(mExpirationTime);
        // The channel reference sits between expirationTime and csId rather than last, because
        // CREATOR passes the values straight into the constructor in that order.
        dest.writeString(mChannelRef);
        dest.writeString(mCsId);
    }

    public static class Serializer extends JsonSerializer<SingleChannelScreen> {

        private static SingleChannelScreen.Serializer sInstance;

        /**
         * Created on the first call and reused afterwards; the Serializer holds no per-call state,
         * so one instance can serve every call.
         */
        public static SingleChannelScreen.Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new SingleChannelScreen.Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(
                SingleChannelScreen singleChannelScreen, JsonGenerator jsonGenerator, SerializerProvider serializers)
                throws IOException {
            if (singleChannelScreen == null) {
                jsonGenerator.writeNull();
            } else {
                jsonGenerator.writeStartObject();

                // Kept first because the Deserializer's entry point returns null unless the first
                // field name it meets is the type key.
                jsonGenerator.writeFieldName("type");
                jsonGenerator.writeString(singleChannelScreen.mType);

                jsonGenerator.writeFieldName("text");
                jsonGenerator.writeString(singleChannelScreen.mText);

                jsonGenerator.writeFieldName("ref");
                jsonGenerator.writeString(singleChannelScreen.mRef);

                jsonGenerator.writeFieldName("ttl");
                // ttl and expirationTime go out as JSON numbers; the Deserializer reads them with
                // nextIntValue and nextLongValue, which return -1 for any token that is not an
                // integer.
                jsonGenerator.writeNumber(singleChannelScreen.mTtl);

                jsonGenerator.writeFieldName("expirationTime");
                jsonGenerator.writeNumber(singleChannelScreen.mExpirationTime);

                jsonGenerator.writeFieldName(SingleChannelScreen.PROP_CHANNEL_REF);
                jsonGenerator.writeString(singleChannelScreen.mChannelRef);

                jsonGenerator.writeFieldName("csId");
                jsonGenerator.writeString(singleChannelScreen.mCsId);

                jsonGenerator.writeEndObject();
            }
        }
    }

    public static class Deserializer extends JsonDeserializer<SingleChannelScreen>
            implements IPolymorphicDeserializer<SingleChannelScreen> {

        /**
         * These indices only select a switch case and start at 1. PROP_TYPE_IDX is mapped but has
         * no case, because the type arrives as an argument.
         */
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_TTL_IDX = 4;
        private static final int PROP_EXP_TIME_IDX = 5;
        private static final int PROP_CHANNEL_REF_IDX = 6;
        private static final int PROP_CS_ID_IDX = 7;

        /**
         * Filled once in the static block below and only read after that.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<String, Integer>();

        static {
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("text", PROP_TEXT_IDX);
            sFullFieldToIndex.put("ref", PROP_REF_IDX);
            sFullFieldToIndex.put("ttl", PROP_TTL_IDX);
            sFullFieldToIndex.put("expirationTime", PROP_EXP_TIME_IDX);
            sFullFieldToIndex.put(PROP_CHANNEL_REF, PROP_CHANNEL_REF_IDX);
            sFullFieldToIndex.put("csId", PROP_CS_ID_IDX);
        }

        private static SingleChannelScreen.Deserializer sInstance;

        public static SingleChannelScreen.Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new SingleChannelScreen.Deserializer();
            }
            return sInstance;
        }

        /**
         * nextFieldName advances one token and succeeds only if that token is a field name equal
         * to the type key, so the parser must sit just before the first field, for example on
         * START_OBJECT. On success, nextTextValue reads the type and nextToken moves onto the next
         * field name or END_OBJECT, which is the position the overload below expects. Otherwise
         * the method logs and returns null.
         */
        public SingleChannelScreen deserialize(JsonParser jp, DeserializationContext ctxt)
                throws IOException {
            SingleChannelScreen singleChannelScreen;
            if (jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER)) {
                String type = jp.nextTextValue();
                if (!type.equals(SingleChannelScreen.TYPE)) {
                    Log.e(SerializationUtils.TAG, "unexpected type " + type + " expecting " + SingleChannelScreen.TYPE);
                }
                // get next token ready
                jp.nextToken();
                singleChannelScreen = deserialize(type, jp, ctxt);
            } else {
                Log.e(SerializationUtils.TAG, "Type is required as first parameter");
                singleChannelScreen = null;
            }
            return singleChannelScreen;
        }

        /**
         * Each case calls a next*Value method that steps onto the value, and the nextToken after
         * the switch steps onto the next field name or END_OBJECT. Absent strings stay null and
         * absent numbers stay -1. For remaining fields "chnl":"c1","ttl":30, the result has
         * channelRef c1, ttl 30, text null and expirationTime -1.
         */
        public SingleChannelScreen deserialize(
                String type, JsonParser jp, DeserializationContext ctxt)
                throws IOException {
            String text = null;
            String ref = null;
            int ttl = -1;
            long expirationTime = -1;
            String channelRef = null;
            String csId = null;
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String nextField = jp.getCurrentName();
                Integer idx = sFullFieldToIndex.get(nextField);

                if (idx == null) {
                    // Throws when the context fails on unknown properties. Otherwise skipNext must
                    // leave the parser on the last token of the skipped value, so the nextToken
                    // below lands on the next field name.
                    ctxt.reportUnknownProperty(null, nextField, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    switch (idx) {
                        case PROP_TEXT_IDX:
                            text = jp.nextTextValue();
                            break;
                        case PROP_REF_IDX:
                            ref = jp.nextTextValue();
                            break;
                        case PROP_TTL_IDX:
                            ttl = jp.nextIntValue(-1);
                            break;
                        case PROP_EXP_TIME_IDX:
                            expirationTime = jp.nextLongValue(-1L);
                            break;
                        case PROP_CHANNEL_REF_IDX:
                            channelRef = jp.nextTextValue();
                            break;
                        case PROP_CS_ID_IDX:
                            csId = jp.nextTextValue();
                            break;
                    }
                }
                jp.nextToken(); // advance to the next field name or END_OBJECT
            }
            // Any other token here, such as a value that was left unread, throws instead of
            // returning a half-read screen.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            SingleChannelScreen singleChannelScreen =
                    new SingleChannelScreen(type, text, ref, ttl, expirationTime, channelRef, csId);
            return singleChannelScreen;
        }
    }
}
