/*
 * Models a navigation menu screen: the common Screen values plus a banner advertisement, a
 * featured rotator reference, pills, a string map, and a required list of strip references. Every
 * instance is built by the private constructor, whether it comes from the streaming Deserializer,
 * the Parcelable CREATOR, or Jackson through @JsonCreator. The Serializer writes every field
 * starting with "type", which is the order the Deserializer requires. writeToParcel and CREATOR
 * must agree on one fixed field order. Banner and pills values are read and written by the
 * singleton serializers and deserializers of their own classes.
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
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

public class NavMenuScreen extends Screen {
    /**
     * Type tag the Deserializer expects as the first JSON field. A different value is only logged,
     * and parsing continues with the value that was found.
     */
    public static final String TYPE = "com.amazon.mediabrowse.navmenuscreen@1";

    final static String PROP_BANNER_ADVERTISEMENT = "bannerAdvertisement";
    final static String PROP_FEATURED_ROTATOR_REF = "featuredRotatorRef";
    final static String PROP_PILLS = "pills";
    final static String PROP_STRIPS = "strips";
    final static String PROP_WEBLAB_TREATMENTS_TRIGGERED = "weblabTreatmentsTriggered";

    /**
     * Only mStrips is checked in the constructor, so the other four fields here may hold null;
     * equalsWithOptions treats two nulls as equal.
     */
    protected final BannerAdvertisementPlacement mBannerAdvertisement;
    protected final String mFeaturedRotatorRef;
    protected final Pills mPills;
    protected final List<String> mStrips;
    protected final Map<String, String> mWeblabTreatmentsTriggered;

    @JsonCreator
    private NavMenuScreen(
        @JsonProperty("type") String type,
        @JsonProperty("text") String text,
        @JsonProperty("ref") String ref,
        @JsonProperty("ttl") int ttl,
        @JsonProperty("expirationTime") long expirationTime,
        @JsonProperty("metaData") Map<String, String> metaData,
        @JsonProperty("tags") List<String> tags,
        @JsonProperty("csId") String csId,
        @JsonProperty("emptyContentMessage") String emptyContentMessage,
        @JsonProperty(PROP_BANNER_ADVERTISEMENT) BannerAdvertisementPlacement bannerAdvertisement,
        @JsonProperty(PROP_FEATURED_ROTATOR_REF) String featuredRotatorRef,
        @JsonProperty(PROP_PILLS) Pills pills,
        @JsonProperty(PROP_STRIPS) List<String> strips,
        @JsonProperty(PROP_WEBLAB_TREATMENTS_TRIGGERED) Map<String, String> weblabTreatmentsTriggered) {
        super(type, text, ref, ttl, expirationTime, metaData, tags, csId, emptyContentMessage);
        mBannerAdvertisement = bannerAdvertisement;
        mFeaturedRotatorRef = featuredRotatorRef;
        mPills = pills;
        // strips is the one property of this class passed through checkRequired. Since CREATOR and
        // the Deserializer both call this constructor, the check applies to parcels and to JSON
        // alike.
        mStrips = checkRequired(strips, PROP_STRIPS);
        mWeblabTreatmentsTriggered = weblabTreatmentsTriggered;
    }

    @JsonProperty(PROP_BANNER_ADVERTISEMENT)
    public BannerAdvertisementPlacement getBannerAdvertisement() {
        return mBannerAdvertisement;
    }

    @JsonProperty(PROP_FEATURED_ROTATOR_REF)
    public String getFeaturedRotatorRef() {
        return mFeaturedRotatorRef;
    }

    @JsonProperty(PROP_PILLS)
    public Pills getPills() {
        return mPills;
    }

    @JsonProperty(PROP_STRIPS)
    public List<String> getStrips() {
        return mStrips;
    }

    @JsonProperty(PROP_WEBLAB_TREATMENTS_TRIGGERED)
    public Map<String, String> getWeblabTreatmentsTriggered() {
        return mWeblabTreatmentsTriggered;
    }

    /**
     * With addressCheck true, super.equals must hold; with it false, super.equalsContent must
     * hold. The five fields of this class are then compared, with nulls treated as equal.
     */
    private boolean equalsWithOptions(Object o, boolean addressCheck) {
        if (this == o) return true;
        if (!(o instanceof NavMenuScreen)) return false;
        if (addressCheck && !super.equals(o)) return false;
        if (!addressCheck && !super.equalsContent(o)) return false;

        NavMenuScreen that = (NavMenuScreen) o;
        if (mBannerAdvertisement == null ? that.mBannerAdvertisement != null : !mBannerAdvertisement.equals(that.mBannerAdvertisement)) return false;
        if (mFeaturedRotatorRef == null ? that.mFeaturedRotatorRef != null : !mFeaturedRotatorRef.equals(that.mFeaturedRotatorRef)) return false;
        if (mPills == null ? that.mPills != null : !mPills.equals(that.mPills)) return false;
        if (mStrips == null ? that.mStrips != null : !mStrips.equals(that.mStrips)) return false;
        if (mWeblabTreatmentsTriggered == null ? that.mWeblabTreatmentsTriggered != null : !mWeblabTreatmentsTriggered.equals(that.mWeblabTreatmentsTriggered)) return false;
        return true;
    }

    @Override
    public boolean equals(Object o) {
        return equalsWithOptions(o, true);
    }

    @Override
    public boolean equalsContent(Object o) {
        return equalsWithOptions(o, false);
    }

    public static class Deserializer extends JsonDeserializer<NavMenuScreen> implements IPolymorphicDeserializer {
        private static Deserializer sInstance;

        /**
         * Lazily creates one shared Deserializer, and later calls return that same object.
         */
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        /**
         * Entry point for Jackson. It positions the parser inside the object, reads the leading
         * "type" field, and hands over to the type-aware overload with the parser on the token
         * after the type value.
         */
        @Override
        public NavMenuScreen deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // A fresh parser has no current token yet, so one step loads START_OBJECT, and the
            // next check then moves onto the first field name.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }

            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }

            // Only the first field may be "type". For input such as {"text":"Home","type":"x"},
            // this branch is skipped, an error is logged, and null is returned instead of a
            // screen.
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME
                && jp.getCurrentName().equals("type")) {

                String type = jp.nextTextValue();
                if (!type.equals(NavMenuScreen.TYPE)) {
                    Log.e(SerializationUtils.TAG, "NavMenuScreen - Unexpected type: " + type
                        + " - Was expecting: " + NavMenuScreen.TYPE);
                }

                // Moves from the type value to the next field name or END_OBJECT, which is where
                // the overload's field loop expects to start.
                jp.nextToken();
                return deserialize(type, jp, ctxt);
            } else {
                Log.e(SerializationUtils.TAG, "NavMenuScreen - 'type' is required as first parameter. Got '" +
                    jp.getCurrentName() + "'");

                return null;
            }
        }

        @SneakyThrows
        @Override
        public NavMenuScreen deserialize(String type, JsonParser jp, DeserializationContext ctxt) {
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }

            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }

            String text = null;
            String ref = null;
            // ttl and expirationTime stay -1 when absent. nextIntValue(-1) and nextLongValue(-1)
            // also yield -1 when the token that follows is not a number of that kind.
            int ttl = -1;
            long expirationTime = -1;
            Map<String, String> metaData = null;
            List<String> tags = null;
            String csId = null;
            String emptyContentMessage = null;
            BannerAdvertisementPlacement bannerAdvertisement = null;
            String featuredRotatorRef = null;
            Pills pills = null;
            List<String> strips = null;
            Map<String, String> weblabTreatmentsTriggered = null;

            // Each case first advances onto its own value, and the nextToken after the switch
            // moves on to the next field name. The loop stops on any other token, normally
            // END_OBJECT. A repeated field simply overwrites the earlier value.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                switch (jp.getCurrentName()) {
                    case "text":
                        text = jp.nextTextValue();
                        break;
                    case "ref":
                        ref = jp.nextTextValue();
                        break;
                    case "ttl":
                        ttl = jp.nextIntValue(-1);
                        break;
                    case "expirationTime":
                        expirationTime = jp.nextLongValue(-1);
                        break;
                    case "metaData":
                        metaData = SerializationUtils.readStringMap(jp, ctxt);
                        break;
                    case "tags":
                        tags = SerializationUtils.readStringArray(jp, ctxt);
                        break;
                    case "csId":
                        csId = jp.nextTextValue();
                        break;
                    case "emptyContentMessage":
                        emptyContentMessage = jp.nextTextValue();
                        break;
                    case PROP_BANNER_ADVERTISEMENT:
                        bannerAdvertisement = (BannerAdvertisementPlacement) SerializationUtils.readObject(jp, ctxt, BannerAdvertisementPlacement.Deserializer.getInstance());
                        break;
                    case PROP_FEATURED_ROTATOR_REF:
                        featuredRotatorRef = jp.nextTextValue();
                        break;
                    case PROP_PILLS:
                        pills = (Pills) SerializationUtils.readObject(jp, ctxt, Pills.Deserializer.getInstance());
                        break;
                    case PROP_STRIPS:
                        strips = SerializationUtils.readStringArray(jp, ctxt);
                        break;
                    case PROP_WEBLAB_TREATMENTS_TRIGGERED:
                        weblabTreatmentsTriggered = SerializationUtils.readStringMap(jp, ctxt);
                        break;
                    // reportUnknownProperty throws when Jackson's FAIL_ON_UNKNOWN_PROPERTIES
                    // setting is on. Otherwise skipNext is called before the loop advances, and
                    // parsing goes on.
                    default:
                        ctxt.reportUnknownProperty(null, jp.getCurrentName(), this);
                        SerializationUtils.skipNext(jp, ctxt);
                        break;
                }
                jp.nextToken();
            }

            // If the loop stopped on anything other than END_OBJECT, a wrong-token exception is
            // thrown rather than returning a partially read screen.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            return new NavMenuScreen(
                type,
                text,
                ref,
                ttl,
                expirationTime,
                metaData,
                tags,
                csId,
                emptyContentMessage,
                bannerAdvertisement,
                featuredRotatorRef,
                pills,
                strips,
                weblabTreatmentsTriggered);
        }
    }

    public static class Serializer extends JsonSerializer<NavMenuScreen> {
        private static NavMenuScreen.Serializer sInstance;

        public static NavMenuScreen.Serializer getInstance() {
            if (sInstance == null){
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(NavMenuScreen value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            // A null screen becomes JSON null rather than an empty object.
            if (value == null) {
                jgen.writeNull();
                return;
            }

            jgen.writeStartObject();

            // "type" is written first because the Deserializer rejects objects whose first field
            // is anything else. Every other field follows, and a null string is written as JSON
            // null rather than left out.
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
            jgen.writeFieldName("metaData");
            SerializationUtils.writeStringMap(value.mMetaData, jgen);
            jgen.writeFieldName("tags");
            SerializationUtils.writeStringArray(value.mTags, jgen, provider);
            jgen.writeFieldName("csId");
            jgen.writeString(value.mCsId);
            jgen.writeFieldName("emptyContentMessage");
            jgen.writeString(value.mEmptyContentMessage);
            jgen.writeFieldName(PROP_BANNER_ADVERTISEMENT);
            // The nested banner and pills values are written by their own classes' singleton
            // serializers, so their JSON shape is defined there.
            BannerAdvertisementPlacement.Serializer.getInstance().serialize(value.mBannerAdvertisement, jgen, provider);
            jgen.writeFieldName(PROP_FEATURED_ROTATOR_REF);
            jgen.writeString(value.mFeaturedRotatorRef);
            jgen.writeFieldName(PROP_PILLS);
            Pills.Serializer.getInstance().serialize(value.mPills, jgen, provider);
            jgen.writeFieldName(PROP_STRIPS);
            SerializationUtils.writeStringArray(value.mStrips, jgen, provider);
            jgen.writeFieldName(PROP_WEBLAB_TREATMENTS_TRIGGERED);
            SerializationUtils.writeStringMap(value.mWeblabTreatmentsTriggered, jgen);

            jgen.writeEndObject();
        }
    }

    /**
     * Reads values in exactly the order writeToParcel writes them and passes them by position to
     * the constructor, so adding or moving a field means changing both places in step.
     */
    public static final Parcelable.Creator<NavMenuScreen> CREATOR = new Parcelable.Creator<NavMenuScreen>() {
        @Override
        public NavMenuScreen createFromParcel(Parcel source) {
            return new NavMenuScreen(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readInt(),
                source.readLong(),
                SerializationUtils.readStringMapFromParcel(source),
                source.createStringArrayList(),
                source.readString(),
                source.readString(),
                source.readParcelable(BannerAdvertisementPlacement.class.getClassLoader()),
                source.readString(),
                source.readParcelable(Pills.class.getClassLoader()),
                source.createStringArrayList(),
                SerializationUtils.readStringMapFromParcel(source));
        }

        @Override
        public NavMenuScreen[] newArray(int size) {
            return new NavMenuScreen[size];
        }
    };

    /**
     * Writes type, the eight other Screen values, and then this class's five fields. The order
     * must mirror createFromParcel; for example, swapping ttl and expirationTime would read an int
     * where a long was written.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mType);

        out.writeString(mText);
        out.writeString(mRef);
        out.writeInt(mTtl);
        out.writeLong(mExpirationTime);
        SerializationUtils.writeStringMapToParcel(out, mMetaData);
        out.writeStringList(mTags);
        out.writeString(mCsId);
        out.writeString(mEmptyContentMessage);
        // writeParcelable records the class name with the value, which is why createFromParcel
        // passes a class loader when reading banner and pills back.
        out.writeParcelable(mBannerAdvertisement, flags);
        out.writeString(mFeaturedRotatorRef);
        out.writeParcelable(mPills, flags);
        out.writeStringList(mStrips);
        SerializationUtils.writeStringMapToParcel(out, mWeblabTreatmentsTriggered);
    }
}
