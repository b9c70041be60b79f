/*
 * Models one live airing, with a station, a provider, a start time and a duration, on top of the
 * common fields of Item, and converts it between JSON, an Android Parcel and Java equality. A
 * single positional constructor is the meeting point: Jackson's annotation binding, the
 * hand-written Deserializer and the Parcel CREATOR all build instances through it, so its argument
 * order matters. writeToParcel and CREATOR.createFromParcel must write and read exactly the same
 * sequence of values, since a Parcel carries no field names. Serializer writes "type" first, which
 * is the order Deserializer.deserialize(JsonParser, ...) requires. equals and equalsContent share
 * one comparison and differ only in which base-class check they use.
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

/**
 * Represents a live airing
 */
public class LiveAiringItem extends Item {
    /**
     * Value expected in the "type" property. Deserializer only logs a mismatch and still builds
     * the item with whatever type it read.
     */
    public static final String TYPE = "com.amazon.mediabrowse.liveairingitem@1";

    protected static final String PROP_SUBTITLE = "subtitle";
    protected static final String PROP_STATION_NAME = "stationName";
    protected static final String PROP_PROVIDER = "provider";
    protected static final String PROP_PROVIDER_ID = "providerId";
    protected static final String PROP_START_TIME = "startTime";
    protected static final String PROP_DURATION = "duration";
    protected static final String PROP_ITEM_REF = "itemRef";
    protected static final String PROP_RELEASE_DATE = "releaseDate";
    protected static final String PROP_SEASON_NUMBER = "seasonNumber";
    protected static final String PROP_EPISODE_NUMBER_IN_SEASON = "episodeNumberInSeason";
    protected static final String PROP_UP_NEXT_TITLE = "upNextTitle";
    protected static final String PROP_PROGRAM_INFO = "programInfo";
    protected static final String PROP_URI = "uri";

    /**
     * All subclass state is final and is assigned only in the constructor, so an instance never
     * changes after it is built.
     */
    protected final String mSubtitle;
    protected final String mStationName;
    protected final String mProvider;
    protected final String mProviderId;
    protected final Date mStartTime;
    /**
     * Plain int with no null state. When the property is absent or not an integer, Deserializer
     * passes -1.
     */
    protected final int mDuration;
    protected final String mItemRef;
    protected final Date mReleaseDate;
    /**
     * Season and episode numbers are not checked. A JSON item without them arrives as -1, and the
     * Parcel round-trip keeps -1 unchanged.
     */
    protected final int mSeasonNumber;
    protected final int mEpisodeNumberInSeason;
    protected final String mUpNextTitle;
    protected final String mProgramInfo;
    protected final String mUri;

    @JsonCreator
    protected LiveAiringItem(@JsonProperty("type") String type,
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
                             @JsonProperty(PROP_SUBTITLE) String subtitle,
                             @JsonProperty(PROP_STATION_NAME) String stationName,
                             @JsonProperty(PROP_PROVIDER) String provider,
                             @JsonProperty(PROP_PROVIDER_ID)  String providerId,
                             @JsonProperty(PROP_START_TIME) Date startTime,
                             @JsonProperty(PROP_DURATION) int duration,
                             @JsonProperty(PROP_ITEM_REF) String itemRef,
                             @JsonProperty(PROP_RELEASE_DATE) Date releaseDate,
                             @JsonProperty(PROP_SEASON_NUMBER) int seasonNumber,
                             @JsonProperty(PROP_EPISODE_NUMBER_IN_SEASON) int episodeNumberInSeason,
                             @JsonProperty(PROP_UP_NEXT_TITLE) String upNextTitle,
                             @JsonProperty(PROP_PROGRAM_INFO) String programInfo,
                             @JsonProperty(PROP_URI) String uri) {
        // The first 27 arguments go to Item unchanged. Only the trailing subclass arguments are
        // handled below.
        super(type, text, ref, ttl, expirationTime, metaData, tags, image,
                qualifiedImage, widescreenImage, backgroundImage,
                csId, csIdSource, treatments, description, descriptionHeader, attributes,
                contentRating, enforcementRating,
                previewVideoUrl, adaptivePreviewVideoUrl, previewVideoId, headerText,
                displayAspectRatio, previewVideoProvider, badges, analyticsData);

        // Subtitle, item ref, release date, season/episode numbers, up-next title, program info
        // and uri are optional and are stored exactly as given, nulls included.
        mSubtitle = subtitle;
        // Station name, provider, provider id, start time and duration go through checkRequired
        // with their property name. Any rule they must satisfy is applied here, so every
        // construction path gets it.
        mStationName = checkRequired(stationName, PROP_STATION_NAME);
        mProvider = checkRequired(provider, PROP_PROVIDER);
        mProviderId = checkRequired(providerId, PROP_PROVIDER_ID);
        mStartTime = checkRequired(startTime, PROP_START_TIME);
        // Duration is an int, so this call uses an int overload of checkRequired rather than the
        // reference one used above.
        mDuration = checkRequired(duration, PROP_DURATION);
        mItemRef = itemRef;
        mReleaseDate = releaseDate;
        mSeasonNumber = seasonNumber;
        mEpisodeNumberInSeason = episodeNumberInSeason;
        mUpNextTitle = upNextTitle;
        mProgramInfo = programInfo;
        mUri = uri;
    }

    /**
     * Shared body of equals and equalsContent. checkRef decides only how the Item part is
     * compared; every subclass field is compared the same way in both modes.
     */
    private boolean equalsWithOptions(Object obj, boolean checkRef) {
        if (this == obj) return true;
        // instanceof rather than a class check, so an instance of a subclass can compare equal
        // here when all of these fields match.
        if (!(obj instanceof LiveAiringItem)) return false;
        // With checkRef true, Item's full equals must hold; with false, only Item's equalsContent.
        // Exactly one of these two lines can return.
        if (checkRef && !super.equals(obj)) return false;
        if (!checkRef && !super.equalsContent(obj)) return false;
        LiveAiringItem that = (LiveAiringItem) obj;

        // Each reference field uses the null-safe pattern: two nulls match, and one null against a
        // value does not. Dates compare by their millisecond value through Date.equals.
        if (mSubtitle != null ? !mSubtitle.equals(that.mSubtitle) : that.mSubtitle != null) return false;
        if (mStationName != null ? !mStationName.equals(that.mStationName) : that.mStationName != null) return false;
        if (mProvider != null ? !mProvider.equals(that.mProvider) : that.mProvider != null) return false;
        if (mProviderId != null ? !mProviderId.equals(that.mProviderId) : that.mProviderId != null) return false;
        if (mStartTime != null ? !mStartTime.equals(that.mStartTime) : that.mStartTime != null) return false;
        if (mDuration != that.mDuration) return false;
        if (mItemRef != null ? !mItemRef.equals(that.mItemRef) : that.mItemRef != null) return false;
        if (mReleaseDate != null ? !mReleaseDate.equals(that.mReleaseDate) : that.mReleaseDate != null) return false;
        if (mSeasonNumber != that.mSeasonNumber) return false;
        if (mEpisodeNumberInSeason != that.mEpisodeNumberInSeason) return false;
        if (mUpNextTitle != null ? !mUpNextTitle.equals(that.mUpNextTitle) : that.mUpNextTitle != null)
            return false;
        if (mProgramInfo != null ? !mProgramInfo.equals(that.mProgramInfo) : that.mProgramInfo != null)
            return false;
        // The last field decides the result directly instead of falling through to a final true.
        return mUri != null ? mUri.equals(that.mUri) : that.mUri == null;
    }

    /**
     * Full equality, including whatever Item.equals compares beyond content.
     */
    @Override
    public boolean equals(Object o) {return equalsWithOptions(o, true);}

    /**
     * Content-only equality: Item.equalsContent for the base part and the same subclass field
     * checks as equals.
     */
    @Override
    public boolean equalsContent(Object o) {return equalsWithOptions(o, false);}

    @JsonProperty(PROP_DURATION)
    public int getDuration() { return mDuration;}

    @JsonProperty(PROP_EPISODE_NUMBER_IN_SEASON)
    public int getEpisodeNumberInSeason() { return mEpisodeNumberInSeason;}

    @JsonProperty(PROP_ITEM_REF)
    public String getItemRef() {return mItemRef;}

    public ContentRating getContentRating() {return mContentRating;}

    @JsonProperty(PROP_PROGRAM_INFO)
    public String getProgramInfo() {return mProgramInfo;}

    @JsonProperty(PROP_PROVIDER)
    public String getProvider() {return mProvider;}

    @JsonProperty(PROP_PROVIDER_ID)
    public String getProviderId() {return mProviderId;}

    @JsonProperty(PROP_RELEASE_DATE)
    public Date getReleaseDate() {return mReleaseDate;}

    @JsonProperty(PROP_SEASON_NUMBER)
    public int getSeasonNumber() {return mSeasonNumber;}

    @JsonProperty(PROP_START_TIME)
    public Date getStartTime() {return mStartTime;}

    @JsonProperty(PROP_STATION_NAME)
    public String getStationName() {return mStationName;}

    @JsonProperty(PROP_SUBTITLE)
    public String getSubtitle() {return mSubtitle;}

    @JsonProperty(PROP_UP_NEXT_TITLE)
    public String getUpNextTitle() {
        return mUpNextTitle;
    }

    @JsonProperty(PROP_URI)
    public String getUri() {
        return mUri;
    }

    /**
     * Android rebuilds instances from a Parcel through this static field, which Parcelable
     * requires to be named CREATOR.
     */
    public static final Parcelable.Creator<LiveAiringItem> CREATOR
            = new Parcelable.Creator<LiveAiringItem>() {

        public LiveAiringItem createFromParcel(Parcel in) {
            // Arguments are read in exactly the order writeToParcel wrote them and passed straight
            // into the positional constructor. Reordering, adding or removing one read without the
            // matching write shifts every later value, and usually breaks with a type mismatch.
            return new LiveAiringItem(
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
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    SerializationUtils.readDateFromParcel(in),
                    in.readInt(),
                    in.readString(),
                    SerializationUtils.readDateFromParcel(in),
                    in.readInt(),
                    in.readInt(),
                    in.readString(),
                    in.readString(),
                    in.readString()
            );
        }

        // Typed array for Parcel code that unpacks arrays of this class; the slots start out null.
        public LiveAiringItem[] newArray(int size) {
            return new LiveAiringItem[size];
        }
    };

    /**
     * Writes Item's fields first and this class's fields after, in constructor-parameter order.
     * Each line here pairs with one read in CREATOR.createFromParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mRef);
        dest.writeInt(mTtl);
        dest.writeLong(mExpirationTime);
        // Maps, enum lists, enums, floats and dates go through SerializationUtils writers. Each
        // one must stay paired with its matching read helper in CREATOR, because the Parcel stores
        // only the raw values these helpers emit.
        SerializationUtils.writeStringMapToParcel(dest, mMetaData);
        dest.writeStringList(mTags);
        dest.writeString(mImage);
        // Nested images and badges are written as Parcelables. The reading side loads each with
        // the class loader of its declared class.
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
        // Subclass fields start here, in the same order as the trailing constructor parameters:
        // subtitle through uri.
        dest.writeString(mSubtitle);
        dest.writeString(mStationName);
        dest.writeString(mProvider);
        dest.writeString(mProviderId);
        // Dates use the SerializationUtils pair rather than a raw long, so the same helper on both
        // sides decides how a Date, or a missing one, is encoded.
        SerializationUtils.writeDateToParcel(dest, mStartTime);
        dest.writeInt(mDuration);
        dest.writeString(mItemRef);
        SerializationUtils.writeDateToParcel(dest, mReleaseDate);
        dest.writeInt(mSeasonNumber);
        dest.writeInt(mEpisodeNumberInSeason);
        dest.writeString(mUpNextTitle);
        dest.writeString(mProgramInfo);
        dest.writeString(mUri);
    }

    /**
     * JSON deserializer
     */
    public static class Deserializer extends JsonDeserializer<LiveAiringItem> implements IPolymorphicDeserializer {

        /**
         * Lazily created shared instance returned by getInstance. It is not created until first
         * requested.
         */
        private static Deserializer sInstance;

        /**
         * Creates the instance on first call and returns the same one afterwards. The Deserializer
         * keeps no per-call state in fields, so one instance can serve every parse.
         */
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        /**
         * Deserializes JSON content from given JSON parser to a {@link LiveAiringItem}
         *
         * <p>
         *     {@code type} property is mandatory and must be the first property.
         *     If type is not corresponding to the type supported by {@link LiveAiringItem},
         *     then an error is logged and the provided type is used.
         * </p>
         *
         * @param parser The JSON parser
         * @param context Deserialization context
         * @return A new instance of {@link LiveAiringItem}
         * @throws IOException
         */
        @Override
        public LiveAiringItem deserialize(JsonParser parser, DeserializationContext context) throws IOException {
            // Normalizes where parsing starts: a fresh parser has no current token yet, and a
            // parser on '{' is moved to the first field name.
            if (parser.getCurrentToken() == null) parser.nextToken();
            if (parser.getCurrentToken() == JsonToken.START_OBJECT) parser.nextToken();

            // "type" must be the first property. Any other first field name, or an empty object,
            // takes the error branch and yields null instead of an item.
            if (parser.getCurrentToken() == JsonToken.FIELD_NAME && parser.getCurrentName().equals("type")) {
                // nextTextValue returns the string, or null when the value is not a JSON string. A
                // null type then fails the TYPE comparison and is only logged.
                String type = parser.nextTextValue();

                // A wrong type is not rejected. Parsing continues and the unexpected type string
                // is stored in the item.
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "LiveAiringItem - Unexpected type: " + type + " - Was expecting: " + TYPE);
                }

                // Moves past the type value onto the next field name or '}', which is where the
                // type-aware overload expects to begin.
                parser.nextToken();
                return deserialize(type, parser, context);
            } else {
                // Without a leading "type" nothing is consumed beyond the first field name, and
                // the caller receives null rather than an exception.
                Log.e(SerializationUtils.TAG, "LiveAiringItem - 'type' is required as first parameter. Got '" + parser.getCurrentName() + "'");
            }

            return null;
        }

        /**
         * Deserializes JSON content from given JSON parser to a {@link LiveAiringItem}
         * assuming <code>type</code> field was already read.
         *
         * @param type The already read object type
         * @param parser The JSON parser
         * @param context Deserialization context
         * @return A new instance of {@link LiveAiringItem}
         */
        @Override
        public LiveAiringItem deserialize(String type, JsonParser parser, DeserializationContext context) {
            // Entry point for callers that already consumed "type", such as a polymorphic
            // dispatcher. It also accepts a parser still on '{' or with no current token, because
            // of the two checks below.
            try {
                if (parser.getCurrentToken() == null) parser.nextToken();
                if (parser.getCurrentToken() == JsonToken.START_OBJECT) parser.nextToken();

                // Every local starts as null, or -1 for numbers, so properties missing from the
                // JSON reach the constructor as those values. For example,
                // {"type":..,"stationName":"X"} gives duration -1 and release date null.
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
                String name = null;

                // Walks the object one field at a time. Each case moves the parser onto its
                // value's last token, and the shared nextToken at the bottom then steps to the
                // next field name or to '}'.
                while (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
                    name = parser.getCurrentName();
                    switch (name) {
                        case "text":
                            // nextTextValue moves onto the value and returns it only if it is a
                            // JSON string. A number or object there yields null for this field.
                            text = parser.nextTextValue();
                            break;
                        case "ref":
                            ref = parser.nextTextValue();
                            break;
                        case "ttl":
                            // nextIntValue(-1) returns the int only when the value is an integer
                            // token. For "ttl":"30" (a string) the result is -1, and the same
                            // applies to duration, season and episode below.
                            ttl = parser.nextIntValue(-1);
                            break;
                        case "expirationTime":
                            expirationTime = parser.nextLongValue(-1);
                            break;
                        case "metaData":
                            // Structured values are delegated to SerializationUtils readers. To
                            // keep the loop aligned, each must leave the parser on the last token
                            // of that value.
                            metaData = SerializationUtils.readStringMap(parser, context);
                            break;
                        case "tags":
                            tags = SerializationUtils.readStringArray(parser, context);
                            break;
                        case "image":
                            image = parser.nextTextValue();
                            break;
                        case "qualifiedImage":
                            // Nested objects are parsed by their own type's shared deserializer
                            // through readObject.
                            qualifiedImage = SerializationUtils.readObject(parser, context, QualifiedImage.Deserializer.getInstance());
                            break;
                        case "widescreenImage":
                            widescreenImage = SerializationUtils.readObject(parser, context, QualifiedImage.Deserializer.getInstance());
                            break;
                        case "backgroundImage":
                            backgroundImage = parser.nextTextValue();
                            break;
                        case "csId":
                            csId = parser.nextTextValue();
                            break;
                        case "csIdSource":
                            csIdSource = parser.nextTextValue();
                            break;
                        case "treatments":
                            treatments = SerializationUtils.readEnumArray(parser, context, Treatment.class);
                            break;
                        case "description":
                            description = parser.nextTextValue();
                            break;
                        case "descriptionHeader":
                            descriptionHeader = parser.nextTextValue();
                            break;
                        case "attributes":
                            attributes = SerializationUtils.readEnumArray(parser, context, Attribute.class);
                            break;
                        case "contentRating":
                            contentRating = SerializationUtils.readEnum(parser, context, ContentRating.class);
                            break;
                        case "enforcementRating":
                            enforcementRating = parser.nextTextValue();
                            break;
                        case "previewVideoUrl":
                            previewVideoUrl = parser.nextTextValue();
                            break;
                        case "adaptivePreviewVideoUrl":
                            adaptivePreviewVideoUrl = parser.nextTextValue();
                            break;
                        case "previewVideoId":
                            previewVideoId = parser.nextTextValue();
                            break;
                        case "headerText":
                            headerText = parser.nextTextValue();
                            break;
                        case "displayAspectRatio":
                            displayAspectRatio = SerializationUtils.readFloat(parser, context);
                            break;
                        case "previewVideoProvider":
                            previewVideoProvider = parser.nextTextValue();
                            break;
                        case "badges":
                            badges = SerializationUtils.readObject(parser, context, Badges.Deserializer.getInstance());
                            break;
                        case "analyticsData":
                            analyticsData = SerializationUtils.readStringMap(parser, context);
                            break;
                        // Subclass properties use the same PROP_ constants as the Serializer, so
                        // output written by Serializer matches these cases name for name.
                        case PROP_SUBTITLE:
                            subtitle = parser.nextTextValue();
                            break;
                        case PROP_STATION_NAME:
                            stationName = parser.nextTextValue();
                            break;
                        case PROP_PROVIDER:
                            provider = parser.nextTextValue();
                            break;
                        case PROP_PROVIDER_ID:
                            providerId = parser.nextTextValue();
                            break;
                        case PROP_START_TIME:
                            startTime = SerializationUtils.readDate(parser, context);
                            break;
                        case PROP_DURATION:
                            duration = parser.nextIntValue(-1);
                            break;
                        case PROP_ITEM_REF:
                            itemRef = parser.nextTextValue();
                            break;
                        case PROP_RELEASE_DATE:
                            releaseDate = SerializationUtils.readDate(parser, context);
                            break;
                        case PROP_SEASON_NUMBER:
                            seasonNumber = parser.nextIntValue(-1);
                            break;
                        case PROP_EPISODE_NUMBER_IN_SEASON:
                            episodeNumberInSeason = parser.nextIntValue(-1);
                            break;
                        case PROP_UP_NEXT_TITLE:
                            upNextTitle = parser.nextTextValue();
                            break;
                        case PROP_PROGRAM_INFO:
                            programInfo = parser.nextTextValue();
                            break;
                        case PROP_URI:
                            uri = parser.nextTextValue();
                            break;
                        // An unrecognized name is first reported to Jackson's context, which
                        // decides whether that is an error, and then its value is skipped so the
                        // loop stays on field boundaries.
                        default:
                            context.reportUnknownProperty(null, name, this);
                            SerializationUtils.skipNext(parser, context);
                    }
                    // Advances past the value just read, to the next FIELD_NAME or to END_OBJECT,
                    // which ends the loop.
                    parser.nextToken();
                }

                // The loop stops at the first token that is not a field name. Anything other than
                // '}' there means the object was malformed, so parsing fails instead of returning
                // a partial item.
                if (parser.getCurrentToken() != JsonToken.END_OBJECT) {
                    throw context.wrongTokenException(parser, JsonToken.END_OBJECT, null);
                }

                // Required-field checks happen inside the constructor, so a missing station name
                // or start time surfaces here as whatever checkRequired raises.
                return new LiveAiringItem(type, text, ref, ttl, expirationTime, metaData, tags, image,
                        qualifiedImage, widescreenImage, backgroundImage, csId, csIdSource,
                        treatments, description, descriptionHeader, attributes, contentRating, enforcementRating,
                        previewVideoUrl, adaptivePreviewVideoUrl, previewVideoId, headerText, displayAspectRatio,
                        previewVideoProvider, badges, analyticsData, subtitle, stationName,
                        provider, providerId, startTime, duration, itemRef, releaseDate,
                        seasonNumber, episodeNumberInSeason, upNextTitle, programInfo, uri);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Rethrows any throwable, checked ones included, without declaring it
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The cast to the type variable is erased at runtime, so the original throwable object
            // is thrown as is. The RuntimeException return type exists only so that callers can
            // write "throw rethrow(...)" and the compiler sees the branch end.
            throw (T) thrown;
        }
    }

    /**
     * JSON serializer
     */
    public static class Serializer extends JsonSerializer<LiveAiringItem> {

        /**
         * Lazily created shared serializer instance, reused by every getInstance call.
         */
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(LiveAiringItem value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            // A null item is written as JSON null, so callers can pass a possibly-null field
            // directly after writing its name.
            if (value == null) {
                jgen.writeNull();
                return;
            }

            // Every property is written unconditionally, including nulls and -1 numbers, so the
            // output always has the same set of fields.
            jgen.writeStartObject();

            // "type" is written first because Deserializer.deserialize(JsonParser, ...) rejects
            // objects whose first property is anything else.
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
            // Maps, lists, enums, floats and dates go through SerializationUtils writers, which
            // pair with the readers used in Deserializer.
            SerializationUtils.writeStringMap(value.mMetaData, jgen);

            jgen.writeFieldName("tags");
            SerializationUtils.writeStringArray(value.mTags, jgen, provider);

            jgen.writeFieldName("image");
            jgen.writeString(value.mImage);

            jgen.writeFieldName("qualifiedImage");
            // Nested objects are written with their own type's shared serializer, directly after
            // the field name.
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

            // Subclass properties follow the base ones under the PROP_ names also used by the
            // annotations and Deserializer.
            jgen.writeFieldName(PROP_SUBTITLE);
            jgen.writeString(value.mSubtitle);

            jgen.writeFieldName(PROP_STATION_NAME);
            jgen.writeString(value.mStationName);

            jgen.writeFieldName(PROP_PROVIDER);
            jgen.writeString(value.mProvider);

            jgen.writeFieldName(PROP_PROVIDER_ID);
            jgen.writeString(value.mProviderId);

            jgen.writeFieldName(PROP_START_TIME);
            SerializationUtils.writeDate(value.mStartTime, jgen);

            jgen.writeFieldName(PROP_DURATION);
            // Numbers are written as stored, so a -1 produced for an absent value during parsing
            // is emitted as -1 rather than left out.
            jgen.writeNumber(value.mDuration);

            jgen.writeFieldName(PROP_ITEM_REF);
            jgen.writeString(value.mItemRef);

            jgen.writeFieldName(PROP_RELEASE_DATE);
            SerializationUtils.writeDate(value.mReleaseDate, jgen);

            jgen.writeFieldName(PROP_SEASON_NUMBER);
            jgen.writeNumber(value.mSeasonNumber);

            jgen.writeFieldName(PROP_EPISODE_NUMBER_IN_SEASON);
            jgen.writeNumber(value.mEpisodeNumberInSeason);

            jgen.writeFieldName(PROP_UP_NEXT_TITLE);
            jgen.writeString(value.mUpNextTitle);

            jgen.writeFieldName(PROP_PROGRAM_INFO);
            jgen.writeString(value.mProgramInfo);

            jgen.writeFieldName(PROP_URI);
            jgen.writeString(value.mUri);

            // Closes the object started above; the deserializer's END_OBJECT check expects exactly
            // this token after the last field.
            jgen.writeEndObject();
        }
    }
}
