/*
 * Models a recorded live airing as an immutable item that adds a recording start time and a
 * recording duration to everything inherited from LiveAiringItem. It moves the item between JSON,
 * Android Parcels and Java objects. Jackson can build it through the annotated private constructor
 * and getters, while the nested Deserializer and Serializer read and write the same JSON by hand,
 * field by field. The Parcelable creator and writeToParcel exchange the same forty-two values in
 * one fixed order, so the two lists must change together. The Serializer writes "type" first,
 * which is what the Deserializer's entry point requires when it reads the object back.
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
import java.util.Date;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

public class DVRItem extends LiveAiringItem {
    /**
     * Type tag expected in the "type" field; the Deserializer only logs a mismatch with it and
     * keeps the type it actually read, so a different tag still yields a DVRItem carrying that
     * tag.
     */
    public static final String TYPE = "com.amazon.mediabrowse.dvritem@1";

    /**
     * Property names shared by the creator annotations, the getters, the Deserializer's switch and
     * the Serializer, so the JSON key for each recording field is spelled in one place; being
     * package-private, other classes in this package can use them as well.
     */
    final static String PROP_RECORDING_START_TIME = "recordingStartTime";
    final static String PROP_RECORDING_DURATION = "recordingDuration";

    /**
     * When the recording began, carried through JSON and parcels by the SerializationUtils date
     * helpers; equalsWithOptions compares it null-safely, so two items that both lack it still
     * match on this field.
     */
    protected final Date mRecordingStartTime;
    /**
     * Recording length as a plain int; the hand-written Deserializer leaves it at -1 when the key
     * is absent or its value is not an integer, and that -1 is then handed to the constructor like
     * any other value.
     */
    protected final int mRecordingDuration;

    /**
     * Single construction path for every source: Jackson's annotation-driven binding, the
     * Parcelable creator and the hand-written Deserializer all end here, passing arguments in this
     * exact order. The superclass call sets the inherited fields before the two recording values
     * are handled.
     */
    @JsonCreator
    private DVRItem(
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
            @JsonProperty("subtitle") String subtitle,
            @JsonProperty("stationName") String stationName,
            @JsonProperty("provider") String provider,
            @JsonProperty("providerId") String providerId,
            @JsonProperty("startTime") Date startTime,
            @JsonProperty("duration") int duration,
            @JsonProperty("itemRef") String itemRef,
            @JsonProperty("releaseDate") Date releaseDate,
            @JsonProperty("seasonNumber") int seasonNumber,
            @JsonProperty("episodeNumberInSeason") int episodeNumberInSeason,
            @JsonProperty("upNextTitle") String upNextTitle,
            @JsonProperty("programInfo") String programInfo,
            @JsonProperty("uri") String uri,
            @JsonProperty(PROP_RECORDING_START_TIME) Date recordingStartTime,
            @JsonProperty(PROP_RECORDING_DURATION) int recordingDuration)
    {
        super(type, text, ref, ttl, expirationTime,
                metaData, tags, image,qualifiedImage, widescreenImage, backgroundImage, csId, csIdSource,
                treatments, description,descriptionHeader, attributes, contentRating,
                enforcementRating, previewVideoUrl, adaptivePreviewVideoUrl, previewVideoId,
                headerText, displayAspectRatio, previewVideoProvider, badges,
                analyticsData, subtitle, stationName, provider, providerId, startTime,
                duration, itemRef, releaseDate, seasonNumber, episodeNumberInSeason,
                upNextTitle, programInfo, uri);

        // Each recording value goes through the inherited checkRequired together with its JSON
        // property name, and whatever that call returns is what gets stored in the final field.
        mRecordingStartTime = checkRequired(recordingStartTime, PROP_RECORDING_START_TIME);
        mRecordingDuration = checkRequired(recordingDuration, PROP_RECORDING_DURATION);
    }

    /**
     * Full equality: delegates with the flag set, so the superclass's equals rather than its
     * equalsContent decides the inherited part before the recording fields are compared.
     */
    @Override
    public boolean equals(Object obj) {
        return equalsWithOptions(obj, true);
    }

    /**
     * Check if the two objects have the same content.
     *
     * NOTE: this function also ensures that the parent content is the same using
     * {@link Item#equalsContent(Object)} so subclasses can ensure they only do the check for the
     * subclass specific properties.
     */
    @Override
    public boolean equalsContent(Object obj) {
        return equalsWithOptions(obj, false);
    }


    /**
     * Shared body of equals and equalsContent; the flag only chooses which superclass check runs,
     * and the recording comparison after it is identical for both. An argument that is not a
     * DVRItem, including null, fails the instanceof test and returns false before any superclass
     * check runs.
     */
    private boolean equalsWithOptions(Object obj, boolean checksForEqualObj) {
        // The same reference short-circuits to true without consulting the superclass at all.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DVRItem)) {
            return false;
        }
        DVRItem other = (DVRItem) obj;
        // check that the base class parts are the same
        if (checksForEqualObj) {
            if (!super.equals(obj)) {
                return false;
            }
        } else {
            if (!super.equalsContent(obj)) {
                return false;
            }
        }

        // Null-safe comparison: two null start times match, one null and one set do not, and
        // otherwise Date.equals compares the two millisecond instants.
        if (mRecordingStartTime == null ? other.mRecordingStartTime != null : !mRecordingStartTime.equals(other.mRecordingStartTime)) {
            return false;
        }
        // Duration is the last field checked; for example two items equal in everything else but
        // with durations 1800 and 1799 return false here.
        return mRecordingDuration == other.mRecordingDuration;
    }

    /**
     * Carries the same key as the creator parameter, so Jackson's annotation-based mapping writes
     * and reads the duration under one name.
     */
    @JsonProperty(PROP_RECORDING_DURATION)
    public int getRecordingDuration() {
        return mRecordingDuration;
    }

    /**
     * Paired with the creator parameter of the same key, so annotation-based Jackson output of the
     * start time can be read back through the constructor.
     */
    @JsonProperty(PROP_RECORDING_START_TIME)
    public Date getRecordingStartTime() {
        return mRecordingStartTime;
    }

    /**
     * Rebuilds a DVRItem from a parcel produced by writeToParcel. Java evaluates constructor
     * arguments left to right, so each read below consumes the parcel in exactly the order the
     * values were written; moving, adding or removing one read without the matching write shifts
     * every later value into the wrong parameter.
     */
    public static final Parcelable.Creator<DVRItem> CREATOR = new Parcelable.Creator<DVRItem>() {

        @Override
        public DVRItem createFromParcel(Parcel source) {
            // Nested parcelables are read with their own class loader so readParcelable can locate
            // their creators; string maps, enum lists, the single enum, the boxed float and dates
            // use the SerializationUtils readers that pair with the writers in writeToParcel.
            return new DVRItem(
                    source.readString(), // mType
                    source.readString(), // mText
                    source.readString(), // mRef
                    source.readInt(), // mTtl
                    source.readLong(), // mExpirationTime
                    SerializationUtils.readStringMapFromParcel(source), // mMetaData
                    source.createStringArrayList(), // mTags
                    source.readString(), // mImage
                    (QualifiedImage) source.readParcelable(QualifiedImage.class.getClassLoader()), // mQualifiedImage,
                    (QualifiedImage) source.readParcelable(QualifiedImage.class.getClassLoader()), // mWidescreenImage,
                    source.readString(), // mBackgroundImage
                    source.readString(), // mCsId
                    source.readString(), // mCsIdSource
                    SerializationUtils.createEnumListFromParcel(source, Treatment.class), // mTreatments
                    source.readString(), // mDescription
                    source.readString(), // mDescriptionHeader
                    SerializationUtils.createEnumListFromParcel(source, Item.Attribute.class), // mAttributes
                    (ContentRating) SerializationUtils.readEnumFromParcel(source, ContentRating.class), // mContentRating
                    source.readString(), // mEnforcementRating
                    source.readString(), // mPreviewVideoUrl
                    source.readString(), // mAdaptivePreviewVideoUrl
                    source.readString(), // mPreviewVideoId
                    source.readString(), // mHeaderText
                    SerializationUtils.readFloatFromParcel(source), // mDisplayAspectRatio
                    source.readString(), // mPreviewVideoProvider
                    (Badges) source.readParcelable(Badges.class.getClassLoader()), // mBadges
                    SerializationUtils.readStringMapFromParcel(source), // mAnalyticsData
                    source.readString(), // mSubtitle
                    source.readString(), // mStationName
                    source.readString(), // mProvider
                    source.readString(), // mProviderId
                    SerializationUtils.readDateFromParcel(source), // mStartTime
                    source.readInt(), // mDuration
                    source.readString(), // mItemRef
                    SerializationUtils.readDateFromParcel(source), // mReleaseDate
                    source.readInt(), // mSeasonNumber
                    source.readInt(), // mEpisodeNumberInSeason
                    source.readString(), // mUpNextTitle
                    source.readString(), // mProgramInfo
                    source.readString(), // mUri
                    SerializationUtils.readDateFromParcel(source), // mRecordingStartTime
                    source.readInt() // mRecordingDuration
            );
        }

        // Standard Parcelable array factory; it returns an array of nulls of the requested size.
        @Override
        public DVRItem[] newArray(int size) {
            return new DVRItem[size];
        }
    };

    /**
     * Writes each field in the constructor's parameter order, inherited ones first and the two
     * recording values last, which is the order CREATOR reads them back. Helper writers are used
     * where a plain Parcel method does not fit: string maps, enum lists, a single enum, the boxed
     * aspect ratio and dates.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mRef);
        dest.writeInt(mTtl);
        dest.writeLong(mExpirationTime);
        SerializationUtils.writeStringMapToParcel(dest, mMetaData);
        dest.writeStringList(mTags);
        dest.writeString(mImage);
        // The incoming flags are passed on so the nested parcelables are written with the same
        // write flags as this item.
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
        dest.writeString(mSubtitle);
        dest.writeString(mStationName);
        dest.writeString(mProvider);
        dest.writeString(mProviderId);
        SerializationUtils.writeDateToParcel(dest, mStartTime);
        dest.writeInt(mDuration);
        dest.writeString(mItemRef);
        SerializationUtils.writeDateToParcel(dest, mReleaseDate);
        dest.writeInt(mSeasonNumber);
        dest.writeInt(mEpisodeNumberInSeason);
        dest.writeString(mUpNextTitle);
        dest.writeString(mProgramInfo);
        dest.writeString(mUri);
        // Recording fields go last, matching the last two reads in createFromParcel.
        SerializationUtils.writeDateToParcel(dest, mRecordingStartTime);
        dest.writeInt(mRecordingDuration);
    }

    /**
     * Hand-written streaming reader for the JSON shape the Serializer emits; it also implements
     * IPolymorphicDeserializer, whose three-argument overload lets a caller supply the type string
     * directly.
     */
    public static class Deserializer extends JsonDeserializer<DVRItem> implements IPolymorphicDeserializer {
        private static Deserializer sInstance;

        /**
         * Creates one shared instance on the first call and returns that same instance afterwards;
         * the deserializer keeps no per-call state, so one instance can serve each parse.
         */
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public DVRItem deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // A parser that has not been advanced yet has no current token, so one step is taken
            // to reach the opening brace.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            // Steps past the opening brace onto the first field name; a parser already inside the
            // object is left where it is.
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            // Anything other than a field name here, such as the END_OBJECT of an empty object, is
            // logged and yields null rather than an exception.
            if (jp.getCurrentToken() != JsonToken.FIELD_NAME) {
                Log.e(SerializationUtils.TAG, "DVRItem - 'type' is required as first parameter. Got '" + jp.getCurrentName() + "'");
                return null;
            }
            if (jp.getCurrentName().equals("type")) {
                // nextTextValue moves onto the value token and returns its text; the value is kept
                // even when it differs from TYPE, and the mismatch is only logged.
                String type = jp.nextTextValue();
                if (!type.equals(DVRItem.TYPE)) {
                    Log.e(SerializationUtils.TAG, "DVRItem - Unexpected type: " + type + " - Was expecting: " + DVRItem.TYPE);
                }
                // Moves from the type value onto the next field name, which is where the
                // overload's loop expects to start; its null and START_OBJECT checks then do
                // nothing.
                jp.nextToken(); //Advance the stream to the next field
                return deserialize(type, jp, ctxt);
            } else {
                // For example an object whose first key is "text" and whose "type" comes later
                // ends here with null, because type must come first, not merely be present.
                Log.e(SerializationUtils.TAG, "DVRItem - 'type' is required as first parameter. Got '" + jp.getCurrentName() + "'");
                return null;
            }

        }

        /**
         * Reads all remaining fields, in any order, and builds the item with the given type.
         * Lombok's SneakyThrows lets the parser's checked IOException escape even though this
         * signature declares none.
         */
        @SneakyThrows
        @Override
        public DVRItem deserialize(String type, JsonParser jp, DeserializationContext ctxt) {
            //Fields that are not handled in the switch statement below are reported as unknown
            //properties and skipped.

            //declare local variables
            String text = null;
            String ref = null;
            // Numeric fields start at -1 so an absent key and an unreadable value end up the same;
            // object fields start at null.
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
            String subtitle = null;
            String stationName = null;
            String provider = null;
            String providerId = null;
            Date startTime = null;
            int duration = -1;
            String itemRef = null;
            Date releaseDate = null;
            int seasonNumber = -1;
            int episodeNumberInSeason = -1;
            String upNextTitle = null;
            String programInfo = null;
            String uri = null;
            Date recordingStartTime = null;
            int recordingDuration = -1;

            // Same positioning as the other entry point, so this overload also works when called
            // directly on an unread parser or on one sitting at the opening brace; after the
            // type-first path the parser is already on a field name and both checks are skipped.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            // Loop invariant: at the top of each pass the parser is on a field name. Every case
            // must leave the parser on the last token of that field's value, so that the nextToken
            // after the switch lands on the next field name or on END_OBJECT, which ends the loop.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String name = jp.getCurrentName();

                // A repeated key simply overwrites the earlier value, so the last occurrence wins.
                switch (name) {
                    case "text":
                        // nextTextValue returns null when the value is not a string, so "text": 5
                        // leaves text null rather than failing.
                        text =  jp.nextTextValue();
                        break;
                    case "ref":
                        ref = jp.nextTextValue();
                        break;
                    case "ttl":
                        // nextIntValue(-1) returns -1 when the next token is not an integer; for
                        // example "ttl": "30" given as a string yields -1, the same as leaving ttl
                        // out.
                        ttl = jp.nextIntValue(-1);
                        break;
                    case "expirationTime":
                        // Same rule for the long expiry: anything but an integer token falls back
                        // to -1L.
                        expirationTime = jp.nextLongValue(-1L);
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
                        // Nested objects are delegated to their own deserializer singletons
                        // through SerializationUtils.readObject, whose result is cast back to the
                        // expected type.
                        qualifiedImage = (QualifiedImage) SerializationUtils.readObject(jp, ctxt, QualifiedImage.Deserializer.getInstance());
                        break;
                    case "widescreenImage":
                        widescreenImage = (QualifiedImage) SerializationUtils.readObject(jp, ctxt, QualifiedImage.Deserializer.getInstance());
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
                    case "subtitle":
                        subtitle = jp.nextTextValue();
                        break;
                    case "stationName":
                        stationName = jp.nextTextValue();
                        break;
                    case "provider":
                        provider = jp.nextTextValue();
                        break;
                    case "providerId":
                        providerId = jp.nextTextValue();
                        break;
                    case "startTime":
                        startTime = SerializationUtils.readDate(jp, ctxt);
                        break;
                    case "duration":
                        duration = jp.nextIntValue(-1);
                        break;
                    case "itemRef":
                        itemRef = jp.nextTextValue();
                        break;
                    case "releaseDate":
                        releaseDate = SerializationUtils.readDate(jp, ctxt);
                        break;
                    case "seasonNumber":
                        seasonNumber = jp.nextIntValue(-1);
                        break;
                    case "episodeNumberInSeason":
                        episodeNumberInSeason = jp.nextIntValue(-1);
                        break;
                    case "upNextTitle":
                        upNextTitle = jp.nextTextValue();
                        break;
                    case "programInfo":
                        programInfo = jp.nextTextValue();
                        break;
                    case "uri":
                        uri = jp.nextTextValue();
                        break;
                    // The constants are compile-time constants, so they work as case labels and
                    // stay in step with the names the Serializer and the creator use.
                    case PROP_RECORDING_START_TIME:
                        recordingStartTime = SerializationUtils.readDate(jp, ctxt);
                        break;
                    case PROP_RECORDING_DURATION:
                        recordingDuration = jp.nextIntValue(-1);
                        break;
                    default:
                        // Unrecognised keys are reported to the context first, which may throw
                        // depending on how the Jackson context is configured; if it returns,
                        // skipNext has to consume the value so the parser ends on its last token
                        // as the loop requires.
                        ctxt.reportUnknownProperty(null, name, this);
                        SerializationUtils.skipNext(jp, ctxt);
                }
                // Advances from the end of the value just read to the next field name, or to
                // END_OBJECT after the last field.
                jp.nextToken();
            }

            // The loop stops on any non-field token; only END_OBJECT is accepted here, and
            // anything else raises Jackson's wrong-token exception.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            // Fields never seen keep their defaults; for example JSON without recordingDuration
            // passes -1 to the constructor.
            return new DVRItem(
                    type, //Note, we use the 'type' passed into this method not the static TYPE class field so the correct type is persisted for subclasses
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
                    subtitle,
                    stationName,
                    provider,
                    providerId,
                    startTime,
                    duration,
                    itemRef,
                    releaseDate,
                    seasonNumber,
                    episodeNumberInSeason,
                    upNextTitle,
                    programInfo,
                    uri,
                    recordingStartTime,
                    recordingDuration
            );
        }
    }


    /**
     * Writes the item as one JSON object with every field present, starting with "type" so the
     * output satisfies the Deserializer's type-first rule.
     */
    public static class Serializer extends JsonSerializer<DVRItem> {
        private static Serializer sInstance;

        /**
         * Same lazily created single instance as the Deserializer's accessor; the serializer holds
         * no per-call state.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(DVRItem value, JsonGenerator gen, SerializerProvider provider) throws IOException {
            // A null item becomes a JSON null instead of an object, so a field holding no item can
            // still be written.
            if (value == null) {
                gen.writeNull();
                return;
            }
            gen.writeStartObject();

            // Writing Item attributes to the json
            gen.writeFieldName("type");
            // The type is written first; the Deserializer returns null for any object whose first
            // key is something else.
            gen.writeString(value.mType);

            gen.writeFieldName("text");
            // Null strings are still written, since Jackson's writeString emits a JSON null for a
            // null argument, so each key appears in the output even when unset.
            gen.writeString(value.mText);

            gen.writeFieldName("ref");
            gen.writeString(value.mRef);

            gen.writeFieldName("ttl");
            // Unset numbers are written as their -1 defaults, which the Deserializer reads back as
            // -1, so they round-trip unchanged.
            gen.writeNumber(value.mTtl);

            gen.writeFieldName("expirationTime");
            gen.writeNumber(value.mExpirationTime);

            gen.writeFieldName("metaData");
            SerializationUtils.writeStringMap(value.mMetaData, gen);

            gen.writeFieldName("tags");
            SerializationUtils.writeStringArray(value.mTags, gen, provider);

            gen.writeFieldName("image");
            gen.writeString(value.mImage);

            gen.writeFieldName("qualifiedImage");
            // Nested values go through their own Serializer singletons right after the field name,
            // so their output becomes this field's value.
            QualifiedImage.Serializer.getInstance().serialize(value.mQualifiedImage, gen, provider);

            gen.writeFieldName("widescreenImage");
            QualifiedImage.Serializer.getInstance().serialize(value.mWidescreenImage, gen, provider);

            gen.writeFieldName("backgroundImage");
            gen.writeString(value.mBackgroundImage);

            gen.writeFieldName("csId");
            gen.writeString(value.mCsId);

            gen.writeFieldName("csIdSource");
            gen.writeString(value.mCsIdSource);

            gen.writeFieldName("treatments");
            SerializationUtils.writeEnumArray(value.mTreatments, gen, provider);

            gen.writeFieldName("description");
            gen.writeString(value.mDescription);

            gen.writeFieldName("descriptionHeader");
            gen.writeString(value.mDescriptionHeader);

            gen.writeFieldName("attributes");
            SerializationUtils.writeEnumArray(value.mAttributes, gen, provider);

            gen.writeFieldName("contentRating");
            SerializationUtils.writeEnum(value.mContentRating, gen, provider);

            gen.writeFieldName("enforcementRating");
            gen.writeString(value.mEnforcementRating);

            gen.writeFieldName("previewVideoUrl");
            gen.writeString(value.mPreviewVideoUrl);

            gen.writeFieldName("adaptivePreviewVideoUrl");
            gen.writeString(value.mAdaptivePreviewVideoUrl);

            gen.writeFieldName("previewVideoId");
            gen.writeString(value.mPreviewVideoId);

            gen.writeFieldName("headerText");
            gen.writeString(value.mHeaderText);

            gen.writeFieldName("displayAspectRatio");
            SerializationUtils.writeFloat(value.mDisplayAspectRatio, gen, provider);

            gen.writeFieldName("previewVideoProvider");
            gen.writeString(value.mPreviewVideoProvider);

            gen.writeFieldName("badges");
            Badges.Serializer.getInstance().serialize(value.mBadges, gen, provider);

            gen.writeFieldName("analyticsData");
            SerializationUtils.writeStringMap(value.mAnalyticsData, gen);

            gen.writeFieldName("subtitle");
            gen.writeString(value.mSubtitle);

            gen.writeFieldName("stationName");
            gen.writeString(value.mStationName);

            gen.writeFieldName("provider");
            gen.writeString(value.mProvider);

            gen.writeFieldName("providerId");
            gen.writeString(value.mProviderId);

            gen.writeFieldName("startTime");
            SerializationUtils.writeDate(value.mStartTime, gen);

            gen.writeFieldName("duration");
            gen.writeNumber(value.mDuration);

            gen.writeFieldName("itemRef");
            gen.writeString(value.mItemRef);

            gen.writeFieldName("releaseDate");
            SerializationUtils.writeDate(value.mReleaseDate, gen);

            gen.writeFieldName("seasonNumber");
            gen.writeNumber(value.mSeasonNumber);

            gen.writeFieldName("episodeNumberInSeason");
            gen.writeNumber(value.mEpisodeNumberInSeason);

            gen.writeFieldName("upNextTitle");
            gen.writeString(value.mUpNextTitle);

            gen.writeFieldName("programInfo");
            gen.writeString(value.mProgramInfo);

            gen.writeFieldName("uri");
            gen.writeString(value.mUri);

            // Recording fields come last, after each inherited field; their names match the
            // Deserializer's case labels through the shared constants.
            gen.writeFieldName(PROP_RECORDING_START_TIME);
            SerializationUtils.writeDate(value.mRecordingStartTime, gen);

            gen.writeFieldName(PROP_RECORDING_DURATION);
            gen.writeNumber(value.mRecordingDuration);

            // Closes the object; the Deserializer expects this END_OBJECT right after the last
            // field.
            gen.writeEndObject();
        }
    }
}
