package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;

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

/**
 * Represents a set of {@link StyledText} elements acting as badges,
 * one for each corner.
 */
public class Badges extends BaseMediaBrowseModel {
    /**
     * Key for the {@link StyledText} which is rendered at the top-start corner.
     */
    static final String PROP_TOP_START_BADGE = "topStartBadge";
    /**
     * Key for the {@link StyledText} which is rendered at the top-end corner.
     */
    static final String PROP_TOP_END_BADGE = "topEndBadge";
    /**
     * Key for the {@link StyledText} which is rendered at the bottom-start corner.
     */
    static final String PROP_BOTTOM_START_BADGE = "bottomStartBadge";
    /**
     * Key for the {@link StyledText} which is rendered at the bottom-end corner.
     */
    static final String PROP_BOTTOM_END_BADGE = "bottomEndBadge";

    /**
     * {@link StyledText} which is rendered at the top-start corner.
     */
    protected final StyledText mTopStartBadge;
    /**
     * {@link StyledText} which is rendered at the top-end corner.
     */
    protected final StyledText mTopEndBadge;
    /**
     * {@link StyledText} which is rendered at the bottom-start corner.
     */
    protected final StyledText mBottomStartBadge;
    /**
     * {@link StyledText} which is rendered at the bottom-end corner.
     */
    protected final StyledText mBottomEndBadge;

    /**
     * Creates a fully initialized {@link Badges} object
     * to be used with the Jackson serialization library.
     * @param topStartBadge the {@link StyledText} of the top-start badge.
     * @param topEndBadge the {@link StyledText} of the top-end badge.
     * @param bottomStartBadge the {@link StyledText} of the bottom-start badge.
     * @param bottomEndBadge the {@link StyledText} of the bottom-end badge.
     */
    @JsonCreator
    private Badges(@JsonProperty(PROP_TOP_START_BADGE) StyledText topStartBadge,
                  @JsonProperty(PROP_TOP_END_BADGE) StyledText topEndBadge,
                  @JsonProperty(PROP_BOTTOM_START_BADGE) StyledText bottomStartBadge,
                  @JsonProperty(PROP_BOTTOM_END_BADGE) StyledText bottomEndBadge) {
        // Any of the four badges may be null. The constructor stores them as given, and both the
        // JSON and the parcel paths pass null for an absent corner.
        mTopStartBadge = topStartBadge;
        mTopEndBadge = topEndBadge;
        mBottomStartBadge = bottomStartBadge;
        mBottomEndBadge = bottomEndBadge;
    }

    /**
     * Compares two {@link Badges} objects.
     * @param obj the other object to be compared with this object.
     * @param withVersionInfo Whether the base class comparison uses {@code equals}
     *                        rather than {@code equalsContent}.
     * @return Whether the Objects are the same.
     */
    private boolean equalsWithOptions(Object obj, boolean withVersionInfo) {
        // With withVersionInfo true the base class check uses equals, otherwise equalsContent. The
        // four corners are then compared the same way in both modes.
        if (this == obj) return true;
        if (!(obj instanceof Badges)) return false;
        if (withVersionInfo && !super.equals(obj)) return false;
        if (!withVersionInfo && !super.equalsContent(obj)) return false;

        Badges badges = (Badges) obj;

        // Each check counts two nulls as equal and null against non-null as different, so an
        // absent corner only matches another absent corner.
        if (mTopStartBadge != null ? !mTopStartBadge.equals(badges.mTopStartBadge) : badges.mTopStartBadge != null) return false;
        if (mTopEndBadge != null ? !mTopEndBadge.equals(badges.mTopEndBadge) : badges.mTopEndBadge != null) return false;
        if (mBottomStartBadge != null ? !mBottomStartBadge.equals(badges.mBottomStartBadge) : badges.mBottomStartBadge != null) return false;
        if (mBottomEndBadge != null ? !mBottomEndBadge.equals(badges.mBottomEndBadge) : badges.mBottomEndBadge != null) return false;

        return true;
    }

    /**
     * Compares two {@link Badges} objects.
     * @param obj the other object to be compared with this object.
     * @return Whether the Objects are the same.
     */
    @Override
    public boolean equals(Object obj) {
        return equalsWithOptions(obj, true);
    }

    /**
     * Compares the content of two {@link Badges} objects.
     * @param obj The other object to be compared with this object.
     * @return Whether the Objects are the same.
     */
    @Override
    public boolean equalsContent(Object obj) {
        return equalsWithOptions(obj, false);
    }

    /**
     * Returns the {@link StyledText} of the bottom-end badge.
     * @return the bottom-end {@link StyledText}.
     */
    @JsonProperty(PROP_BOTTOM_END_BADGE)
    public StyledText getBottomEndBadge() {
        return mBottomEndBadge;
    }

    /**
     * Returns the {@link StyledText} of the bottom-start badge.
     * @return the bottom-start {@link StyledText}.
     */
    @JsonProperty(PROP_BOTTOM_START_BADGE)
    public StyledText getBottomStartBadge() {
        return mBottomStartBadge;
    }

    /**
     * Returns the {@link StyledText} of the top-end badge.
     * @return the top-end {@link StyledText}.
     */
    @JsonProperty(PROP_TOP_END_BADGE)
    public StyledText getTopEndBadge() {
        return mTopEndBadge;
    }

    /**
     * Returns the {@link StyledText} of the top-start badge.
     * @return the top-start {@link StyledText}.
     */
    @JsonProperty(PROP_TOP_START_BADGE)
    public StyledText getTopStartBadge() {
        return mTopStartBadge;
    }

    /**
     * Android Utility function to write this object to a {@link Parcel}.
     *
     * @param dest The Parcel that will hold this object.
     * @param flags Additional information on how to process the Object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is top-start, top-end, bottom-start, bottom-end, and CREATOR reads in that
        // same order. Reordering one side without the other moves every badge to the wrong corner.
        dest.writeParcelable(mTopStartBadge, flags);
        dest.writeParcelable(mTopEndBadge, flags);
        dest.writeParcelable(mBottomStartBadge, flags);
        dest.writeParcelable(mBottomEndBadge, flags);
    }

    /**
     * Constructs a {@link Badges} object based on the data
     * stored inside a {@link Parcel}.
     */
    public static final Parcelable.Creator<Badges> CREATOR = new Parcelable.Creator<Badges>() {
        @Override
        public Badges createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so each readParcelable takes the next badge
            // in the order writeToParcel wrote them. A null written by writeParcelable reads back
            // as null.
            return new Badges(
                    (StyledText)in.readParcelable(StyledText.class.getClassLoader()), //TopStartBadge
                    (StyledText)in.readParcelable(StyledText.class.getClassLoader()), //TopEndBadge
                    (StyledText)in.readParcelable(StyledText.class.getClassLoader()), //BottomStartBadge
                    (StyledText)in.readParcelable(StyledText.class.getClassLoader())); //BottomEndBadge
        }

        @Override
        public Badges[] newArray(int size) {
            return new Badges[size];
        }
    };

    /**
     * {@link JsonSerializer} implementation for the {@link Badges} class.
     */
    public static class Serializer extends JsonSerializer<Badges> {
        private static Serializer sInstance;

        /**
         * Creates one shared instance on first use. The serializer keeps no per-call state.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }

            return sInstance;
        }

        @Override
        public void serialize(Badges badges, JsonGenerator generator, SerializerProvider serializerProvider)
                throws IOException {
            // A null Badges becomes JSON null rather than an empty object.
            if (badges == null) {
                generator.writeNull();
                return;
            }

            // All four field names are always written, even for a null badge. Writing the value
            // after each name is left to StyledText.Serializer, so every key is always present.
            generator.writeStartObject();
            generator.writeFieldName(PROP_TOP_START_BADGE);
            StyledText.Serializer.getInstance().serialize(badges.mTopStartBadge, generator, serializerProvider);

            generator.writeFieldName(PROP_TOP_END_BADGE);
            StyledText.Serializer.getInstance().serialize(badges.mTopEndBadge, generator, serializerProvider);

            generator.writeFieldName(PROP_BOTTOM_START_BADGE);
            StyledText.Serializer.getInstance().serialize(badges.mBottomStartBadge, generator, serializerProvider);

            generator.writeFieldName(PROP_BOTTOM_END_BADGE);
            StyledText.Serializer.getInstance().serialize(badges.mBottomEndBadge, generator, serializerProvider);

            generator.writeEndObject();
        }
    }

    /**
     * {@link JsonDeserializer} implementation for the {@link Badges} class.
     */
    public static class Deserializer extends JsonDeserializer<Badges> {
        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }

            return sInstance;
        }

        @Override
        public Badges deserialize(JsonParser parser, DeserializationContext deserializationContext)
                throws IOException {

            // The parser may arrive before its first token or on the START_OBJECT of this value.
            // These two steps move it to the first field name, or to END_OBJECT for an empty
            // object. A parser already on a field name is left where it is.
            if (parser.getCurrentToken() == null) {
                parser.nextToken();
            }

            if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                parser.nextToken();
            }

            StyledText topStartBadge = null;
            StyledText topEndBadge = null;
            StyledText bottomStartBadge = null;
            StyledText bottomEndBadge = null;

            // Fields are accepted in any order and each is optional, so a missing corner stays
            // null. Each case must leave the parser on the last token of its value, so that the
            // nextToken below lands on the next field name or on END_OBJECT.
            while (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
                String propertyName = parser.getCurrentName();
                switch (propertyName) {
                    case PROP_TOP_START_BADGE:
                        topStartBadge = SerializationUtils.readObject(
                                parser,
                                deserializationContext,
                                StyledText.Deserializer.getInstance());
                        break;
                    case PROP_TOP_END_BADGE:
                        topEndBadge = SerializationUtils.readObject(
                                parser,
                                deserializationContext,
                                StyledText.Deserializer.getInstance());
                        break;
                    case PROP_BOTTOM_START_BADGE:
                        bottomStartBadge = SerializationUtils.readObject(
                                parser,
                                deserializationContext,
                                StyledText.Deserializer.getInstance());
                        break;
                    case PROP_BOTTOM_END_BADGE:
                        bottomEndBadge = SerializationUtils.readObject(
                                parser,
                                deserializationContext,
                                StyledText.Deserializer.getInstance());
                        break;
                    default:
                        // Unknown keys are reported to the context, which throws or not depending
                        // on its configuration. If it does not throw, the value is skipped and
                        // parsing goes on.
                        deserializationContext.reportUnknownProperty(
                                null,
                                propertyName,
                                this);
                        SerializationUtils.skipNext(parser, deserializationContext);
                        break;
                }

                parser.nextToken();
            }

            // Anything but END_OBJECT here is rejected rather than returning a partly read object.
            if (parser.getCurrentToken() != JsonToken.END_OBJECT) {
                throw deserializationContext.wrongTokenException(
                        parser, JsonToken.END_OBJECT, null);
            }

            return new Badges(topStartBadge, topEndBadge, bottomStartBadge, bottomEndBadge);
        }
    }
}
