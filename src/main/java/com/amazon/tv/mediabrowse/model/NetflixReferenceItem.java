/*
 * Defines a reference item with three extra nullable numbers, episode number in season, season
 * number and release year, on top of every value that ReferenceItem carries. The item moves
 * through three paths: Jackson annotations on the constructor and getters, an Android Parcel
 * through CREATOR and writeToParcel, and the hand-written Deserializer and Serializer classes. All
 * of these paths list the inherited values in the same order and add the three new ones last. The
 * Deserializer expects "type" as the first JSON field, and the Serializer writes it first so its
 * output can be read back. Equality either includes or leaves out the parent's deserialization
 * metadata, chosen by one private helper.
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

import org.apache.commons.lang3.BooleanUtils;

/**
 * Instances are immutable once built, because the three added fields are final and set only in the
 * constructor.
 */
public class NetflixReferenceItem extends ReferenceItem {

    /**
     * The Deserializer compares the incoming "type" value against this constant, but a mismatch is
     * only logged; the item is still built with whatever type string arrived.
     */
    public static final String TYPE = "com.amazon.mediabrowse.netflixreferenceitem@1";

    /**
     * These three key names are shared by the constructor's JsonProperty annotations, the getters,
     * the Deserializer's switch and the Serializer, so renaming one changes the JSON key on every
     * path at once.
     */
    public static final String PROP_EPISODE_NUMBER_IN_SEASON = "episodeNumberInSeason";

    public static final String PROP_SEASON_NUMBER = "seasonNumber";

    public static final String PROP_RELEASE_YEAR = "releaseYear";

    /**
     * Boxed Integer, so null means the value was absent in JSON or parcel and is kept distinct
     * from zero.
     */
    protected final Integer mEpisodeNumberInSeason;

    protected final Integer mSeasonNumber;

    protected final Integer mReleaseYear;


    /**
     * Jackson calls this constructor by matching JSON keys to the annotated parameters, and the
     * parcel CREATOR and the Deserializer call it directly with positional arguments. Every caller
     * must therefore keep this exact parameter order.
     */
    @JsonCreator
    public NetflixReferenceItem(
            @JsonProperty("type") String type,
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
            @JsonProperty("treatments") List<Item.Treatment> treatments,
            @JsonProperty("description") String description,
            @JsonProperty("descriptionHeader") String descriptionHeader,
            @JsonProperty("attributes") List<Item.Attribute> attributes,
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
            @JsonProperty("referencedType") ReferencedType referencedType,
            @JsonProperty("itemRef") String itemRef,
            @JsonProperty("triggers") Map<String, Action> triggers,
            @JsonProperty("referenceItemWeblabDeepLinkMetadata") WeblabDeeplinkMetadata referenceItemWeblabDeepLinkMetadata,
            @JsonProperty("ignoreImageUrlParams") boolean ignoreImageUrlParams,
            @JsonProperty(PROP_EPISODE_NUMBER_IN_SEASON) Integer episodeNumberInSeason,
            @JsonProperty(PROP_SEASON_NUMBER) Integer seasonNumber,
            @JsonProperty(PROP_RELEASE_YEAR) Integer releaseYear) {
        // All inherited values go to ReferenceItem unchanged, and this argument list must stay in
        // step with that parent constructor's order.
        super(type,
                text,
                ref,
                ttl,
                expirationTime,
                metaData,
                tags,
                image,
                qualifiedImage,
                widescreenImage,
                backgroundImage,
                csId,
                csIdSource,
                treatments,
                description,
                descriptionHeader,
                attributes,
                contentRating,
                enforcementRating,
                previewVideoUrl,
                adaptivePreviewVideoUrl,
                previewVideoId,
                headerText,
                displayAspectRatio,
                previewVideoProvider,
                badges,
                analyticsData,
                referencedType,
                itemRef,
                triggers,
                referenceItemWeblabDeepLinkMetadata,
                ignoreImageUrlParams
                );

        // The three added values are stored as given, with no range check, so null, zero or
        // negative numbers are all kept.
        this.mEpisodeNumberInSeason = episodeNumberInSeason;
        this.mSeasonNumber = seasonNumber;
        this.mReleaseYear = releaseYear;
    }

    /**
     * The annotation names the key Jackson uses when it serializes through getters; it matches the
     * constructor parameter, so such a round trip keeps the value.
     */
    @JsonProperty(PROP_EPISODE_NUMBER_IN_SEASON)
    public Integer getEpisodeNumberInSeason() {
        return this.mEpisodeNumberInSeason;
    }

    @JsonProperty(PROP_RELEASE_YEAR)
    public Integer getReleaseYear() {
        return this.mReleaseYear;
    }

    @JsonProperty(PROP_SEASON_NUMBER)
    public Integer getSeasonNumber() {
        return this.mSeasonNumber;
    }

    /**
     * Shared body of equals and equalsContent. The flag picks which parent comparison runs first:
     * super.equals when metadata counts, super.equalsContent when it does not. Either way the
     * three added Integer fields are then compared null-safely.
     */
    private boolean equalsWithOptions(Object o,
            boolean includeDeserializationMetaData) {
        if (this == o) {
            return true;
        }

        // The instanceof test also admits subclasses, and it returns false for null, so
        // equals(null) is false.
        if (!(o instanceof NetflixReferenceItem)) {
            return false;
        }
        // Exactly one of this check and the next one runs, depending on the flag, so the parent's
        // fields are always compared once in one mode or the other.
        if (includeDeserializationMetaData && !super.equals(o)) {
            return false;
        }

        if (!includeDeserializationMetaData && !super.equalsContent(o)) {
            return false;
        }

        NetflixReferenceItem that = (NetflixReferenceItem) o;

        // Null-safe comparison: two nulls count as equal and one null counts as different. For
        // example, null against 3 returns false here, while 3 against Integer 3 goes on to the
        // next field.
        if (this.mEpisodeNumberInSeason == null ? that.mEpisodeNumberInSeason != null : !this.mEpisodeNumberInSeason
                .equals(that.mEpisodeNumberInSeason)) {
            return false;
        }
        if (this.mSeasonNumber == null ? that.mSeasonNumber != null : !this.mSeasonNumber
                .equals(that.mSeasonNumber)) {
            return false;
        }
        if (this.mReleaseYear == null ? that.mReleaseYear != null : !this.mReleaseYear.equals(that.mReleaseYear)) {
            return false;
        }

        return true;
    }

    /**
     * Full equality, including whatever deserialization metadata the parent's equals takes into
     * account.
     */
    @Override
    public boolean equals(Object o) {
        return equalsWithOptions(o, true);
    }

    /**
     * Content equality, which hands the parent check to super.equalsContent instead of
     * super.equals.
     */
    @Override
    public boolean equalsContent(Object o) {
        return equalsWithOptions(o, false);
    }

    /**
     * Rebuilds an item by reading the parcel in exactly the order writeToParcel wrote it. Parcel
     * fields have no names, so adding, removing or reordering a read without the matching write
     * shifts every later value.
     */
    public static final Parcelable.Creator<NetflixReferenceItem> CREATOR = new Parcelable.Creator<NetflixReferenceItem>() {
        @Override
        public NetflixReferenceItem createFromParcel(Parcel in) {
            // Argument order here is the constructor's order, which matches the order of writes in
            // writeToParcel.
            NetflixReferenceItem result = new NetflixReferenceItem(
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readInt(),
                    in.readLong(),
                    SerializationUtils.readStringMapFromParcel(in),
                    in.createStringArrayList(),
                    in.readString(),
                    in.readParcelable(QualifiedImage.class.getClassLoader()),
                    in.readParcelable(QualifiedImage.class.getClassLoader()),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    SerializationUtils.createEnumListFromParcel(in, Treatment.class),
                    in.readString(),
                    in.readString(),
                    SerializationUtils.createEnumListFromParcel(in, Attribute.class),
                    SerializationUtils.readEnumFromParcel(in, ContentRating.class),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    SerializationUtils.readFloatFromParcel(in),
                    in.readString(),
                    in.readParcelable(Badges.class.getClassLoader()),
                    SerializationUtils.readStringMapFromParcel(in),
                    SerializationUtils.readEnumFromParcel(in, ReferencedType.class),
                    in.readString(),
                    SerializationUtils.readStringObjectMapFromParcel(in, Action.class),
                    in.readParcelable(WeblabDeeplinkMetadata.class.getClassLoader()),
                    in.readInt() == 1,
                    SerializationUtils.readIntegerFromParcel(in),
                    SerializationUtils.readIntegerFromParcel(in),
                    SerializationUtils.readIntegerFromParcel(in)
                    );

            // The creator returns a new item built only from parcel data and applies no
            // validation.
            return result;
        }

        @Override
        public NetflixReferenceItem[] newArray(int size) {
            // Standard Parcelable array factory; its slots start out null.
            return new NetflixReferenceItem[size];
        }
    };

    /**
     * Writes every inherited field and then the three added Integers. CREATOR reads them back
     * positionally, so this sequence defines the parcel format.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mRef);
        // The primitive ttl and expiration time go as a raw int and a raw long, matching the
        // readInt and readLong calls in CREATOR.
        dest.writeInt(mTtl);
        dest.writeLong(mExpirationTime);
        // Map, enum, float and Integer values go through SerializationUtils helpers whose read
        // counterparts in CREATOR must be used in the same position.
        SerializationUtils.writeStringMapToParcel(dest, mMetaData);
        dest.writeStringList(mTags);
        dest.writeString(mImage);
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
        SerializationUtils.writeEnumToParcel(dest, mReferencedType);
        dest.writeString(mItemRef);
        SerializationUtils.writeStringObjectMapToParcel(dest, mTriggers, Action.class);
        dest.writeParcelable(mReferenceItemWeblabDeepLinkMetadata, flags);
        // A boolean is stored as an int, 1 for true and 0 for false; CREATOR treats only 1 as
        // true.
        dest.writeInt(mIgnoreImageUrlParams ? 1 : 0);
        // The added fields come last, so this layout extends the parent's sequence of fields at
        // the end.
        SerializationUtils.writeIntegerToParcel(dest, mEpisodeNumberInSeason);
        SerializationUtils.writeIntegerToParcel(dest, mSeasonNumber);
        SerializationUtils.writeIntegerToParcel(dest, mReleaseYear);
    }

    /**
     * Streaming JSON reader that walks the tokens by hand instead of relying on Jackson's
     * annotation binding. It implements IPolymorphicDeserializer, whose entry point takes a type
     * string that has already been read.
     */
    public static class Deserializer extends JsonDeserializer<NetflixReferenceItem> implements
            IPolymorphicDeserializer {

        private static Deserializer sInstance;

        /**
         * Lazily creates one shared instance on first call and returns that same instance
         * afterwards.
         */
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }

            return sInstance;
        }

        /**
         * Entry point when "type" has not yet been consumed. It moves past START_OBJECT, reads
         * "type", and then hands off to the typed overload with the parser on the next field.
         */
        @Override
        public NetflixReferenceItem deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {

            // A parser that has not started yet has no current token, so it is advanced once
            // before the START_OBJECT check.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }

            // Only a FIELD_NAME of exactly "type" in first position is accepted. Any other first
            // field, or an empty object whose token is END_OBJECT, takes the else branch and
            // yields null.
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME && jp.getCurrentName().equals("type")) {
                // nextTextValue returns null if the value is not a JSON string. A null type then
                // fails the equals check below, is logged, and is passed on as null.
                String type = jp.nextTextValue();
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "NetflixReferenceItem - Unexpected type: " + type
                            + " - Was expecting: " + TYPE);
                }
                // Moves past the type value so the typed overload starts on the next FIELD_NAME or
                // on END_OBJECT.
                jp.nextToken();
                return deserialize(type, jp, ctxt);
            } else {
                // Reports the field name that was found and returns null instead of throwing, so
                // callers must handle a null item.
                Log.e(SerializationUtils.TAG, "NetflixReferenceItem - 'type' is required as first parameter. Got '"
                        + jp.getCurrentName() + "'");
                return null;
            }
        }

        /**
         * Typed entry point that reads every remaining field into locals and then builds the item.
         * SneakyThrows lets the parser's checked IOException propagate even though this signature
         * does not declare it.
         */
        @Override
        @SneakyThrows
        public NetflixReferenceItem deserialize(String type, JsonParser jp, DeserializationContext ctxt) {

            // The same start-of-object handling is repeated so this overload also works when
            // called directly on a parser that is still before or on START_OBJECT.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }

            // Every field starts with the value used when its key is absent: null for objects,
            // false for the boolean, and -1 for ttl and expiration time.
            String text = null;
            String ref = null;
            // A ttl of -1 is the default both when the key is missing and when the value is not an
            // integer, because nextIntValue(-1) returns its default for a non-integer token.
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
            ReferencedType referencedType = null;
            String itemRef = null;
            Map<String, Action> triggers = null;
            WeblabDeeplinkMetadata referenceItemWeblabDeepLinkMetadata = null;
            boolean ignoreImageUrlParams = false;
            Integer episodeNumberInSeason = null;
            Integer seasonNumber = null;
            Integer releaseYear = null;

            
            
            // One pass per field. Each case must leave the parser on the last token of its value,
            // because the single nextToken at the bottom of the loop has to land on the next
            // FIELD_NAME or on END_OBJECT. Duplicate keys are allowed, and the last occurrence
            // wins.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String propName = jp.getCurrentName();
                switch (propName) {
                case "text":
                    // nextTextValue advances onto the value and returns it only if it is a string.
                    // A JSON null or a number gives null here.
                    text = jp.nextTextValue();
                    break;
                case "ref":
                    ref = jp.nextTextValue();
                    break;
                case "ttl":
                    ttl = jp.nextIntValue(-1);
                    break;
                case "expirationTime":
                    // Same rule as ttl: a missing or non-integer expiration time stays -1.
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
                    // Nested objects are parsed by the target type's own deserializer through
                    // SerializationUtils.readObject, which returns an Object that is then cast.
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
                    badges = (Badges) SerializationUtils.readObject(jp, ctxt, Badges.Deserializer.getInstance());
                    break;
                case "analyticsData":
                    analyticsData = SerializationUtils.readStringMap(jp, ctxt);
                    break;
                case "referencedType":
                    referencedType = (ReferencedType) SerializationUtils.readEnum(jp, ctxt, ReferencedType.class);
                    break;
                case "itemRef":
                    itemRef = jp.nextTextValue();
                    break;
                case "triggers":
                    triggers = SerializationUtils.readStringObjectMap(jp, ctxt, Action.class);
                    break;
                case "referenceItemWeblabDeepLinkMetadata":
                    referenceItemWeblabDeepLinkMetadata = (WeblabDeeplinkMetadata) SerializationUtils.readObject(jp,
                            ctxt, WeblabDeeplinkMetadata.Deserializer.getInstance());
                    break;
                case "ignoreImageUrlParams":
                    // nextBooleanValue returns null for anything other than true or false, and
                    // BooleanUtils.toBoolean maps that null to false. For example,
                    // "ignoreImageUrlParams": "yes" ends up false.
                    ignoreImageUrlParams = BooleanUtils.toBoolean(jp.nextBooleanValue());
                    break;
                // These cases can use the constants because they are compile-time String
                // constants, and they keep the keys identical to the Serializer's.
                case PROP_EPISODE_NUMBER_IN_SEASON:
                    episodeNumberInSeason = SerializationUtils.readInteger(jp, ctxt);
                    break;
                case PROP_SEASON_NUMBER:
                    seasonNumber = SerializationUtils.readInteger(jp, ctxt);
                    break;
                case PROP_RELEASE_YEAR:
                    releaseYear = SerializationUtils.readInteger(jp, ctxt);
                    break;

                // The context decides whether an unknown name is an error. If it returns, the
                // value, including any nested object or array, is consumed so the loop stays
                // aligned on field boundaries.
                default:
                    ctxt.reportUnknownProperty(null, propName, this);

                    // unknown property is being ignored: read in but discard
                    SerializationUtils.skipNext(jp, ctxt);
                    break;
                }

                // Steps from the end of the value just read to the next field name, or to
                // END_OBJECT, which ends the loop.
                jp.nextToken();
            }

            // After the loop the parser must be on the closing brace. Any other token, for example
            // a stray value where a field name should be, raises a wrong-token exception instead
            // of returning a partial item.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            // The type that was passed in is stored as given, even if it differed from TYPE.
            return new NetflixReferenceItem(
                    type,
                    text,
                    ref,
                    ttl,
                    expirationTime,
                    metaData,
                    tags,
                    image,
                    qualifiedImage,
                    widescreenImage,
                    backgroundImage,
                    csId,
                    csIdSource,
                    treatments,
                    description,
                    descriptionHeader,
                    attributes,
                    contentRating,
                    enforcementRating,
                    previewVideoUrl,
                    adaptivePreviewVideoUrl,
                    previewVideoId,
                    headerText,
                    displayAspectRatio,
                    previewVideoProvider,
                    badges,
                    analyticsData,
                    referencedType,
                    itemRef,
                    triggers,
                    referenceItemWeblabDeepLinkMetadata,
                    ignoreImageUrlParams,
                    episodeNumberInSeason,
                    seasonNumber,
                    releaseYear
                    );
        }
    }

    /**
     * Hand-written JSON writer that emits every field, nulls included, in a fixed order.
     */
    public static class Serializer extends JsonSerializer<NetflixReferenceItem> {

        private static Serializer sInstance;

        /**
         * Lazily creates one shared instance, the same pattern as the Deserializer.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }

            return sInstance;
        }

        @Override
        public void serialize(NetflixReferenceItem value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {
            // A null item becomes a JSON null in place of an object, so callers can serialize an
            // absent item.
            if (value == null) {
                jgen.writeNull();
                return;
            }

            // "type" is written as the first field because the Deserializer rejects, returning
            // null, any object whose first field is something else.
            jgen.writeStartObject();
            // Type
            jgen.writeFieldName("type");
            jgen.writeString(value.mType);

            // Text
            jgen.writeFieldName("text");
            jgen.writeString(value.mText);

            // Ref
            jgen.writeFieldName("ref");
            jgen.writeString(value.mRef);

            // Ttl
            jgen.writeFieldName("ttl");
            // ttl and expirationTime are written as plain numbers, so a default of -1 round-trips
            // as -1.
            jgen.writeNumber(value.mTtl);

            // ExpirationTime
            jgen.writeFieldName("expirationTime");
            jgen.writeNumber(value.mExpirationTime);

            // MetaData
            jgen.writeFieldName("metaData");
            // Each field is written whatever its value. Jackson's writeString writes JSON null for
            // a null string, so absent strings come back as null through nextTextValue.
            SerializationUtils.writeStringMap(value.mMetaData, jgen);

            // Tags
            jgen.writeFieldName("tags");
            SerializationUtils.writeStringArray(value.mTags, jgen, provider);

            // Image
            jgen.writeFieldName("image");
            jgen.writeString(value.mImage);

            // QualifiedImage
            jgen.writeFieldName("qualifiedImage");
            // Nested objects use their own singleton serializers, which write the value, or null,
            // directly after the field name.
            QualifiedImage.Serializer.getInstance().serialize(value.mQualifiedImage, jgen, provider);

            // WidescreenImage
            jgen.writeFieldName("widescreenImage");
            QualifiedImage.Serializer.getInstance().serialize(value.mWidescreenImage, jgen, provider);

            // BackgroundImage
            jgen.writeFieldName("backgroundImage");
            jgen.writeString(value.mBackgroundImage);

            // CsId
            jgen.writeFieldName("csId");
            jgen.writeString(value.mCsId);

            // CsIdSource
            jgen.writeFieldName("csIdSource");
            jgen.writeString(value.mCsIdSource);

            // Treatments
            jgen.writeFieldName("treatments");
            SerializationUtils.writeEnumArray(value.mTreatments, jgen, provider);

            // Description
            jgen.writeFieldName("description");
            jgen.writeString(value.mDescription);

            // DescriptionHeader
            jgen.writeFieldName("descriptionHeader");
            jgen.writeString(value.mDescriptionHeader);

            // Attributes
            jgen.writeFieldName("attributes");
            SerializationUtils.writeEnumArray(value.mAttributes, jgen, provider);

            // ContentRating
            jgen.writeFieldName("contentRating");
            SerializationUtils.writeEnum(value.mContentRating, jgen, provider);

            // EnforcementRating
            jgen.writeFieldName("enforcementRating");
            jgen.writeString(value.mEnforcementRating);

            // PreviewVideoUrl
            jgen.writeFieldName("previewVideoUrl");
            jgen.writeString(value.mPreviewVideoUrl);

            // AdaptivePreviewVideoUrl
            jgen.writeFieldName("adaptivePreviewVideoUrl");
            jgen.writeString(value.mAdaptivePreviewVideoUrl);

            // PreviewVideoId
            jgen.writeFieldName("previewVideoId");
            jgen.writeString(value.mPreviewVideoId);

            // HeaderText
            jgen.writeFieldName("headerText");
            jgen.writeString(value.mHeaderText);

            // DisplayAspectRatio
            jgen.writeFieldName("displayAspectRatio");
            SerializationUtils.writeFloat(value.mDisplayAspectRatio, jgen, provider);

            // PreviewVideoProvider
            jgen.writeFieldName("previewVideoProvider");
            jgen.writeString(value.mPreviewVideoProvider);

            // Badges
            jgen.writeFieldName("badges");
            Badges.Serializer.getInstance().serialize(value.mBadges, jgen, provider);

            // AnalyticsData
            jgen.writeFieldName("analyticsData");
            SerializationUtils.writeStringMap(value.mAnalyticsData, jgen);

            // ReferencedType
            jgen.writeFieldName("referencedType");
            SerializationUtils.writeEnum(value.mReferencedType, jgen, provider);

            // ItemRef
            jgen.writeFieldName("itemRef");
            jgen.writeString(value.mItemRef);

            // Triggers
            jgen.writeFieldName("triggers");
            // Trigger values are written with Action's serializer, and the Deserializer reads them
            // back as Action objects.
            SerializationUtils.writeStringObjectMap(value.mTriggers, jgen, Action.Serializer.getInstance(), provider);

            // ReferenceItemWeblabDeepLinkMetadata
            jgen.writeFieldName("referenceItemWeblabDeepLinkMetadata");
            WeblabDeeplinkMetadata.Serializer.getInstance().serialize(value.mReferenceItemWeblabDeepLinkMetadata,
                    jgen, provider);

            // IgnoreImageUrlParams
            jgen.writeFieldName("ignoreImageUrlParams");
            // Written as a JSON boolean, which the Deserializer's nextBooleanValue reads back
            // directly.
            jgen.writeBoolean(value.mIgnoreImageUrlParams);

            // EpisodeNumberInSeason
            jgen.writeFieldName(PROP_EPISODE_NUMBER_IN_SEASON);
            // The three added Integers are written last under the shared constants, so they match
            // the Deserializer's case labels.
            SerializationUtils.writeInteger(value.mEpisodeNumberInSeason, jgen, provider);

            // SeasonNumber
            jgen.writeFieldName(PROP_SEASON_NUMBER);
            SerializationUtils.writeInteger(value.mSeasonNumber, jgen, provider);

            // ReleaseYear
            jgen.writeFieldName(PROP_RELEASE_YEAR);
            SerializationUtils.writeInteger(value.mReleaseYear, jgen, provider);

            // Closes the object opened before "type". Every writeFieldName above is followed by
            // exactly one value, which keeps the generator's state valid.
            jgen.writeEndObject();
        }

    }
}
