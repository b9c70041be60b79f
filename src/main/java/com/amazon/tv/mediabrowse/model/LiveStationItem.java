/*
 * Models a live station entry that adds two fields, a provider and a provider id, to the base Item
 * fields. Instances are built only through the private constructor, which is reached in three
 * ways: Jackson's annotated creator, the Parcel CREATOR, and the hand-written streaming
 * Deserializer. The Serializer writes the same JSON field names that the Deserializer and the
 * constructor annotations accept, with "type" first. writeToParcel and CREATOR must write and read
 * fields in the same order. equals and equalsContent share one comparison helper and differ only
 * in which base-class check they run.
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

public class LiveStationItem extends Item {

    /**
     * Set once in the constructor and never reassigned, so a constructed item's provider fields
     * cannot change.
     */
    protected final String mProvider;
    protected final String mProviderId;

    /**
     * Expected value of the "type" field. The Deserializer compares the incoming type against it,
     * but a mismatch is only logged and the item is still built with the incoming type.
     */
    public static final String TYPE = "com.amazon.mediabrowse.livestationitem@1";

    /**
     * These names are shared by the constructor annotations, the getters, the Serializer and the
     * Deserializer's switch cases. They must stay compile-time constants, because Java only allows
     * constant expressions as case labels.
     */
    static final String PROP_PROVIDER = "provider";
    static final String PROP_PROVIDER_ID = "providerId";

    /**
     * Private, so callers outside the class get instances only through JSON or Parcel. The base
     * fields come in the same order as Item's constructor takes them, and the two station fields
     * come last, matching both the parcel layout and the Deserializer's call.
     */
    @JsonCreator
    private LiveStationItem(@JsonProperty("type") String type,
                            @JsonProperty("text") String text,
                            @JsonProperty("ref") String ref,
                            @JsonProperty("ttl") int ttl,
                            @JsonProperty("expirationTime") long expirationTime,
                            @JsonProperty("metaData") Map<String, String> metaData,
                            @JsonProperty("tags") List<String> tags,
                            @JsonProperty("image") String image,
                            @JsonProperty("qualifiedImage") QualifiedImage qualifiedImage,
                            @JsonProperty("widescreenImage") QualifiedImage widescreenImage,
                            @JsonProperty("backgroundImage") String backgroundImage,
                            @JsonProperty("csId") String csId,
                            @JsonProperty("csIdSource") String csIdSource,
                            @JsonProperty("treatments") List<Treatment> treatments,
                            @JsonProperty("description") String description,
                            @JsonProperty("descriptionHeader") String descriptionHeader,
                            @JsonProperty("attributes") List<Attribute> attributes,
                            @JsonProperty("contentRating") ContentRating contentRating,
                            @JsonProperty("enforcementRating") String enforcementRating,
                            @JsonProperty("previewVideoUrl") String previewVideoUrl,
                            @JsonProperty("adaptivePreviewVideoUrl") String adaptivePreviewVideoUrl,
                            @JsonProperty("previewVideoId") String previewVideoId,
                            @JsonProperty("headerText") String headerText,
                            @JsonProperty("displayAspectRatio") Float displayAspectRatio,
                            @JsonProperty("previewVideoProvider") String previewVideoProvider,
                            @JsonProperty("badges") Badges badges,
                            @JsonProperty("analyticsData") Map<String, String> analyticsData,

                            @JsonProperty(PROP_PROVIDER) String provider,
                            @JsonProperty(PROP_PROVIDER_ID) String providerId
    ) {
        // Every parameter except the last two goes to Item unchanged, in the same order.
        super(type, text, ref, ttl, expirationTime, metaData, tags, image, qualifiedImage, widescreenImage,
              backgroundImage, csId, csIdSource, treatments, description, descriptionHeader, attributes,
              contentRating, enforcementRating, previewVideoUrl, adaptivePreviewVideoUrl, previewVideoId, headerText,
              displayAspectRatio, previewVideoProvider, badges, analyticsData);
        // Each value goes through checkRequired together with its JSON property name, so any
        // message it produces can name the field.
        mProvider = checkRequired(provider, PROP_PROVIDER);
        mProviderId = checkRequired(providerId, PROP_PROVIDER_ID);
    }

    /**
     * Strict equality: compares with the base class's equals and then with both station fields.
     */
    @Override
    public boolean equals(Object obj) {
        return equalsWithOptions(obj, true);
    }

    /**
     * Looser equality: uses the base class's equalsContent instead of equals, and still requires
     * both station fields to match.
     */
    @Override
    public boolean equalsContent(Object obj) {
        return equalsWithOptions(obj, false);
    }

    /**
     * Shared by both equality methods. The strict flag only chooses which base-class comparison
     * runs, and the provider checks are the same in both modes.
     */
    private boolean equalsWithOptions(Object obj, boolean strict) {
        if (this == obj) return true;
        // Rejects null and any object that is not a LiveStationItem, so the cast below is always
        // valid.
        if (!(obj instanceof LiveStationItem)) return false;
        // && binds tighter than ||, so this reads as (strict and not super.equals) or (not strict
        // and not super.equalsContent). For example, with strict false, only equalsContent is
        // consulted.
        if (strict && !super.equals(obj) || !strict && !super.equalsContent(obj)) return false;
        LiveStationItem that = (LiveStationItem) obj;
        // Null-safe comparison: two null providers count as equal, and a null on only one side
        // makes the items unequal.
        if (mProvider != null ? !mProvider.equals(that.mProvider) : that.mProvider != null) return false;
        if (mProviderId != null ? !mProviderId.equals(that.mProviderId) : that.mProviderId != null) return false;
        return true;
    }

    @JsonProperty(PROP_PROVIDER)
    public String getProvider() {
        return mProvider;
    }

    @JsonProperty(PROP_PROVIDER_ID)
    public String getProviderId() {
        return mProviderId;
    }

    /**
     * Writes the base fields first, then the two station fields. Nullable floats, enums, enum
     * lists and string maps go through SerializationUtils helpers, and the matching readers in
     * CREATOR must be used in the same positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of the writes must match the reads in CREATOR.
        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mRef);
        dest.writeInt(mTtl);
        dest.writeLong(mExpirationTime);
        SerializationUtils.writeStringMapToParcel(dest, mMetaData);
        dest.writeStringList(mTags);
        dest.writeString(mImage);
        // QualifiedImage and Badges are written as nested Parcelables. CREATOR reads them back
        // with the class loader of their own class.
        dest.writeParcelable(mQualifiedImage, flags);
        dest.writeParcelable(mWidescreenImage, flags);
        dest.writeString(mBackgroundImage);
        dest.writeString(mCsId);
        dest.writeString(mCsIdSource);
        SerializationUtils.writeEnumLisToParcel(dest, mTreatments);
        dest.writeString(mDescription);
        dest.writeString(mDescriptionHeader);
        SerializationUtils.writeEnumLisToParcel(dest, mAttributes);
        SerializationUtils.writeEnumToParcel(dest, mContentRating);
        dest.writeString(mEnforcementRating);
        dest.writeString(mPreviewVideoUrl);
        dest.writeString(mAdaptivePreviewVideoUrl);
        dest.writeString(mPreviewVideoId);
        dest.writeString(mHeaderText);
        SerializationUtils.writeFloatToParcel(dest, mDisplayAspectRatio);
        dest.writeString(mPreviewVideoProvider);
        dest.writeParcelable(mBadges, flags);
        SerializationUtils.writeStringMapToParcel(dest, mAnalyticsData);

        // The station fields are written last, so CREATOR must read them as its final two values.
        dest.writeString(mProvider);
        dest.writeString(mProviderId);
    }

    /**
     * Rebuilds an item from a Parcel written by writeToParcel. Each read consumes the next value
     * in sequence, so adding, removing or reordering a field on either side shifts every value
     * after it.
     */
    public static final Parcelable.Creator<LiveStationItem> CREATOR = new Parcelable.Creator<LiveStationItem>() {

        @Override
        public LiveStationItem createFromParcel(Parcel source) {
            // The argument order here is the constructor's parameter order and also the write
            // order. The first string read becomes type, and the last two strings read become
            // provider and providerId.
            return new LiveStationItem(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readInt(),
                    source.readLong(),
                    SerializationUtils.readStringMapFromParcel(source),
                    source.createStringArrayList(),
                    source.readString(),
                    source.<QualifiedImage>readParcelable(QualifiedImage.class.getClassLoader()),
                    source.<QualifiedImage>readParcelable(QualifiedImage.class.getClassLoader()),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    SerializationUtils.createEnumListFromParcel(source, Treatment.class),
                    source.readString(),
                    source.readString(),
                    SerializationUtils.createEnumListFromParcel(source, Attribute.class),
                    (ContentRating) SerializationUtils.readEnumFromParcel(source, ContentRating.class),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    SerializationUtils.readFloatFromParcel(source),
                    source.readString(),
                    source.<Badges>readParcelable(Badges.class.getClassLoader()),

                    SerializationUtils.readStringMapFromParcel(source),
                    source.readString(),
                    source.readString());
        }

        // Standard Parcelable array factory: returns an array of the requested size with every
        // slot null.
        @Override
        public LiveStationItem[] newArray(int size) {
            return new LiveStationItem[size];
        }
    };

    /**
     * JSON serializer for {@link LiveStationItem}.
     */
    public static class Serializer extends JsonSerializer<LiveStationItem> {

        /**
         * Created lazily on the first getInstance call and then reused for every later call.
         */
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        /**
         * Writes every field by name, even when its value is null. Nested images and badges go
         * through their own serializers, and enums, floats, string maps and string arrays go
         * through SerializationUtils.
         */
        @Override
        public void serialize(LiveStationItem value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {
            // A null item is written as JSON null instead of an object.
            if (value == null) {
                jgen.writeNull();
            } else {
                jgen.writeStartObject();

                // "type" must be the first field written, because
                // Deserializer.deserialize(JsonParser, ...) rejects an object whose first field is
                // anything else.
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

                jgen.writeFieldName("image");
                jgen.writeString(value.mImage);

                jgen.writeFieldName("qualifiedImage");
                QualifiedImage.Serializer.getInstance().serialize(value.mQualifiedImage, jgen, provider);

                jgen.writeFieldName("widescreenImage");
                QualifiedImage.Serializer.getInstance().serialize(value.mWidescreenImage, jgen, provider);

                jgen.writeFieldName("backgroundImage");
                jgen.writeString(value.mBackgroundImage);

                jgen.writeFieldName("csId");
                jgen.writeString(value.mCsId);

                jgen.writeFieldName("csIdSource");
                jgen.writeString(value.mCsIdSource);

                jgen.writeFieldName("treatments");
                SerializationUtils.writeEnumArray(value.mTreatments, jgen, provider);

                jgen.writeFieldName("description");
                jgen.writeString(value.mDescription);

                jgen.writeFieldName("descriptionHeader");
                jgen.writeString(value.mDescriptionHeader);

                jgen.writeFieldName("attributes");
                SerializationUtils.writeEnumArray(value.mAttributes, jgen, provider);

                jgen.writeFieldName("contentRating");
                SerializationUtils.writeEnum(value.mContentRating, jgen, provider);

                jgen.writeFieldName("enforcementRating");
                jgen.writeString(value.mEnforcementRating);

                jgen.writeFieldName("previewVideoUrl");
                jgen.writeString(value.mPreviewVideoUrl);

                jgen.writeFieldName("adaptivePreviewVideoUrl");
                jgen.writeString(value.mAdaptivePreviewVideoUrl);

                jgen.writeFieldName("previewVideoId");
                jgen.writeString(value.mPreviewVideoId);

                jgen.writeFieldName("headerText");
                jgen.writeString(value.mHeaderText);

                jgen.writeFieldName("displayAspectRatio");
                SerializationUtils.writeFloat(value.mDisplayAspectRatio, jgen, provider);

                jgen.writeFieldName("previewVideoProvider");
                jgen.writeString(value.mPreviewVideoProvider);

                jgen.writeFieldName("badges");
                Badges.Serializer.getInstance().serialize(value.mBadges, jgen, provider);

                jgen.writeFieldName("analyticsData");
                SerializationUtils.writeStringMap(value.mAnalyticsData, jgen);

                // The station fields come after all the base fields and use the shared
                // property-name constants, so their names match the Deserializer's case labels.
                jgen.writeFieldName(PROP_PROVIDER);
                jgen.writeString(value.mProvider);

                jgen.writeFieldName(PROP_PROVIDER_ID);
                jgen.writeString(value.mProviderId);

                jgen.writeEndObject();
            }
        }
    }

    /**
     * JSON deserializer for {@link LiveStationItem}.
     */
    public static class Deserializer extends JsonDeserializer<LiveStationItem>
            implements IPolymorphicDeserializer {

        /**
         * Lazily created singleton, reused on every getInstance call, in the same way as the
         * Serializer.
         */
        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        /**
         * Entry point for plain JSON. It reads and checks the leading "type" field, then hands the
         * rest of the object to the typed overload below.
         */
        @Override
        public LiveStationItem deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // Finish object and point to first valid field
            if (jp.getCurrentToken() == null) {
                // If the parser has not read any token yet, this moves it onto the first token,
                // normally the object's START_OBJECT.
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            // Precondition: the first field must be "type". For example, {"text":"a","type":...}
            // logs "Got 'text'" and returns null without reading further.
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME ||
                !jp.getCurrentName().equals("type")) {
                Log.e(SerializationUtils.TAG, "LiveStationItem - " +
                        "'type' is required as first parameter. " +
                        "Got '" + jp.getCurrentName() + "'");
                return null;
            }
            // nextTextValue moves to the field's value and returns null if that value is not a
            // JSON string. A null type then fails the TYPE check below and is only logged.
            final String type = jp.nextTextValue();
            if (!TYPE.equals(type)) {
                Log.e(SerializationUtils.TAG, "LiveStationItem - " +
                        "Unexpected type: " + type + " - Was expecting: " + TYPE);
            }
            // Moves past the type value onto the next field name or END_OBJECT. Because of this,
            // the overload's START_OBJECT check finds nothing to skip and its loop starts at a
            // field.
            jp.nextToken();
            return deserialize(type, jp, ctxt);
        }

        @SneakyThrows
        @Override
        public LiveStationItem deserialize(String type, JsonParser jp, DeserializationContext ctxt) {

            // Finish object and point to first valid field
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }

            // A field that is absent from the JSON keeps its default: null for objects, and -1 for
            // ttl and expirationTime.
            String text = null;
            String ref = null;
            int ttl = -1;
            long expirationTime = -1;
            Map<String, String> metaData = null;
            List<String> tags = null;
            String image = null;
            QualifiedImage qualifiedImage = null;
            QualifiedImage widescreenImage = null;
            String backgroundImage = null;
            String csId = null;
            String csIdSource = null;
            List<Treatment> treatments = null;
            String description = null;
            String descriptionHeader = null;
            List<Attribute> attributes = null;
            ContentRating contentRating = null;
            String enforcementRating = null;
            String previewVideoUrl = null;
            String adaptivePreviewVideoUrl = null;
            String previewVideoId = null;
            String headerText = null;
            Float displayAspectRatio = null;
            String previewVideoProvider = null;
            Badges badges = null;
            Map<String, String> analyticsData = null;

            String provider = null;
            String providerId = null;

            // Each pass starts on a field name. Each case reads that field's value, leaving the
            // parser on the value's last token, and the nextToken call at the end of the loop
            // moves it to the next field name.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {

                final String fieldName = jp.getCurrentName();
                // Store all the fields. Just load whatever object you want
                switch(fieldName) {
                    case "text":
                        // Fields may arrive in any order. If a field repeats, the last occurrence
                        // wins.
                        text = jp.nextTextValue();
                        break;
                    case "ref":
                        ref = jp.nextTextValue();
                        break;
                    case "ttl":
                        // nextIntValue returns the given default when the next token is not an
                        // integer. For example, "ttl": "30" (a string) yields -1, exactly as if
                        // the field were missing.
                        ttl = jp.nextIntValue(-1);
                        break;
                    case "expirationTime":
                        // Same rule as ttl: a non-integer value such as a quoted number gives -1.
                        expirationTime = jp.nextLongValue(-1);
                        break;
                    case "metaData":
                        metaData = SerializationUtils.readStringMap(jp, ctxt);
                        break;
                    case "tags":
                        tags = SerializationUtils.readStringArray(jp, ctxt);
                        break;
                    case "image":
                        image = jp.nextTextValue();
                        break;
                    case "qualifiedImage":
                        // Nested objects are read by delegating to QualifiedImage's own singleton
                        // deserializer through SerializationUtils.readObject.
                        qualifiedImage = (QualifiedImage) SerializationUtils.readObject(jp, ctxt,
                                QualifiedImage.Deserializer.getInstance());
                        break;
                    case "widescreenImage":
                        widescreenImage = (QualifiedImage) SerializationUtils.readObject(jp, ctxt,
                                QualifiedImage.Deserializer.getInstance());
                        break;
                    case "backgroundImage":
                        backgroundImage = jp.nextTextValue();
                        break;
                    case "csId":
                        csId = jp.nextTextValue();
                        break;
                    case "csIdSource":
                        csIdSource = jp.nextTextValue();
                        break;
                    case "treatments":
                        treatments = SerializationUtils.readEnumArray(jp, ctxt, Treatment.class);
                        break;
                    case "description":
                        description = jp.nextTextValue();
                        break;
                    case "descriptionHeader":
                        descriptionHeader = jp.nextTextValue();
                        break;
                    case "attributes":
                        attributes = SerializationUtils.readEnumArray(jp, ctxt, Attribute.class);
                        break;
                    case "contentRating":
                        contentRating = (ContentRating) SerializationUtils.readEnum(jp, ctxt, ContentRating.class);
                        break;
                    case "enforcementRating":
                        enforcementRating = jp.nextTextValue();
                        break;
                    case "previewVideoUrl":
                        previewVideoUrl = jp.nextTextValue();
                        break;
                    case "adaptivePreviewVideoUrl":
                        adaptivePreviewVideoUrl = jp.nextTextValue();
                        break;
                    case "previewVideoId":
                        previewVideoId = jp.nextTextValue();
                        break;
                    case "headerText":
                        headerText = jp.nextTextValue();
                        break;
                    case "displayAspectRatio":
                        displayAspectRatio = SerializationUtils.readFloat(jp, ctxt);
                        break;
                    case "previewVideoProvider":
                        previewVideoProvider = jp.nextTextValue();
                        break;
                    case "badges":
                        badges = (Badges) SerializationUtils.readObject(jp, ctxt,
                                Badges.Deserializer.getInstance());
                        break;
                    case "analyticsData":
                        analyticsData = SerializationUtils.readStringMap(jp, ctxt);
                        break;

                    // The shared constants are used as case labels here, so a renamed property
                    // stays consistent with the Serializer and the getters.
                    case PROP_PROVIDER:
                        provider = jp.nextTextValue();
                        break;
                    case PROP_PROVIDER_ID:
                        providerId = jp.nextTextValue();
                        break;
                    default:
                        // An unrecognised field is reported to the context, which may fail
                        // depending on Jackson's configuration. If it does not fail, the field's
                        // value is skipped so the loop stays aligned on field names.
                        ctxt.reportUnknownProperty(null, fieldName, this);
                        SerializationUtils.skipNext(jp, ctxt);
                        break;
                }

                // Always go to next field. And if the first one is not of type
                // 'field name' then it's a problem
                jp.nextToken();
            }
            // The loop ends on the first token that is not a field name. Anything other than
            // END_OBJECT at that point is treated as malformed input and raises a wrong-token
            // exception.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // Fields that never appeared are passed with their defaults. That includes provider
            // and providerId, which the constructor then passes through checkRequired.
            return new LiveStationItem(type, text, ref, ttl, expirationTime, metaData, tags, image, qualifiedImage,
                                       widescreenImage, backgroundImage, csId, csIdSource, treatments, description,
                                       descriptionHeader, attributes, contentRating, enforcementRating, previewVideoUrl,
                                       adaptivePreviewVideoUrl, previewVideoId, headerText, displayAspectRatio,
                                       previewVideoProvider, badges, analyticsData, provider, providerId);
        }
    }
}
