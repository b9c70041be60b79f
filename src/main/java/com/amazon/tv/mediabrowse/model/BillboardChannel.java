/*
 * Models a billboard channel: a channelable object that adds a title, subtitle, description,
 * qualified image, action buttons and an optional opt-in flag. The same object moves through three
 * encodings that must agree on field order: the constructor, writeToParcel and CREATOR for Android
 * parcels, and the nested Serializer and Deserializer for JSON via Jackson's streaming API. The
 * Deserializer expects "type" as the first JSON field, reads the other fields in any order, and
 * builds the object through the same constructor the parcel path uses. Two equality checks share
 * one helper and differ only in which base-class comparison they use.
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

/**
 * BillboardChannel is a data model class for channel model 'com.amazon.mediabrowse.billboardchannel@1'
 */
public class BillboardChannel extends ChannelableObject {

    /**
     * Value the Deserializer expects in the "type" field; a different value is only logged, and a
     * BillboardChannel is still built from the rest of the object.
     */
    public static final String TYPE = "com.amazon.mediabrowse.billboardchannel@1";

    /**
     * These names are used by the constructor's JSON annotations, the getters, the Serializer's
     * field names and the Deserializer's switch cases, so changing one renames that field
     * everywhere it is read or written.
     */
    public static final String PROP_TITLE = "title";
    public static final String PROP_SUBTITLE = "subtitle";
    public static final String PROP_DESCRIPTION = "description";
    public static final String PROP_QUALIFIED_IMAGE = "qualifiedImage";
    public static final String PROP_ACTION_BUTTONS = "actionButtons";
    public static final String PROP_OPT_IN = "optIn";

    protected final String mTitle;
    protected final String mSubtitle;
    protected final String mDescription;
    protected final QualifiedImage mQualifiedImage;
    protected final List<ActionButton> mActionButtons;
    /**
     * Only field that is not final, because setOptIn replaces it after construction; null means
     * the flag was absent from the input.
     */
    protected Boolean mOptIn;

    /*
     * Constructors
     */

    @JsonCreator
    public BillboardChannel( @JsonProperty("type") String type,
                             @JsonProperty("text") String text,
                             @JsonProperty("ref") String ref,
                             @JsonProperty("ttl") int ttl,
                             @JsonProperty("expirationTime") long expirationTime,
                             @JsonProperty("metaData") Map<String,String> metaData,
                             @JsonProperty("tags") List<String> tags,
                             @JsonProperty("refs") List<String> refs,
                             @JsonProperty("smartlistActions") SmartlistActions smartlistActions,
                             @JsonProperty("csId") String csId,
                             @JsonProperty("csChannel") Map<String, String> csChannel,
                             @JsonProperty("csItem") Map<String, String> csItem,
                             @JsonProperty("itemHeight") Integer itemHeight,
                             @JsonProperty("refreshContext") String refreshContext,
                             @JsonProperty("refreshPolicies") Map<String, RefreshPolicy> refreshPolicies,
                             @JsonProperty("ttk") Map<String, Long> ttk,
                             @JsonProperty(PROP_TITLE) String title,
                             @JsonProperty(PROP_SUBTITLE) String subtitle,
                             @JsonProperty(PROP_DESCRIPTION) String description,
                             @JsonProperty(PROP_QUALIFIED_IMAGE) QualifiedImage qualifiedImage,
                             @JsonProperty(PROP_ACTION_BUTTONS) List<ActionButton> actionButtons,
                             @JsonProperty(PROP_OPT_IN) Boolean optIn) {
        // The superclass receives all base fields first; the five billboard fields after it each
        // pass through checkRequired with their property name.
        super(type, text, ref, ttl, expirationTime, metaData, tags, refs, smartlistActions, csId, csChannel,
                csItem, itemHeight, refreshContext, refreshPolicies, ttk);
        mTitle = checkRequired(title, PROP_TITLE);
        mSubtitle = checkRequired(subtitle, PROP_SUBTITLE);
        mDescription = checkRequired(description, PROP_DESCRIPTION);
        mQualifiedImage = checkRequired(qualifiedImage, PROP_QUALIFIED_IMAGE);
        mActionButtons = checkRequired(actionButtons, PROP_ACTION_BUTTONS);
        // Not passed through checkRequired, so a missing optIn stays null.
        mOptIn = optIn;
    }

    /*
     * Getters
     */

    @JsonProperty(PROP_TITLE)
    public String getTitle() {
        return mTitle;
    }

    @JsonProperty(PROP_SUBTITLE)
    public String getSubtitle() {
        return mSubtitle;
    }

    @JsonProperty(PROP_DESCRIPTION)
    public String getDescription() {
        return mDescription;
    }

    @JsonProperty(PROP_QUALIFIED_IMAGE)
    public QualifiedImage getQualifiedImage() {
        return mQualifiedImage;
    }

    @JsonProperty(PROP_ACTION_BUTTONS)
    public List<ActionButton> getActionButtons() {
        return mActionButtons;
    }

    @JsonProperty(PROP_OPT_IN)
    public Boolean getOptIn() {
        return mOptIn;
    }

    /**
     * Treats absent as false: null gives false, FALSE gives false, and only TRUE gives true.
     */
    public boolean hasOptIn() {
        return mOptIn != null && mOptIn;
    }

    /**
     * The primitive is autoboxed, so after this call mOptIn is never null; the change also affects
     * equals and equalsContent.
     */
    public void setOptIn(boolean optIn) {
        mOptIn = optIn;
    }

    /*
     * Equals methods
     */

    private boolean equalsWithOptions(Object obj, boolean withMetaData) {
        // Identity shortcut, so an object is equal to itself without comparing any field.
        if (this == obj) return true;
        // Also rejects null, because instanceof is false for null.
        if (!(obj instanceof BillboardChannel)) return false;

        // Equals all base properties
        if (withMetaData && !super.equals(obj)) return false;
        else if (!withMetaData && !super.equalsContent(obj)) return false;

        // Equals all non trivial fields
        if (mTitle == null ? ((BillboardChannel) obj).mTitle != null : !mTitle.equals(((BillboardChannel) obj).mTitle))
            return false;
        // Each field check here follows the same pattern: two nulls count as equal, otherwise the
        // field's equals decides, and the first mismatch returns false.
        if (mSubtitle == null ? ((BillboardChannel) obj).mSubtitle != null : !mSubtitle.equals(((BillboardChannel) obj).mSubtitle))
            return false;
        if (mDescription == null ? ((BillboardChannel) obj).mDescription != null : !mDescription.equals(((BillboardChannel) obj).mDescription))
            return false;
        if (mQualifiedImage == null ? ((BillboardChannel) obj).mQualifiedImage != null : !mQualifiedImage.equals(((BillboardChannel) obj).mQualifiedImage))
            return false;
        if (mActionButtons == null ? ((BillboardChannel) obj).mActionButtons != null : !mActionButtons.equals(((BillboardChannel) obj).mActionButtons))
            return false;
        // The last comparison returns its result directly; because mOptIn is a Boolean, null and
        // FALSE count as different here even though hasOptIn treats both as false.
        return mOptIn == null ? ((BillboardChannel) obj).mOptIn == null : mOptIn.equals(((BillboardChannel) obj).mOptIn);
    }

    /**
     * Just checks fields equality content to see if they are the same
     * @param obj other BillboardChannel
     * @return true if same content, false otherwise
     */
    public boolean equalsContent(Object obj) {
        // Uses the superclass's equalsContent for base fields instead of its equals; every
        // billboard field is still compared in full.
        return equalsWithOptions(obj, false);
    }

    @Override
    public boolean equals(Object obj) {
        // Uses the superclass's equals for base fields, then compares the same billboard fields as
        // equalsContent.
        return equalsWithOptions(obj, true);
    }

    /*
     * Parcelable attributes / methods
     */

    public static final Parcelable.Creator<BillboardChannel> CREATOR = new Parcelable.Creator<BillboardChannel>() {
        @Override
        public BillboardChannel createFromParcel(Parcel in) {
            // Reads values in exactly the order writeToParcel writes them and passes them straight
            // into the constructor's parameter order; for example, the three strings read after
            // the ttk map are the title, subtitle and description.
            return new BillboardChannel(in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readInt(),
                    in.readLong(),
                    SerializationUtils.readStringMapFromParcel(in),
                    SerializationUtils.readStringListFromParcel(in),
                    in.createStringArrayList(),
                    in.readParcelable(SmartlistActions.class.getClassLoader()),
                    in.readString(),
                    SerializationUtils.readStringMapFromParcel(in), // csChannel
                    SerializationUtils.readStringMapFromParcel(in), // csItem
                    SerializationUtils.readIntegerFromParcel(in), // itemHeight
                    in.readString(),
                    SerializationUtils.readStringObjectMapFromParcel(in, RefreshPolicy.class),
                    SerializationUtils.readStringLongMapFromParcel(in),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readParcelable(QualifiedImage.class.getClassLoader()),
                    in.createTypedArrayList(ActionButton.CREATOR),
                    SerializationUtils.readBooleanFromParcel(in));
        }

        @Override
        public BillboardChannel[] newArray(int size) {
            return new BillboardChannel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in CREATOR; a field added to one must be
        // added at the same position in the other, or every later value would be read into the
        // wrong parameter.
        dest.writeString(mType);
        dest.writeString(mText);
        dest.writeString(mRef);
        dest.writeInt(mTtl);
        dest.writeLong(mExpirationTime);
        SerializationUtils.writeStringMapToParcel(dest, mMetaData);
        SerializationUtils.writeStringListToParcel(dest, mTags);
        dest.writeStringList(mRefs);
        // Written with writeParcelable, which CREATOR reads back with readParcelable using the
        // SmartlistActions class loader.
        dest.writeParcelable(mSmartlistActions, flags);
        dest.writeString(mCsId);
        SerializationUtils.writeStringMapToParcel(dest, mCsChannel);
        SerializationUtils.writeStringMapToParcel(dest, mCsItem);
        SerializationUtils.writeIntegerToParcel(dest, mItemHeight);
        dest.writeString(mRefreshContext);
        SerializationUtils.writeStringObjectMapToParcel(dest, mRefreshPolicies, RefreshPolicy.class);
        SerializationUtils.writeStringLongMapToParcel(dest, mTtk);
        dest.writeString(mTitle);
        dest.writeString(mSubtitle);
        dest.writeString(mDescription);
        dest.writeParcelable(mQualifiedImage, flags);
        // Paired with createTypedArrayList(ActionButton.CREATOR) on the read side.
        dest.writeTypedList(mActionButtons);
        // Written with the nullable Boolean helper so readBooleanFromParcel can restore null as
        // well as true or false.
        SerializationUtils.writeBooleanToParcel(dest, mOptIn);
    }

    /*
     * Serialization / deserialization methods
     */

    public static class Serializer extends JsonSerializer<BillboardChannel> {

        /**
         * Created on the first getInstance call and reused for every later call.
         */
        private static Serializer sInstance = null;

        public static Serializer getInstance() {
            if (sInstance == null)
                sInstance = new Serializer();
            return sInstance;
        }

        @Override
        public void serialize(BillboardChannel object, JsonGenerator generator, SerializerProvider provider) throws IOException {
            // A null channel becomes a JSON null instead of an object.
            if (object == null) {
                generator.writeNull();
                return;
            }
            generator.writeStartObject();
            // "type" is written first because the Deserializer accepts an object only when "type"
            // is its first field.
            generator.writeFieldName("type");
            generator.writeString(object.mType);
            generator.writeFieldName("text");
            generator.writeString(object.mText);
            generator.writeFieldName("ref");
            generator.writeString(object.mRef);
            generator.writeFieldName("ttl");
            generator.writeNumber(object.mTtl);
            generator.writeFieldName("expirationTime");
            generator.writeNumber(object.mExpirationTime);
            generator.writeFieldName("metaData");
            SerializationUtils.writeStringMap(object.mMetaData, generator);
            generator.writeFieldName("tags");
            SerializationUtils.writeStringArray(object.mTags, generator, provider);
            generator.writeFieldName("refs");
            SerializationUtils.writeStringArray(object.mRefs, generator, provider);
            generator.writeFieldName("smartlistActions");
            // Nested objects are written by their own serializer singletons, which take the same
            // generator and provider.
            SmartlistActions.Serializer.getInstance().serialize(object.mSmartlistActions, generator, provider);
            generator.writeFieldName("csId");
            generator.writeString(object.mCsId);
            generator.writeFieldName("csChannel");
            SerializationUtils.writeStringMap(object.mCsChannel, generator);
            generator.writeFieldName("csItem");
            SerializationUtils.writeStringMap(object.mCsItem, generator);
            generator.writeFieldName("itemHeight");
            SerializationUtils.writeInteger(object.mItemHeight, generator, provider);
            generator.writeFieldName("refreshContext");
            generator.writeString(object.mRefreshContext);
            generator.writeFieldName("refreshPolicies");
            SerializationUtils.writeStringObjectMap(object.mRefreshPolicies, generator, RefreshPolicy.Serializer.getInstance(), provider);
            generator.writeFieldName(PROP_TITLE);
            generator.writeString(object.mTitle);
            generator.writeFieldName(PROP_SUBTITLE);
            generator.writeString(object.mSubtitle);
            generator.writeFieldName(PROP_DESCRIPTION);
            generator.writeString(object.mDescription);
            generator.writeFieldName(PROP_QUALIFIED_IMAGE);
            QualifiedImage.Serializer.getInstance().serialize(object.mQualifiedImage, generator, provider);
            generator.writeFieldName(PROP_ACTION_BUTTONS);
            // Writes the buttons as a JSON array, with each element passed to the ActionButton
            // serializer.
            SerializationUtils.writeArray(object.mActionButtons,
                    generator,
                    provider,
                    ActionButton.Serializer.getInstance());
            generator.writeFieldName(PROP_OPT_IN);
            SerializationUtils.writeBoolean(object.mOptIn, generator, provider);
            generator.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<BillboardChannel> implements IPolymorphicDeserializer {

        /**
         * Created on the first getInstance call and reused for every later call.
         */
        private static BillboardChannel.Deserializer sInstance = null;

        public static BillboardChannel.Deserializer getInstance() {
            if (sInstance == null)
                sInstance = new BillboardChannel.Deserializer();
            return sInstance;
        }

        @Override
        public BillboardChannel deserialize(JsonParser parser, DeserializationContext context) throws IOException {
            // Lets the method be called before the first token has been read or while the parser
            // is on the opening brace; both cases end on the first field name.
            if (parser.getCurrentToken() == null) parser.nextToken();
            if (parser.getCurrentToken() == JsonToken.START_OBJECT) parser.nextToken();
            if ((parser.getCurrentToken() == JsonToken.FIELD_NAME) && (parser.getCurrentName().equals("type"))) {
                String type = parser.nextTextValue();
                // A mismatched type is logged but does not stop deserialization.
                if (!TYPE.equals(type))
                    Log.e(SerializationUtils.TAG,BillboardChannel.class.getSimpleName() + " - " + "Unexpected type: " + type + " - Was expecting: " + TYPE);
                // Moves past the type value to the next field name or the closing brace, which is
                // where the two-argument overload starts its field loop.
                parser.nextToken();
                return deserialize(type, parser, context);
            } else {
                // Without "type" as the first field, nothing more is consumed and null is
                // returned.
                Log.e(SerializationUtils.TAG,BillboardChannel.class.getSimpleName() + " - " + "'type' is required as first parameter. Got '" + parser.getCurrentName() + "'");
                return null;
            }
        }

        @Override
        public BillboardChannel deserialize(String type, JsonParser parser, DeserializationContext context) {
            try {
                // Fields missing from the JSON reach the constructor as null, where the required
                // ones go through checkRequired.
                String text = null;
                String ref = null;
                Map<String,String> metaData = null;
                List<String> tags = null;
                List<String> refs = null;
                SmartlistActions smartlistActions = null;
                String csId = null;
                Map<String, String> csChannel = null;
                Map<String, String> csItem = null;
                Integer itemHeight = null;
                String refreshContext = null;
                Map<String, RefreshPolicy> refreshPolicies  = null;
                Map<String, Long> ttk = null;
                String title = null;
                String subtitle = null;
                String description = null;
                QualifiedImage qualifiedImage = null;
                List<ActionButton> actionButtons = null;
                Boolean optIn = null;
                // Defaults for absent fields; nextIntValue(-1) and nextLongValue(-1) also give -1
                // when the next token is not an integer.
                int ttl = -1;
                long expirationTime = -1;
                // Same guards as the one-argument overload, so this method can also be called at
                // the start of the object.
                if (parser.getCurrentToken() == null) parser.nextToken();
                if (parser.getCurrentToken() == JsonToken.START_OBJECT) parser.nextToken();
                // For each field name, the matching case reads that field's value, and the
                // nextToken after the switch moves on; the loop stops on the first token that is
                // not a field name.
                while (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
                    String propertyName = parser.getCurrentName();
                    switch (propertyName) {
                        case "text":
                            // nextTextValue returns null when the next token is not a string, so a
                            // non-string "text" is stored as null.
                            text = parser.nextTextValue();
                            break;
                        case "ref":
                            ref = parser.nextTextValue();
                            break;
                        case "ttl":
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
                        case "refs":
                            refs = SerializationUtils.readStringArray(parser, context);
                            break;
                        case "smartlistActions":
                            smartlistActions = (SmartlistActions) SerializationUtils.readObject(parser, context, SmartlistActions.Deserializer.getInstance());
                            break;
                        case "csId":
                            csId = parser.nextTextValue();
                            break;
                        case "csChannel":
                            csChannel = SerializationUtils.readStringMap(parser, context);
                            break;
                        case "csItem":
                            csItem = SerializationUtils.readStringMap(parser, context);
                            break;
                        case "itemHeight":
                            itemHeight = SerializationUtils.readInteger(parser, context);
                            break;
                        case "refreshContext":
                            refreshContext = parser.nextTextValue();
                            break;
                        case "refreshPolicies":
                            refreshPolicies = SerializationUtils.readStringObjectMap(parser, context, RefreshPolicy.class);
                            break;
                        case "ttk":
                            ttk = SerializationUtils.readStringLongMap(parser, context);
                            break;
                        case PROP_TITLE:
                            title = parser.nextTextValue();
                            break;
                        case PROP_SUBTITLE:
                            subtitle = parser.nextTextValue();
                            break;
                        case PROP_DESCRIPTION:
                            description = parser.nextTextValue();
                            break;
                        case PROP_QUALIFIED_IMAGE:
                            qualifiedImage = (QualifiedImage) SerializationUtils.readObject(parser, context, QualifiedImage.Deserializer.getInstance());
                            break;
                        case PROP_ACTION_BUTTONS:
                            actionButtons = SerializationUtils.readArray(parser, context, ActionButton.Deserializer.getInstance());
                            break;
                        case PROP_OPT_IN:
                            optIn = SerializationUtils.readBoolean(parser, context);
                            break;
                        default:
                            // Unknown fields are reported to the context, and then their value is
                            // skipped so the next nextToken lands on the following field name.
                            context.reportUnknownProperty(null, propertyName, this);
                            SerializationUtils.skipNext(parser, context);
                    }
                    // Moves from the value just read to the next field name or to the closing
                    // brace.
                    parser.nextToken();
                }
                // The loop must end on the object's closing brace; any other token raises a
                // wrong-token exception.
                if (parser.getCurrentToken() != JsonToken.END_OBJECT) throw context.wrongTokenException(parser, JsonToken.END_OBJECT, null);
                // Arguments are in the constructor's parameter order, which is the same order the
                // parcel path uses.
                return new BillboardChannel(type, text, ref, ttl, expirationTime, metaData, tags, refs, smartlistActions, csId, csChannel, csItem, itemHeight, refreshContext, refreshPolicies, ttk, title, subtitle, description, qualifiedImage, actionButtons, optIn);
            } catch (Throwable thrown) {
                // Every throwable, including IOException from the parser, is rethrown unchanged
                // even though this overload declares no checked exceptions.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased at runtime, so the original throwable is thrown; at the call
            // site T is inferred as RuntimeException, so the compiler does not require a throws
            // clause, and the result is never returned.
            throw (T) thrown;
        }
    }
}
