/*
 * ClientChannel is a cacheable channel entry that adds a required channel type to the fields its
 * superclass stores. It is converted three ways: through the Jackson-annotated constructor,
 * through the hand-written streaming Deserializer and Serializer, and through an Android Parcel.
 * Every path ends in the same private constructor, so the channel-type check runs no matter how
 * the object arrives. The parcel write order and the JSON field order are fixed contracts. The
 * Deserializer needs "type" as the first field, and the Serializer writes it first.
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
import java.util.List;
import java.util.Map;

public class ClientChannel extends ChannelableObject {

    /**
     * The Deserializer compares the parsed "type" value with this string. A mismatch is only
     * logged, and parsing carries on with whatever type was read.
     */
    public static final String TYPE = "com.amazon.mediabrowse.clientchannel@1";

    private static final String PROP_CHANNEL_TYPE = "channelType";

    @JsonCreator
    private ClientChannel(@JsonProperty("type") String type,
                          @JsonProperty("text") String text,
                          @JsonProperty("ref") String ref,
                          @JsonProperty("ttl") int ttl,
                          @JsonProperty("expirationTime") long expirationTime,
                          @JsonProperty("refs") List<String> references,
                          @JsonProperty("smartlistActions") SmartlistActions smartlistActions,
                          @JsonProperty(PROP_CHANNEL_TYPE) ChannelType channelType,
                          @JsonProperty("csId") String csId,
                          @JsonProperty("csChannel") Map<String, String> csChannel,
                          @JsonProperty("csItems") Map<String, String> csItem) {
        // The superclass receives the shared cacheable and channel fields unchanged. Only the
        // channel type is validated here.
        super(type, text, ref, ttl, expirationTime, references, smartlistActions, csId, csChannel, csItem);
        // checkRequired is given the same property name that the JSON uses. This keeps the
        // reported name identical whether construction came from Jackson, the parcel or the
        // streaming Deserializer.
        mChannelType = checkRequired(channelType, PROP_CHANNEL_TYPE);
    }

    public ChannelType getChannelType() {
        return mChannelType;
    }

    private final ChannelType mChannelType;

    /**
     * The writes must stay in exactly the order CREATOR reads them: type, text, ref, ttl,
     * expiration, refs, smartlist actions, channel type, csId, csChannel, csItem. Inserting or
     * reordering one write shifts every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mRef);
        dest.writeInt(mTtl);
        dest.writeLong(mExpirationTime);
        dest.writeStringList(mRefs);
        // The flags received are passed through so the nested SmartlistActions parcels itself
        // under the same conditions.
        dest.writeParcelable(mSmartlistActions, flags);
        SerializationUtils.writeEnumToParcel(dest, mChannelType);
        dest.writeString(mCsId);
        SerializationUtils.writeStringMapToParcel(dest, mCsChannel);
        SerializationUtils.writeStringMapToParcel(dest, mCsItem);
    }

    public static final Parcelable.Creator<ClientChannel> CREATOR = new Parcelable.Creator<ClientChannel>() {
        @Override
        public ClientChannel createFromParcel(Parcel source) {
            // Java evaluates constructor arguments left to right, so these reads happen in the
            // order writeToParcel wrote the values.
            return new ClientChannel(source.readString(),
                                     source.readString(),
                                     source.readString(),
                                     source.readInt(),
                                     source.readLong(),
                                     source.createStringArrayList(),
                                     source.readParcelable(SmartlistActions.class.getClassLoader()),
                                     SerializationUtils.readEnumFromParcel(source, ChannelType.class),
                                     source.readString(),
                                     SerializationUtils.readStringMapFromParcel(source),
                                     SerializationUtils.readStringMapFromParcel(source));
        }

        @Override
        public ClientChannel[] newArray(int size) {
            return new ClientChannel[size];
        }
    };

    public static class Deserializer extends JsonDeserializer<ClientChannel>
            implements IPolymorphicDeserializer<ClientChannel> {

        /**
         * This holds a single shared instance. It is created on the first getInstance call and
         * reused after that.
         */
        private static Deserializer sInstance;
        public static Deserializer getInstance() {
            if (null == sInstance) sInstance = new Deserializer();
            return sInstance;
        }

        // Cache property name to index for faster checks
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_TTL_IDX = 4;
        private static final int PROP_EXP_TIME_IDX = 5;
        private static final int PROP_REFS_IDX = 6;
        private static final int PROP_SMARTLIST_ACTIONS_IDX = 7;
        private static final int PROP_CHANNEL_TYPE_IDX = 8;

        private static final int PROP_CS_ID_IDX = 9;
        private static final int PROP_CS_CHANNEL_IDX = 10;
        private static final int PROP_CS_ITEM_IDX = 11;

        /**
         * This maps each JSON property name to a switch index, so one hash lookup picks the
         * branch. The keys must match the names the Serializer writes. For example, "csItems" here
         * corresponds to the mCsItem field.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<>();

        static {
            sFullFieldToIndex.put("type", PROP_TYPE_IDX);
            sFullFieldToIndex.put("text", PROP_TEXT_IDX);
            sFullFieldToIndex.put("ref", PROP_REF_IDX);
            sFullFieldToIndex.put("ttl", PROP_TTL_IDX);
            sFullFieldToIndex.put("expirationTime", PROP_EXP_TIME_IDX);
            sFullFieldToIndex.put("refs", PROP_REFS_IDX);
            sFullFieldToIndex.put("smartlistActions", PROP_SMARTLIST_ACTIONS_IDX);
            sFullFieldToIndex.put(PROP_CHANNEL_TYPE, PROP_CHANNEL_TYPE_IDX);

            sFullFieldToIndex.put("csId", PROP_CS_ID_IDX);
            sFullFieldToIndex.put("csChannel", PROP_CS_CHANNEL_IDX);
            sFullFieldToIndex.put("csItems", PROP_CS_ITEM_IDX);
        }

        /**
         * On entry the parser is just before the object's first field. nextFieldName both advances
         * and checks that this field is "type". If it is not, the method returns null without
         * consuming the rest of the object. After the type value is read, nextToken moves onto the
         * next FIELD_NAME or END_OBJECT, which is the position the second overload requires.
         */
        @Override
        public ClientChannel deserialize(JsonParser jp,
                                         DeserializationContext ctxt) throws IOException {
            ClientChannel ret;

            // Find type
            if(!jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER)) {
                Log.e(SerializationUtils.TAG, "ClientChannel" + " - " + "Type is required as first parameter.");
                ret = null;
            } else {
                String type = jp.nextTextValue();
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG,
                            "ClientChannel" + " - " + "Unexpected type: " + type + " - Was expecting: "
                                    + TYPE);
                }
                jp.nextToken();
                ret = deserialize(type, jp, ctxt);
            }

            return ret;
        }

        /**
         * On entry the current token must already be a FIELD_NAME or END_OBJECT. Each branch reads
         * its value with a next* call, which leaves the parser on that value's last token. Fields
         * that are absent keep their defaults: null, or -1 for ttl and expiration time.
         */
        @Override
        public ClientChannel deserialize(String parsed_type, JsonParser jp,
                                         DeserializationContext ctxt) throws IOException {
            String type = parsed_type;
            String text = null;
            String ref = null;
            int ttl = -1;
            long exp_time = -1;
            List<String> refs = null;
            SmartlistActions smartlistActions = null;
            ChannelType channelType = null;
            String csId = null;
            Map<String, String> csChannel = null;
            Map<String, String> csItem = null;

            while(jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                final String fieldname = jp.getCurrentName();

                // Find out if it's a field we know about
                Integer idx = sFullFieldToIndex.get(fieldname);
                if (idx == null) {
                    // Under Jackson's FAIL_ON_UNKNOWN_PROPERTIES setting this call can throw.
                    // Otherwise the unknown field's value is skipped so the loop stays aligned on
                    // field names.
                    ctxt.reportUnknownProperty(null, fieldname, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else switch (idx) {
                    case PROP_TYPE_IDX:
                        // Type has already been parsed
                        break;
                    case PROP_TEXT_IDX:
                        text = jp.nextTextValue();
                        break;
                    case PROP_REF_IDX:
                        ref = jp.nextTextValue();
                        break;
                    case PROP_TTL_IDX:
                        // If the next token is not an integer, -1 is used. For example, "ttl": "5"
                        // written as a string yields a ttl of -1.
                        ttl = jp.nextIntValue(-1);
                        break;
                    case PROP_EXP_TIME_IDX:
                        exp_time = jp.nextLongValue(-1);
                        break;
                    case PROP_REFS_IDX:
                        refs = SerializationUtils.readStringArray(jp, ctxt);
                        break;
                    case PROP_SMARTLIST_ACTIONS_IDX:
                        smartlistActions = SerializationUtils.readObject(jp, ctxt, SmartlistActions.Deserializer.getInstance());
                        break;
                    case PROP_CHANNEL_TYPE_IDX:
                        channelType = SerializationUtils.readEnum(jp, ctxt, ChannelType.class);
                        break;
                    case PROP_CS_ID_IDX:
                        csId = jp.nextTextValue();
                        break;
                    case PROP_CS_CHANNEL_IDX:
                        csChannel = SerializationUtils.readStringMap(jp, ctxt);
                        break;
                    case PROP_CS_ITEM_IDX:
                        csItem = SerializationUtils.readStringMap(jp, ctxt);
                        break;
                }

                // This advances from the value just consumed to the next field name, or to
                // END_OBJECT, which ends the loop.
                jp.nextToken();
            }

            // Leaving the loop on anything other than END_OBJECT means a value appeared where a
            // field name was expected, and that is treated as malformed input.
            if(jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // channelType may still be null if the field was absent. The constructor's
            // checkRequired decides what happens in that case.
            return new ClientChannel(type, text, ref, ttl, exp_time, refs, smartlistActions, channelType, csId, csChannel, csItem);
        }
    }

    public static class Serializer extends JsonSerializer<ClientChannel> {

        private static Serializer sInstance = null;

        public static Serializer getInstance() {
            if (sInstance == null) sInstance = new Serializer();
            return sInstance;
        }

        /**
         * All eleven properties are written every time, in a fixed order. Null strings come out as
         * JSON null through writeString.
         */
        @Override
        public void serialize(ClientChannel value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            if(value == null) {
                jgen.writeNull();
            } else {
                jgen.writeStartObject();
                // "type" has to be written first, because the polymorphic Deserializer reads it as
                // the first field and returns null otherwise.
                jgen.writeFieldName("type");
                jgen.writeString(value.mType);
                jgen.writeFieldName("text");
                jgen.writeString(value.mText);
                jgen.writeFieldName("ref");
                jgen.writeString(value.mRef);
                jgen.writeFieldName("ttl");
                jgen.writeNumber(value.mTtl);
                jgen.writeFieldName("expirationTime");
                jgen.writeNumber(value.mExpirationTime);
                jgen.writeFieldName("refs");
                SerializationUtils.writeStringArray(value.mRefs, jgen, provider);
                jgen.writeFieldName("smartlistActions");
                SmartlistActions.Serializer.getInstance().serialize(value.mSmartlistActions, jgen, provider);
                jgen.writeFieldName(PROP_CHANNEL_TYPE);
                SerializationUtils.writeEnum(value.mChannelType, jgen, provider);

                jgen.writeFieldName("csId");
                jgen.writeString(value.mCsId);
                jgen.writeFieldName("csChannel");
                SerializationUtils.writeStringMap(value.mCsChannel, jgen);
                jgen.writeFieldName("csItems");
                SerializationUtils.writeStringMap(value.mCsItem, jgen);
                jgen.writeEndObject();
            }
        }
    }
}
