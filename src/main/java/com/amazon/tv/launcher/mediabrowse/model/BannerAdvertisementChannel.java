/*
 * Models a cacheable channel that holds one required banner advertisement and an optional csId,
 * with Parcel and JSON conversion. It carries type, text, ref, ttl and expiration time from
 * CacheableObject, and every creation path goes through the private constructor, so the base
 * class's required checks and expiry computation always run. The Deserializer has two entry
 * points. One reads and checks the leading type field itself. The other takes an already-read type
 * with the parser on the next field, then reads the remaining fields in any order.
 */
package com.amazon.tv.launcher.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.launcher.mediabrowse.json.IPolymorphicDeserializer;
import com.amazon.tv.launcher.mediabrowse.json.SerializationUtils;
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

public class BannerAdvertisementChannel extends CacheableObject {
    static final String PROP_BANNER_ADVERTISEMENT = "bannerAdvertisement";
    static final String PROP_CS_ID = "csId";
    public static final String TYPE = "com.amazon.mediabrowse.banneradvertisementchannel@1";
    public static final Parcelable.Creator<BannerAdvertisementChannel> CREATOR = new Parcelable.Creator<BannerAdvertisementChannel>() {
        @Override
        public BannerAdvertisementChannel createFromParcel(Parcel pc) {
            // The seven reads mirror writeToParcel's order exactly: three strings, an int, a long,
            // a parcelable and a string. The advertisement is loaded with AdvertisementV2's class
            // loader so its parcelable class can be resolved.
            return new BannerAdvertisementChannel(pc.readString(), pc.readString(), pc.readString(), pc.readInt(), pc.readLong(), pc.readParcelable(AdvertisementV2.class.getClassLoader()), pc.readString());
        }

        @Override
        public BannerAdvertisementChannel[] newArray(int size) {
            return new BannerAdvertisementChannel[size];
        }
    };
    private final AdvertisementV2 mBannerAdvertisement; // required
    protected final String mCsId; // optional
    @JsonCreator
    private BannerAdvertisementChannel(@JsonProperty(PROP_TYPE) String type, @JsonProperty(PROP_TEXT) String text, @JsonProperty(PROP_REF) String ref, @JsonProperty(PROP_TTL) int ttl, @JsonProperty(PROP_EXP_TIME) long expirationTime, @JsonProperty(PROP_BANNER_ADVERTISEMENT) AdvertisementV2 bannerAdvertisement, @JsonProperty(PROP_CS_ID) String csId) {
        super(type, text, ref, ttl, expirationTime);
        // Only the advertisement is checked here; a null or invalid one marks this channel
        // invalid, with separate missing and invalid metrics, while csId is stored without any
        // check.
        this.mBannerAdvertisement = checkRequired(bannerAdvertisement, PROP_BANNER_ADVERTISEMENT);
        this.mCsId = csId;
    }

    public AdvertisementV2 getAdvertisement() {
        return this.mBannerAdvertisement;
    }

    public String getCsId() {
        return this.mCsId;
    }

    public void writeToParcel(Parcel pc, int flags) {
        pc.writeString(this.mType);
        pc.writeString(this.mText);
        pc.writeString(this.mRef);
        pc.writeInt(this.mTtl);
        pc.writeLong(this.mExpirationTime);
        pc.writeParcelable(this.mBannerAdvertisement, flags);
        pc.writeString(this.mCsId);
    }

    public static class Serializer extends JsonSerializer<BannerAdvertisementChannel> {
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        public void serialize(BannerAdvertisementChannel value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            if (value == null) {
                jgen.writeNull();
            } else {
                jgen.writeStartObject();
                // Field names match the keys the Deserializer maps, and the optional csId is
                // written unconditionally after the advertisement.
                jgen.writeFieldName("type");
                jgen.writeString(value.mType);
                jgen.writeFieldName("text");
                jgen.writeString(value.mText);
                jgen.writeFieldName("ref");
                jgen.writeString(value.mRef);
                jgen.writeFieldName(CacheableObject.PROP_TTL);
                jgen.writeNumber(value.mTtl);
                jgen.writeFieldName(CacheableObject.PROP_EXP_TIME);
                jgen.writeNumber(value.mExpirationTime);
                jgen.writeFieldName(BannerAdvertisementChannel.PROP_BANNER_ADVERTISEMENT);
                // The nested advertisement is delegated to its own singleton serializer rather
                // than looked up through the provider.
                AdvertisementV2.Serializer.getInstance().serialize(value.mBannerAdvertisement, jgen, provider);
                jgen.writeFieldName(BannerAdvertisementChannel.PROP_CS_ID);
                jgen.writeString(value.mCsId);
                jgen.writeEndObject();
            }
        }
    }

    public static class Deserializer extends JsonDeserializer<BannerAdvertisementChannel> implements IPolymorphicDeserializer<BannerAdvertisementChannel> {
        private static Deserializer sInstance;
        private static final int PROP_TYPE_IDX = 1;
        private static final int PROP_TEXT_IDX = 2;
        private static final int PROP_REF_IDX = 3;
        private static final int PROP_TTL_IDX = 4;
        private static final int PROP_EXP_TIME_IDX = 5;
        private static final int PROP_BANNER_ADVERTISEMENT_IDX = 6;
        private static final int PROP_CS_ID_IDX = 7;
        /**
         * Maps property names to the indices below; the switch in deserialize uses the same
         * numbers as literals, so renumbering must change both places.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap();

        static {
            sFullFieldToIndex.put("type", 1);
            sFullFieldToIndex.put("text", 2);
            sFullFieldToIndex.put("ref", 3);
            sFullFieldToIndex.put(CacheableObject.PROP_TTL, 4);
            sFullFieldToIndex.put(CacheableObject.PROP_EXP_TIME, 5);
            sFullFieldToIndex.put(BannerAdvertisementChannel.PROP_BANNER_ADVERTISEMENT, 6);
            sFullFieldToIndex.put(BannerAdvertisementChannel.PROP_CS_ID, 7);
        }

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        public BannerAdvertisementChannel deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // nextFieldName advances one token and returns true only when it is a field named
            // type, so the JSON object must list type first; otherwise this logs and returns null
            // instead of throwing.
            if (!jp.nextFieldName(BasePolymorphicMediaBrowseModel.PROP_TYPE_SER)) {
                Log.e(SerializationUtils.TAG, "BannerAdvertisementChannel - Type is required as first parameter.");
                return null;
            } else {
                String type = jp.nextTextValue();
                // A mismatched type is only logged; parsing continues and the unexpected string
                // becomes the object's type.
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "BannerAdvertisementChannel - Unexpected type: " + type + " - Was expecting: " + "com.amazon.mediabrowse.banneradvertisementchannel@1");
                }

                // Steps past the type value so that the two-argument overload starts on the next
                // field name or on END_OBJECT.
                jp.nextToken();
                return this.deserialize(type, jp, ctxt);
            }
        }

        public BannerAdvertisementChannel deserialize(String id, JsonParser jp, DeserializationContext ctxt) throws IOException {
            String text = null;
            String ref = null;
            // Missing ttl and expirationTime stay at -1, the UNKNOWN_VALUE sentinel;
            // CacheableObject then flags ttl as missing and derives the expiry from it.
            int ttl = -1;
            long expirationTime = -1L;
            AdvertisementV2 bannerAdvertisement = null;
            String csId = null;

            JsonToken current;
            String propName;
            Integer field;
            for(current = jp.getCurrentToken(); current == JsonToken.FIELD_NAME; current = jp.getCurrentToken()) {
                propName = jp.getCurrentName();
                field = sFullFieldToIndex.get(propName);
                if (field == null) {
                    ctxt.reportUnknownProperty(null, propName, this);
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    switch(field) {
                        case 2:
                            text = jp.nextTextValue();
                            break;
                        case 3:
                            ref = jp.nextTextValue();
                            break;
                        case 4:
                            // nextIntValue(-1) and nextLongValue(-1L) also yield -1 when the value
                            // is not a number, so a non-numeric ttl is treated like a missing one.
                            ttl = jp.nextIntValue(-1);
                            break;
                        case 5:
                            expirationTime = jp.nextLongValue(-1L);
                            break;
                        case 6:
                            // readObject consumes the whole nested object, so the loop's nextToken
                            // lands on the following field.
                            bannerAdvertisement = (AdvertisementV2) SerializationUtils.readObject(jp, ctxt, AdvertisementV2.Deserializer.getInstance());
                            break;
                        case 7:
                            csId = jp.nextTextValue();
                    }
                }

                jp.nextToken();
            }

            // Any token other than the closing brace after the fields raises a wrong-token error
            // instead of returning an object.
            if (current != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, (String)null);
            } else {
                // The id argument becomes the type, so the caller's already-read type string is
                // what the object reports.
                return new BannerAdvertisementChannel(id, text, ref, ttl, expirationTime, bannerAdvertisement, csId);
            }
        }
    }
}
