/*
 * Models a tab that carries an icon URL and a show-text-on-hover flag on top of the fields held by
 * Tab. It converts that tab to and from three forms: Android Parcels, Jackson JSON through the
 * annotated creator and getters, and hand-written streaming JSON through the nested Deserializer
 * and Serializer. Every form handles the same ten values in the same order, starting with type.
 * Adding a field therefore means changing the constructor, equals, equalsContent, writeToParcel,
 * CREATOR, the read loop and serialize together. The Serializer writes type first because the
 * Deserializer's entry point returns null for an object whose first field is anything else.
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

import org.apache.commons.lang3.BooleanUtils;

/**
 * A tab that is rendered with an icon.
 */
public class IconTab extends Tab {
    /**
     * These keys name the JSON fields in both the annotations and the streaming code, so renaming
     * one changes the wire name in every path.
     */
    static final String PROP_DISPLAY_TEXT_ON_HOVER = "displayTextOnHover";
    static final String PROP_ICON_URL = "iconUrl";
    /**
     * The Deserializer compares incoming types against this value, but a mismatch is only logged
     * and the object is still built with the incoming type.
     */
    public static final String TYPE = "com.amazon.mediabrowse.icontab@1";

    protected final String mIconUrl;

    protected final boolean mDisplayTextOnHover;

    /**
     * This is the single constructor, used by Jackson, by CREATOR and by the Deserializer. The tab
     * fields go to Tab, and then both icon fields pass through checkRequired under their JSON key
     * names.
     */
    @JsonCreator
    private IconTab(
            @JsonProperty("type") String type,
            @JsonProperty("tabId") String tabId,
            @JsonProperty("csId") String csId,
            @JsonProperty("text") String text,
            @JsonProperty("vmpReference") BrowseAreaVmpReference vmpReference,
            @JsonProperty("isDefault") boolean isDefault,
            @JsonProperty("nodeIds") List<String> nodeIds,
            @JsonProperty("visibilityWindow") TimeWindow visibilityWindow,
            @JsonProperty(IconTab.PROP_ICON_URL) String iconUrl,
            @JsonProperty(IconTab.PROP_DISPLAY_TEXT_ON_HOVER) boolean displayTextOnHover) {
        super(type, tabId, csId, text, vmpReference, isDefault, nodeIds, visibilityWindow);
        mIconUrl = checkRequired(iconUrl, PROP_ICON_URL);
        mDisplayTextOnHover = checkRequired(displayTextOnHover, PROP_DISPLAY_TEXT_ON_HOVER);
    }

    /**
     * Compares the Tab fields through super.equals first, then the icon URL with null-safe
     * equality and the hover flag. Because it uses instanceof, an instance of a subclass can
     * compare equal to an IconTab.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof IconTab)) return false;
        if (!super.equals(o)) return false;

        IconTab iconTab = (IconTab) o;

        if (mIconUrl != null ? !mIconUrl.equals(iconTab.mIconUrl) : iconTab.mIconUrl != null) return false;
        return mDisplayTextOnHover == iconTab.mDisplayTextOnHover;
    }

    /**
     * Has the same shape as equals, but which Tab fields count is decided by super.equalsContent;
     * the two icon fields are compared the same way here as in equals.
     */
    @Override
    public boolean equalsContent(Object o) {
        if (this == o) return true;
        if (!(o instanceof IconTab)) return false;
        if (!super.equalsContent(o)) return false;

        IconTab iconTab = (IconTab) o;

        if (mIconUrl != null ? !mIconUrl.equals(iconTab.mIconUrl) : iconTab.mIconUrl != null) return false;
        return mDisplayTextOnHover == iconTab.mDisplayTextOnHover;
    }

    @JsonProperty(PROP_DISPLAY_TEXT_ON_HOVER)
    public boolean getDisplayTextOnHover() {
        return mDisplayTextOnHover;
    }

    @JsonProperty(PROP_ICON_URL)
    public String getIconUrl() {
        return mIconUrl;
    }

    /**
     * Writes the values in exactly the order CREATOR reads them. Any reordering or insertion here
     * must be mirrored there, or later values land in the wrong constructor parameters.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mType);
        dest.writeString(mTabId);
        dest.writeString(mCsId);
        dest.writeString(mText);
        dest.writeParcelable(mVmpReference, flags);
        // Booleans are stored as the int 1 or 0, because they are read back by comparing with 1.
        dest.writeInt(mIsDefault ? 1 : 0);
        dest.writeStringList(mNodeIds);
        dest.writeParcelable(mVisibilityWindow, flags);
        dest.writeString(mIconUrl);
        dest.writeInt(mDisplayTextOnHover ? 1 : 0);
    }

    public static final Parcelable.Creator<IconTab> CREATOR = new Parcelable.Creator<IconTab>() {
        @Override
        public IconTab createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so these reads consume the parcel in the
            // order writeToParcel wrote it. The class loaders let the nested parcelables be
            // instantiated.
            return new IconTab(in.readString(), in.readString(), in.readString(), in.readString(),
                    (BrowseAreaVmpReference) in.readParcelable(BrowseAreaVmpReference.class.getClassLoader()),
                    in.readInt() == 1, in.createStringArrayList(),
                    (TimeWindow) in.readParcelable(TimeWindow.class.getClassLoader()), in.readString(),
                    in.readInt() == 1);
        }

        @Override
        public IconTab[] newArray(int size) {
            return new IconTab[size];
        }
    };

    /**
     * Offers two entry points: one reads and checks the leading type field itself, the other
     * receives a type already read by a caller and parses the remaining fields.
     */
    public static class Deserializer extends JsonDeserializer<IconTab> implements IPolymorphicDeserializer {
        private static Deserializer sInstance;

        /**
         * The instance is created on the first call, then shared; it keeps no parsing state of its
         * own.
         */
        public static Deserializer getInstance() {
            if (sInstance == null) sInstance = new Deserializer();
            return sInstance;
        }

        /**
         * Accepts a parser positioned before the object, on START_OBJECT, or already on the first
         * field, and advances to the first field, which must be "type". For example,
         * {"type":"x","tabId":"a"} logs x as unexpected but still parses tabId.
         */
        @Override
        public IconTab deserialize(JsonParser jp, DeserializationContext ctx) throws IOException {
            // Pre-read type
            if (jp.getCurrentToken() == null) jp.nextToken();
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) jp.nextToken();
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME && jp.getCurrentName().equals("type")) {
                String type = jp.nextTextValue();
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "IconTab - Unexpected type: " + type + " - Was expecting: " + TYPE);
                }
                // nextTextValue left the parser on the type value. Stepping once reaches the next
                // field name or END_OBJECT, which the other overload expects.
                jp.nextToken();
                return deserialize(type, jp, ctx);
            } else {
                // This branch is reached when type is missing or not first, for example
                // {"tabId":"a","type":…}; it yields null instead of throwing.
                Log.e(SerializationUtils.TAG, "IconTab - 'type' is required as first parameter. Got '" + jp.getCurrentName() + "'");
                return null;
            }
        }

        /**
         * Missing fields keep the defaults below (null for objects, false for booleans), so
         * whether they are acceptable is left to the constructor's checks.
         */
        @Override
        public IconTab deserialize(String type, JsonParser jp, DeserializationContext ctx) {
            try {
                String tabId = null;
                String csId = null;
                String text = null;
                BrowseAreaVmpReference vmpReference = null;
                boolean isDefault = false;
                List<String> nodeIds = null;
                TimeWindow visibilityWindow = null;
                String iconUrl = null;
                boolean displayTextOnHover = false;

                if (jp.getCurrentToken() == null) jp.nextToken();
                if (jp.getCurrentToken() == JsonToken.START_OBJECT) jp.nextToken();

                // Each case leaves the parser on the last token of its own value, and the
                // nextToken at the end of the loop steps to the next field name. Fields may
                // therefore appear in any order.
                while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                    switch(jp.getCurrentName()) {
                        case "tabId": tabId = jp.nextTextValue(); break;
                        case "csId": csId = jp.nextTextValue(); break;
                        case "text": text = jp.nextTextValue(); break;
                        case "vmpReference":
                            vmpReference = (BrowseAreaVmpReference) SerializationUtils.readObject(jp, ctx, BrowseAreaVmpReference.Deserializer.getInstance());
                            break;
                        // nextBooleanValue returns null for a non-boolean token and toBoolean maps
                        // null to false, so "isDefault":"yes" yields false.
                        case "isDefault": isDefault = BooleanUtils.toBoolean(jp.nextBooleanValue()); break;
                        case "nodeIds": nodeIds = SerializationUtils.readStringArray(jp, ctx); break;
                        case "visibilityWindow":
                            visibilityWindow = (TimeWindow) SerializationUtils.readObject(jp, ctx, TimeWindow.Deserializer.getInstance());
                            break;
                        case PROP_ICON_URL: iconUrl = jp.nextTextValue(); break;
                        case PROP_DISPLAY_TEXT_ON_HOVER:
                            displayTextOnHover = BooleanUtils.toBoolean(jp.nextBooleanValue()); break;
                        default:
                            // The unknown name is reported to the context first; the value is then
                            // skipped so that the loop stays aligned on the next field name.
                            ctx.reportUnknownProperty(null, jp.getCurrentName(), this);
                            SerializationUtils.skipNext(jp, ctx);
                    }
                    jp.nextToken();
                }
                // The loop stops at the first token that is not a field name; anything other than
                // the closing brace is reported as an error.
                if (jp.getCurrentToken() != JsonToken.END_OBJECT) throw ctx.wrongTokenException(jp, JsonToken.END_OBJECT, null);

                return new IconTab(type, tabId, csId, text, vmpReference, isDefault, nodeIds, visibilityWindow, iconUrl, displayTextOnHover);
            } catch (Throwable t) {
                // Catching Throwable and rethrowing through sneakyThrow lets IOException from the
                // parser escape an override that declares no checked exceptions.
                throw sneakyThrow(t);
            }
        }

        // Rethrows checked exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast is unchecked, so the original throwable is thrown unchanged; the
            // RuntimeException return type only lets callers write throw sneakyThrow(t).
            throw (T) thrown;
        }
    }

    public static class Serializer extends JsonSerializer<IconTab> {
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) sInstance = new Serializer();
            return sInstance;
        }

        @Override
        public void serialize(IconTab value, JsonGenerator gen, SerializerProvider ctx) throws IOException {
            // A null tab becomes a JSON null rather than an empty object.
            if (value == null) {
                gen.writeNull();
                return;
            }
            // Writes type first, because the Deserializer's entry point requires it; the remaining
            // order matches the constructor but is not required by the read loop.
            gen.writeStartObject();
            gen.writeFieldName("type");
            gen.writeString(value.mType);
            gen.writeFieldName("tabId");
            gen.writeString(value.mTabId);
            gen.writeFieldName("csId");
            gen.writeString(value.mCsId);
            gen.writeFieldName("text");
            gen.writeString(value.mText);
            gen.writeFieldName("vmpReference");

            // The nested value is written inline by its own serializer, so its output becomes the
            // value of the field name written just before.
            BrowseAreaVmpReference.Serializer.getInstance().serialize(value.mVmpReference, gen, ctx);

            gen.writeFieldName("isDefault");
            gen.writeBoolean(value.mIsDefault);
            gen.writeFieldName("nodeIds");

            SerializationUtils.writeStringArray(value.mNodeIds, gen, ctx);

            gen.writeFieldName("visibilityWindow");

            TimeWindow.Serializer.getInstance().serialize(value.mVisibilityWindow, gen, ctx);

            gen.writeFieldName(PROP_ICON_URL);
            gen.writeString(value.mIconUrl);
            gen.writeFieldName(PROP_DISPLAY_TEXT_ON_HOVER);
            gen.writeBoolean(value.mDisplayTextOnHover);
            gen.writeEndObject();
        }
    }
}
