/*
 * Holds one tile record on top of CacheableObject, with all eighteen of its own fields final, and
 * moves it between Jackson JSON, an Android Parcel and plain Java objects. The private constructor
 * is the common end point: Jackson's creator binding, the Parcelable CREATOR and the hand-written
 * Deserializer all feed it the same 25 values in the same order, and it passes the cover image and
 * tile action through checkRequired. The hand-written Serializer writes "type" first because the
 * Deserializer's Jackson entry reads that field before anything else and then hands the rest to
 * its typed overload. Equality comes in two forms that differ only in which base-class comparison
 * they call.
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

import java.util.List;
import java.util.Map;

/**
 * Tile implementation.
 *
 * This is a business object (BO). This object should be immutable.
 */
public class Tile extends CacheableObject {

    static final String PROP_ACCESSIBILITY_TEXT = "accessibilityText";
    static final String PROP_ANALYTICS_DATA = "analyticsData";
    static final String PROP_BADGES = "badges";
    static final String PROP_BLACK_CURTAIN_RESTRICTED = "blackCurtainRestricted";
    static final String PROP_CONTEXT_MENU_REF = "contextMenuRef";
    static final String PROP_COVER_IMAGE = "coverImage";
    static final String PROP_CS_ID = "csId";
    static final String PROP_CS_ID_SOURCE = "csIdSource";
    static final String PROP_DETAILS_PAGE_REF = "detailsPageRef";
    static final String PROP_HYDRATED_CONTEXT_MENU = "hydratedContextMenu";
    static final String PROP_HYDRATED_MINI_DETAILS = "hydratedMiniDetails";
    static final String PROP_MINI_DETAILS_REF = "miniDetailsRef";
    static final String PROP_PRECACHE_VIDEO_ID = "precacheVideoId";
    static final String PROP_PROGRESS_INFO = "progressInfo";
    static final String PROP_STABLE_ID = "stableId";
    static final String PROP_TILE_ACTION = "tileAction";
    static final String PROP_TITLE = "title";
    static final String PROP_VISIBILITY_WINDOW = "visibilityWindow";

    /**
     * Type tag the Deserializer's Jackson entry expects as the value of the leading "type" field;
     * a different value is only logged, and parsing goes on with whatever type string was read,
     * which the constructor then stores.
     */
    public static final String TYPE = "com.amazon.mediabrowse.tile@2";

    protected final String mAccessibilityText;
    /**
     * Collections are kept by reference: the constructor stores the map or list it was given and
     * the getters return that same instance, with no copy made anywhere in this class.
     */
    protected final Map<String, String> mAnalyticsData;
    protected final List<Badge> mBadges;
    /**
     * A nullable Boolean, so a missing value stays null instead of becoming false;
     * equalsWithOptions treats null as distinct from false, and the Parcel and JSON paths each use
     * a matching pair of SerializationUtils helpers for it.
     */
    protected final Boolean mBlackCurtainRestricted;
    protected final String mContextMenuRef;
    protected final QualifiedImage mCoverImage;
    protected final String mCsId;
    protected final String mCsIdSource;
    protected final String mDetailsPageRef;
    protected final HydratedContextMenu mHydratedContextMenu;
    protected final HydratedMiniDetails mHydratedMiniDetails;
    protected final String mMiniDetailsRef;
    protected final String mPrecacheVideoId;
    protected final ProgressInfo mProgressInfo;
    protected final String mStableId;
    protected final TileAction mTileAction;
    protected final StyledText mTitle;
    protected final TimeWindow mVisibilityWindow;

    /**
     * Receives all 25 values in one fixed order: the seven base-class values first, forwarded to
     * the super constructor, then the eighteen tile fields. The CREATOR and the Deserializer call
     * it positionally, so adding, removing or reordering a parameter means updating both calls and
     * writeToParcel as well. Only coverImage and tileAction go through checkRequired; every other
     * tile field, title included, may be null.
     */
    @JsonCreator
    private Tile(@JsonProperty("type") String type,
            @JsonProperty("text") String text,
            @JsonProperty("ref") String ref,

            @JsonProperty("ttl") int ttl,
            @JsonProperty("expirationTime") long expirationTime,
            @JsonProperty("metaData") Map<String, String> metaData,
            @JsonProperty("tags") List<String> tags,

            @JsonProperty(PROP_TITLE) StyledText title,
            @JsonProperty(PROP_MINI_DETAILS_REF) String miniDetailsRef,
            @JsonProperty(PROP_CONTEXT_MENU_REF) String contextMenuRef,
            @JsonProperty(PROP_DETAILS_PAGE_REF) String detailsPageRef,
            @JsonProperty(PROP_COVER_IMAGE) QualifiedImage coverImage,
            @JsonProperty(PROP_BADGES) List<Badge> badges,
            @JsonProperty(PROP_ACCESSIBILITY_TEXT) String accessibilityText,
            @JsonProperty(PROP_PROGRESS_INFO) ProgressInfo progressInfo,
            @JsonProperty(PROP_BLACK_CURTAIN_RESTRICTED) Boolean blackCurtainRestricted,
            @JsonProperty(PROP_PRECACHE_VIDEO_ID) String precacheVideoId,
            @JsonProperty(PROP_CS_ID_SOURCE) String csIdSource,
            @JsonProperty(PROP_CS_ID) String csId,
            @JsonProperty(PROP_ANALYTICS_DATA) Map<String, String> analyticsData,
            @JsonProperty(PROP_VISIBILITY_WINDOW) TimeWindow visibilityWindow,
            @JsonProperty(PROP_TILE_ACTION) TileAction tileAction,
            @JsonProperty(PROP_HYDRATED_MINI_DETAILS) HydratedMiniDetails hydratedMiniDetails,
            @JsonProperty(PROP_HYDRATED_CONTEXT_MENU) HydratedContextMenu hydratedContextMenu,
            @JsonProperty(PROP_STABLE_ID) String stableId) {
        super(type, text, ref, ttl, expirationTime, metaData, tags);

        mTitle = title;
        mMiniDetailsRef = miniDetailsRef;
        mContextMenuRef = contextMenuRef;
        mDetailsPageRef = detailsPageRef;
        // checkRequired receives the property name alongside the value; a JSON object without
        // "coverImage" arrives here with null, because the Deserializer's local keeps its null
        // default.
        mCoverImage = checkRequired(coverImage, PROP_COVER_IMAGE);
        mBadges = badges;
        mAccessibilityText = accessibilityText;
        mProgressInfo = progressInfo;
        mBlackCurtainRestricted = blackCurtainRestricted;
        mPrecacheVideoId = precacheVideoId;
        mCsIdSource = csIdSource;
        mCsId = csId;
        mAnalyticsData = analyticsData;
        mVisibilityWindow = visibilityWindow;
        mTileAction = checkRequired(tileAction, PROP_TILE_ACTION);
        mHydratedMiniDetails = hydratedMiniDetails;
        mHydratedContextMenu = hydratedContextMenu;
        mStableId = stableId;
    }

    /**
     * Full equality: the base part is checked with super.equals, then every tile field through
     * equalsWithOptions.
     */
    @Override
    public boolean equals(Object o) {
        return equalsWithOptions(o, true);
    }

    /**
     * Same field-by-field comparison as equals, except the base part is judged by
     * super.equalsContent instead of super.equals; any difference between the two comes from the
     * base class.
     */
    @Override
    public boolean equalsContent(Object o) {
        return equalsWithOptions(o, false);
    }

    /**
     * Each getter carries the same property name as its constructor parameter, so Jackson's own
     * binding reads a field through the getter on write and fills the matching creator parameter
     * on read.
     */
    @JsonProperty(PROP_ACCESSIBILITY_TEXT)
    public String getAccessibilityText() {
        return mAccessibilityText;
    }

    @JsonProperty(PROP_ANALYTICS_DATA)
    public Map<String, String> getAnalyticsData() {
        return mAnalyticsData;
    }

    @JsonProperty(PROP_BADGES)
    public List<Badge> getBadges() {
        return mBadges;
    }

    @JsonProperty(PROP_BLACK_CURTAIN_RESTRICTED)
    public Boolean getBlackCurtainRestricted() {
        return mBlackCurtainRestricted;
    }

    @JsonProperty(PROP_CONTEXT_MENU_REF)
    public String getContextMenuRef() {
        return mContextMenuRef;
    }

    @JsonProperty(PROP_COVER_IMAGE)
    public QualifiedImage getCoverImage() {
        return mCoverImage;
    }

    @JsonProperty(PROP_CS_ID)
    public String getCsId() {
        return mCsId;
    }

    @JsonProperty(PROP_CS_ID_SOURCE)
    public String getCsIdSource() {
        return mCsIdSource;
    }

    @JsonProperty(PROP_DETAILS_PAGE_REF)
    public String getDetailsPageRef() {
        return mDetailsPageRef;
    }

    @JsonProperty(PROP_HYDRATED_CONTEXT_MENU)
    public HydratedContextMenu getHydratedContextMenu() {
        return mHydratedContextMenu;
    }

    @JsonProperty(PROP_HYDRATED_MINI_DETAILS)
    public HydratedMiniDetails getHydratedMiniDetails() {
        return mHydratedMiniDetails;
    }

    @JsonProperty(PROP_MINI_DETAILS_REF)
    public String getMiniDetailsRef() {
        return mMiniDetailsRef;
    }

    @JsonProperty(PROP_PRECACHE_VIDEO_ID)
    public String getPrecacheVideoId() {
        return mPrecacheVideoId;
    }

    @JsonProperty(PROP_PROGRESS_INFO)
    public ProgressInfo getProgressInfo() {
        return mProgressInfo;
    }

    @JsonProperty(PROP_STABLE_ID)
    public String getStableId() {
        return mStableId;
    }

    @JsonProperty(PROP_TILE_ACTION)
    public TileAction getTileAction() {
        return mTileAction;
    }

    @JsonProperty(PROP_TITLE)
    public StyledText getTitle() {
        return mTitle;
    }

    @JsonProperty(PROP_VISIBILITY_WINDOW)
    public TimeWindow getVisibilityWindow() {
        return mVisibilityWindow;
    }

    /**
     * Implement the Parcelable interface.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the 25 values in exactly the order the CREATOR reads them back and the
        // constructor takes them, base fields first. Parcels carry no field names, so any mismatch
        // shifts every later value: for example, swapping the writes of mCsIdSource and mCsId
        // would leave both fields set but exchanged after a round trip.
        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mRef);
        dest.writeInt(mTtl);
        dest.writeLong(mExpirationTime);
        // String maps and the nullable Boolean go through SerializationUtils helpers that pair
        // with the read helpers in the CREATOR; both sides must use the same pair.
        SerializationUtils.writeStringMapToParcel(dest, mMetaData);
        dest.writeStringList(mTags);
        // writeParcelable records the concrete class name with each nested object, which is why
        // the read side supplies a class loader for each nested type.
        dest.writeParcelable(mTitle, flags);
        dest.writeString(mMiniDetailsRef);
        dest.writeString(mContextMenuRef);
        dest.writeString(mDetailsPageRef);
        dest.writeParcelable(mCoverImage, flags);
        // writeTypedList stores the badges without class names and pairs with
        // createTypedArrayList(Badge.CREATOR) on the read side, so each element is rebuilt as a
        // Badge; a null list comes back as null.
        dest.writeTypedList(mBadges);
        dest.writeString(mAccessibilityText);
        dest.writeParcelable(mProgressInfo, flags);
        SerializationUtils.writeBooleanToParcel(dest, mBlackCurtainRestricted);
        dest.writeString(mPrecacheVideoId);
        dest.writeString(mCsIdSource);
        dest.writeString(mCsId);
        SerializationUtils.writeStringMapToParcel(dest, mAnalyticsData);
        dest.writeParcelable(mVisibilityWindow, flags);
        dest.writeParcelable(mTileAction, flags);
        dest.writeParcelable(mHydratedMiniDetails, flags);
        dest.writeParcelable(mHydratedContextMenu, flags);
        dest.writeString(mStableId);
    }

    /**
     * Rebuilds a tile by reading the parcel straight into the constructor's argument list. This
     * relies on Java evaluating arguments strictly left to right, so the argument order here is
     * the read order and must track writeToParcel line for line.
     */
    public static final Parcelable.Creator<Tile> CREATOR = new Parcelable.Creator<Tile>() {
        @Override
        public Tile createFromParcel(Parcel in) {
            return new Tile(
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readInt(),
                    in.readLong(),
                    SerializationUtils.readStringMapFromParcel(in),
                    in.createStringArrayList(),
                    (StyledText) in.readParcelable(StyledText.class.getClassLoader()),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    (QualifiedImage) in.readParcelable(QualifiedImage.class.getClassLoader()),
                    in.createTypedArrayList(Badge.CREATOR),
                    in.readString(),
                    (ProgressInfo) in.readParcelable(ProgressInfo.class.getClassLoader()),
                    SerializationUtils.readBooleanFromParcel(in),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    SerializationUtils.readStringMapFromParcel(in),
                    (TimeWindow) in.readParcelable(TimeWindow.class.getClassLoader()),
                    (TileAction) in.readParcelable(TileAction.class.getClassLoader()),
                    (HydratedMiniDetails) in.readParcelable(HydratedMiniDetails.class.getClassLoader()),
                    (HydratedContextMenu) in.readParcelable(HydratedContextMenu.class.getClassLoader()),
                    in.readString());
        }

        @Override
        public Tile[] newArray(int size) {
            return new Tile[size];
        }
    };

    /**
     * Shared comparison behind equals and equalsContent; checkCache picks which base-class
     * comparison gates the rest. The instanceof test also accepts subclasses of Tile. Each field
     * test is null-aware: two nulls match, null against a value does not, and otherwise the
     * field's own equals decides, which for badges and analyticsData means List.equals and
     * Map.equals element by element.
     */
    private boolean equalsWithOptions(Object o, boolean checkCache) {
        if (this == o) return true;
        if (!(o instanceof Tile)) return false;
        // Exactly one of these two lines applies for a given checkCache; when the base part
        // differs, the tile fields are never inspected.
        if (checkCache && !super.equals(o)) return false;
        if (!checkCache && !super.equalsContent(o)) return false;

        Tile tile = (Tile) o;

        if (mTitle != null ? !mTitle.equals(tile.mTitle) : tile.mTitle != null) return false;
        if (mMiniDetailsRef != null ? !mMiniDetailsRef.equals(tile.mMiniDetailsRef) : tile.mMiniDetailsRef != null)
            return false;
        if (mContextMenuRef != null ? !mContextMenuRef.equals(tile.mContextMenuRef) : tile.mContextMenuRef != null)
            return false;
        if (mDetailsPageRef != null ? !mDetailsPageRef.equals(tile.mDetailsPageRef) : tile.mDetailsPageRef != null)
            return false;
        if (mCoverImage != null ? !mCoverImage.equals(tile.mCoverImage) : tile.mCoverImage != null) return false;
        if (mBadges != null ? !mBadges.equals(tile.mBadges) : tile.mBadges != null) return false;
        if (mAccessibilityText != null ? !mAccessibilityText.equals(tile.mAccessibilityText) : tile.mAccessibilityText != null)
            return false;
        if (mProgressInfo != null ? !mProgressInfo.equals(tile.mProgressInfo) : tile.mProgressInfo != null)
            return false;
        if (mBlackCurtainRestricted != null ? !mBlackCurtainRestricted.equals(tile.mBlackCurtainRestricted) : tile.mBlackCurtainRestricted != null)
            return false;
        if (mPrecacheVideoId != null ? !mPrecacheVideoId.equals(tile.mPrecacheVideoId) : tile.mPrecacheVideoId != null)
            return false;
        if (mCsIdSource != null ? !mCsIdSource.equals(tile.mCsIdSource) : tile.mCsIdSource != null) return false;
        if (mCsId != null ? !mCsId.equals(tile.mCsId) : tile.mCsId != null) return false;
        if (mAnalyticsData != null ? !mAnalyticsData.equals(tile.mAnalyticsData) : tile.mAnalyticsData != null)
            return false;
        if (mVisibilityWindow != null ? !mVisibilityWindow.equals(tile.mVisibilityWindow) : tile.mVisibilityWindow != null)
            return false;
        if (mTileAction != null ? !mTileAction.equals(tile.mTileAction) : tile.mTileAction != null) return false;
        if (mHydratedMiniDetails != null ? !mHydratedMiniDetails.equals(tile.mHydratedMiniDetails) : tile.mHydratedMiniDetails != null)
            return false;
        if (mHydratedContextMenu != null ? !mHydratedContextMenu.equals(tile.mHydratedContextMenu) : tile.mHydratedContextMenu != null)
            return false;
        // The last field is returned rather than tested, so reaching this line means the previous
        // seventeen fields all matched.
        return mStableId != null ? mStableId.equals(tile.mStableId) : tile.mStableId == null;

    }

    /**
     * Rethrows any throwable as-is, without wrapping or declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // At the call sites T is inferred as RuntimeException, so the compiler asks for no throws
        // clause, while the erased cast lets the original Throwable, checked or not, propagate
        // unchanged. The RuntimeException return type lets callers write throw
        // rethrowUnchecked(...) so the compiler sees that branch end; the method itself never
        // returns.
        throw (T) thrown;
    }

    /**
     * Hand-written Jackson serializer that writes every field, null or not, in constructor order,
     * handing nested objects to each type's own singleton serializer.
     */
    public static class Serializer extends JsonSerializer<Tile> {

        private static Serializer sInstance = null;

        /**
         * Creates the shared instance on the first call and returns that same instance on later
         * calls; the serializer holds no per-call state.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(Tile value, JsonGenerator g,
                SerializerProvider provider) {

            // A null tile becomes a JSON null literal rather than an empty object. Generator calls
            // can throw a checked IOException, which the catch passes on unchanged through
            // rethrowUnchecked because this serialize declares no exceptions.
            if (value == null) {
                try {
                    g.writeNull();
                } catch (Throwable thr) {
                    throw rethrowUnchecked(thr);
                }
                return;
            }

            try {
                g.writeStartObject();

                // "type" must stay the first field written: the Deserializer's Jackson entry logs
                // an error and returns null when the first field name is anything else.
                g.writeFieldName("type");
                g.writeString(value.mType);

                g.writeFieldName("text");
                g.writeString(value.mText);

                g.writeFieldName("ref");
                g.writeString(value.mRef);

                g.writeFieldName("ttl");
                g.writeNumber(value.mTtl);

                g.writeFieldName("expirationTime");
                g.writeNumber(value.mExpirationTime);

                g.writeFieldName("metaData");
                SerializationUtils.writeStringMap(value.mMetaData, g);

                g.writeFieldName("tags");
                SerializationUtils.writeStringArray(value.mTags, g, provider);

                g.writeFieldName(PROP_TITLE);
                StyledText.Serializer.getInstance().serialize(value.mTitle, g, provider);

                g.writeFieldName(PROP_MINI_DETAILS_REF);
                g.writeString(value.mMiniDetailsRef);

                g.writeFieldName(PROP_CONTEXT_MENU_REF);
                g.writeString(value.mContextMenuRef);

                g.writeFieldName(PROP_DETAILS_PAGE_REF);
                g.writeString(value.mDetailsPageRef);

                g.writeFieldName(PROP_COVER_IMAGE);
                QualifiedImage.Serializer.getInstance().serialize(value.mCoverImage, g, provider);

                // Badges are written as a JSON array, with Badge's own serializer applied to each
                // element.
                g.writeFieldName(PROP_BADGES);
                SerializationUtils.writeArray(value.mBadges, g, provider,
                            Badge.Serializer.getInstance());

                g.writeFieldName(PROP_ACCESSIBILITY_TEXT);
                g.writeString(value.mAccessibilityText);

                g.writeFieldName(PROP_PROGRESS_INFO);
                ProgressInfo.Serializer.getInstance().serialize(value.mProgressInfo, g, provider);

                // Goes through a helper rather than g.writeBoolean, whose primitive parameter
                // could not take a null Boolean without a NullPointerException from unboxing.
                g.writeFieldName(PROP_BLACK_CURTAIN_RESTRICTED);
                SerializationUtils.writeBoolean(value.mBlackCurtainRestricted, g, provider);

                g.writeFieldName(PROP_PRECACHE_VIDEO_ID);
                g.writeString(value.mPrecacheVideoId);

                g.writeFieldName(PROP_CS_ID_SOURCE);
                g.writeString(value.mCsIdSource);

                g.writeFieldName(PROP_CS_ID);
                g.writeString(value.mCsId);

                g.writeFieldName(PROP_ANALYTICS_DATA);
                SerializationUtils.writeStringMap(value.mAnalyticsData, g);

                g.writeFieldName(PROP_VISIBILITY_WINDOW);
                TimeWindow.Serializer.getInstance().serialize(value.mVisibilityWindow, g, provider);

                g.writeFieldName(PROP_TILE_ACTION);
                TileAction.Serializer.getInstance().serialize(value.mTileAction, g, provider);

                g.writeFieldName(PROP_HYDRATED_MINI_DETAILS);
                HydratedMiniDetails.Serializer.getInstance().serialize(value.mHydratedMiniDetails, g, provider);

                g.writeFieldName(PROP_HYDRATED_CONTEXT_MENU);
                HydratedContextMenu.Serializer.getInstance().serialize(value.mHydratedContextMenu, g, provider);

                g.writeFieldName(PROP_STABLE_ID);
                g.writeString(value.mStableId);

                // Closes the object opened at the start; an exception earlier in the block leaves
                // the generator part-way through the object.
                g.writeEndObject();
            } catch (Throwable thr) {
                throw rethrowUnchecked(thr);
            }
        }
    }

    /**
     * Streaming reader with two entries: the Jackson entry, which finds and checks the "type"
     * field, and the IPolymorphicDeserializer overload, which receives a type already read and
     * parses the remaining fields.
     */
    public static class Deserializer extends JsonDeserializer<Tile> implements IPolymorphicDeserializer {

        private static Deserializer sInstance = null;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public Tile deserialize(JsonParser parser,
                DeserializationContext context) {

            try {
                // Accepts a parser that has not started, one on START_OBJECT, or one already on
                // the first FIELD_NAME; these two steps bring all three cases to the first field
                // name.
                if (parser.getCurrentToken() == null) {
                    parser.nextToken();
                }

                if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                    parser.nextToken();
                }

                // The short-circuit && keeps equals from running when the token is not a field
                // name. Example: for an object whose first field is "type" followed by
                // "coverImage", the parser sits on FIELD_NAME "type", nextTextValue moves to the
                // string value and returns it, and nextToken then lands on FIELD_NAME
                // "coverImage", where the typed overload expects to start.
                if (parser.getCurrentToken() == JsonToken.FIELD_NAME && parser.getCurrentName().equals("type")) {
                    // nextTextValue returns null when the value is not a JSON string, so a numeric
                    // or null type is logged as unexpected and then passed on as null.
                    String type = parser.nextTextValue();
                    if (!TYPE.equals(type)) {
                        Log.e(SerializationUtils.TAG, "Tile - Unexpected type: " + type + " - Was expecting: " + TYPE);
                    }

                    parser.nextToken();

                    return deserialize(type, parser, context);
                }
                // Reached when the object is empty or its first field is not "type"; the parser
                // stays where it stopped and the caller gets null rather than an exception.
                Log.e(SerializationUtils.TAG, "Tile - 'type' is required as first parameter. Got '" + parser.getCurrentName() + "'");
            } catch (Throwable thr) {
                throw rethrowUnchecked(thr);
            }
            return null;
        }

        @Override
        public Tile deserialize(String type, JsonParser parser,
                DeserializationContext context) {
            try {
                String text = null;
                String ref = null;
                // Absent fields keep these defaults: -1 for ttl and expirationTime, null for
                // everything else; a null coverImage or tileAction then goes to checkRequired in
                // the constructor.
                int ttl = -1;
                long expirationTime = -1;
                Map<String, String> metaData = null;
                List<String> tags = null;
                StyledText title = null;
                String miniDetailsRef = null;
                String contextMenuRef = null;
                String detailsPageRef = null;
                QualifiedImage coverImage = null;
                List<Badge> badges = null;
                String accessibilityText = null;
                ProgressInfo progressInfo = null;
                Boolean blackCurtainRestricted = null;
                String precacheVideoId = null;
                String csIdSource = null;
                String csId = null;
                Map<String, String> analyticsData = null;
                TimeWindow visibilityWindow = null;
                TileAction tileAction = null;
                HydratedMiniDetails hydratedMiniDetails = null;
                HydratedContextMenu hydratedContextMenu = null;
                String stableId = null;

                // Lets this overload also start on a fresh object; coming from the Jackson entry,
                // the parser is already on a FIELD_NAME or END_OBJECT and both steps do nothing.
                if (parser.getCurrentToken() == null) {
                    parser.nextToken();
                }

                if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                    parser.nextToken();
                }

                // Each pass starts on a FIELD_NAME; the chosen branch must consume that field's
                // whole value, and the nextToken at the bottom moves to the next FIELD_NAME or to
                // END_OBJECT, which ends the loop. A repeated key overwrites the earlier value, so
                // the last one wins.
                while (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
                    String currentName = parser.getCurrentName();

                    switch (currentName) {
                    case "text":
                        text = parser.nextTextValue();
                        break;

                    case "ref":
                        ref = parser.nextTextValue();
                        break;

                    case "ttl":
                        // nextIntValue(-1) yields -1 whenever the value is not a JSON integer, so
                        // a ttl given as a string or null reads the same as a missing ttl;
                        // nextLongValue below behaves the same for expirationTime.
                        ttl = parser.nextIntValue(-1);
                        break;

                    case "expirationTime":
                        expirationTime = parser.nextLongValue(-1);
                        break;

                    case "metaData":
                        metaData = SerializationUtils.readStringMap(parser, context);
                        break;

                    case "tags":
                        tags = SerializationUtils.readStringArray(parser, context);
                        break;

                    case PROP_TITLE:
                        // Nested objects go to SerializationUtils.readObject together with the
                        // nested type's singleton deserializer; the result is cast to the field's
                        // type.
                        title = (StyledText) SerializationUtils.readObject(parser, context, StyledText.Deserializer.getInstance());
                        break;

                    case PROP_MINI_DETAILS_REF:
                        miniDetailsRef = parser.nextTextValue();
                        break;

                    case PROP_CONTEXT_MENU_REF:
                        contextMenuRef = parser.nextTextValue();
                        break;

                    case PROP_DETAILS_PAGE_REF:
                        detailsPageRef = parser.nextTextValue();
                        break;

                    case PROP_COVER_IMAGE:
                        coverImage = (QualifiedImage) SerializationUtils.readObject(parser, context, QualifiedImage.Deserializer.getInstance());
                        break;

                    case PROP_BADGES:
                        badges = SerializationUtils.readArray(parser, context, Badge.Deserializer.getInstance());
                        break;

                    case PROP_ACCESSIBILITY_TEXT:
                        accessibilityText = parser.nextTextValue();
                        break;

                    case PROP_PROGRESS_INFO:
                        progressInfo = (ProgressInfo) SerializationUtils.readObject(parser, context, ProgressInfo.Deserializer.getInstance());
                        break;

                    case PROP_BLACK_CURTAIN_RESTRICTED:
                        blackCurtainRestricted = SerializationUtils.readBoolean(parser, context);
                        break;

                    case PROP_PRECACHE_VIDEO_ID:
                        precacheVideoId = parser.nextTextValue();
                        break;

                    case PROP_CS_ID_SOURCE:
                        csIdSource = parser.nextTextValue();
                        break;

                    case PROP_CS_ID:
                        csId = parser.nextTextValue();
                        break;

                    case PROP_ANALYTICS_DATA:
                        analyticsData = SerializationUtils.readStringMap(parser, context);
                        break;

                    case PROP_VISIBILITY_WINDOW:
                        visibilityWindow = (TimeWindow) SerializationUtils.readObject(parser, context, TimeWindow.Deserializer.getInstance());
                        break;

                    case PROP_TILE_ACTION:
                        tileAction = (TileAction) SerializationUtils.readObject(parser, context, TileAction.Deserializer.getInstance());
                        break;

                    case PROP_HYDRATED_MINI_DETAILS:
                        hydratedMiniDetails = (HydratedMiniDetails) SerializationUtils.readObject(parser, context, HydratedMiniDetails.Deserializer.getInstance());
                        break;

                    case PROP_HYDRATED_CONTEXT_MENU:
                        hydratedContextMenu = (HydratedContextMenu) SerializationUtils.readObject(parser, context, HydratedContextMenu.Deserializer.getInstance());
                        break;

                    case PROP_STABLE_ID:
                        stableId = parser.nextTextValue();
                        break;

                    // "type" has no case of its own, so a type field met here, as when this
                    // overload is called directly on a full object, is handled like any unknown
                    // name. reportUnknownProperty throws or returns depending on the context's
                    // unknown-property setting; when it returns, skipNext steps over the value so
                    // the loop stays aligned.
                    default:
                        context.reportUnknownProperty(null, currentName, this);
                        SerializationUtils.skipNext(parser, context);
                        break;
                    }
                    parser.nextToken();
                }

                // Anything but END_OBJECT here means the loop stopped on a token that is neither a
                // field name nor the closing brace, such as the null token of a stream that ends
                // early; the exception is raised inside the try and rethrown unchanged.
                if (parser.getCurrentToken() != JsonToken.END_OBJECT) {
                    throw context.wrongTokenException(parser, JsonToken.END_OBJECT, null);
                }

                // Arguments must follow the constructor's parameter order; every local is passed,
                // including those the input never set.
                return new Tile(type, text, ref, ttl, expirationTime, metaData, tags, title, miniDetailsRef, contextMenuRef, detailsPageRef, coverImage, badges, accessibilityText, progressInfo, blackCurtainRestricted, precacheVideoId, csIdSource, csId, analyticsData, visibilityWindow, tileAction, hydratedMiniDetails, hydratedContextMenu, stableId);
            } catch (Throwable thr) {
                throw rethrowUnchecked(thr);
            }
        }
    }
}
