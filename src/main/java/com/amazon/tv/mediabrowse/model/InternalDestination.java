/*
 * Describes a destination that adds a list of tabs, a tab spacing and a branding logo URL to the
 * common destination fields, and converts it to and from JSON and an Android Parcel. The JSON
 * Serializer writes the type field first, and the Deserializer's stream entry point insists on
 * finding it first. It then hands the remaining fields to the typed overload, which is also the
 * method exposed through IPolymorphicDeserializer. Parcel writing and CREATOR reading share one
 * fixed field order. Every path ends in the protected constructor, where the three added fields
 * pass through checkRequired.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.json.IPolymorphicDeserializer;
import com.amazon.tv.mediabrowse.json.PolymorphicObjectHandler;
import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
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

public class InternalDestination extends Destination {
    public static final Parcelable.Creator<InternalDestination> CREATOR =
        new Parcelable.Creator<InternalDestination>() {

            @Override
            public InternalDestination createFromParcel(Parcel in) {
                // Reads eleven values in exactly the order writeToParcel writes them: five
                // strings, the default flag as an int where only 1 means true, node ids, tabs,
                // spacing, logo URL and visibility window. Changing either side alone misaligns
                // every later field.
                return new InternalDestination(in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readString(),
                    in.readInt() == 1,
                    in.createStringArrayList(),
                    PolymorphicObjectHandler.createPolymorphicList(in, Tab.class),
                    SerializationUtils.readEnumFromParcel(in, TabSpacing.class),
                    in.readString(),
                    in.readParcelable(TimeWindow.class.getClassLoader()));
            }

            @Override
            public InternalDestination[] newArray(int size) {
                return new InternalDestination[size];
            }
        };

    /**
     * This type is used during serialization / deserialization to distinguish between different
     * objects.
     */
    public static final String TYPE = "com.amazon.mediabrowse.internaldestination@1";

    static final String PROP_TABS = "tabs";
    static final String PROP_TAB_SPACING = "tabSpacing";
    static final String PROP_BRANDING_LOGO_URL = "brandingLogoUrl";

    @JsonCreator
    protected InternalDestination(@JsonProperty("type") String type,
                                  @JsonProperty("destinationId") String destinationId,
                                  @JsonProperty("destinationText") String destinationText,
                                  @JsonProperty("csId") String csId,
                                  @JsonProperty("iconUrl") String iconUrl,
                                  @JsonProperty("isDefault") boolean isDefault,
                                  @JsonProperty("nodeIds") List<String> nodeIds,
                                  @JsonProperty(PROP_TABS) List<Tab> tabs,
                                  @JsonProperty(PROP_TAB_SPACING) TabSpacing tabSpacing,
                                  @JsonProperty(PROP_BRANDING_LOGO_URL) String brandingLogoUrl,
                                  @JsonProperty("visibilityWindow") TimeWindow visibilityWindow) {
        super(type, destinationId, destinationText, csId, iconUrl, isDefault, nodeIds,
            visibilityWindow);
        // Common fields, including the type string and visibility window, go to the Destination
        // constructor; only the three fields added here are checked with checkRequired, each with
        // the property name it is bound to.
        mTabs = checkRequired(tabs, PROP_TABS);
        mTabSpacing = checkRequired(tabSpacing, PROP_TAB_SPACING);
        mBrandingLogoUrl = checkRequired(brandingLogoUrl, PROP_BRANDING_LOGO_URL);
    }

    /**
     * compareCommon true starts from super.equals and false from super.equalsContent. Either way
     * tabs, spacing and logo URL must then match, with two nulls counting as equal. List equality
     * on mTabs depends on order, so the same tabs in a different order make two destinations
     * unequal.
     */
    private boolean equalsWithOptions(Object obj, boolean compareCommon) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InternalDestination)) {
            return false;
        }
        if (compareCommon && !super.equals(obj)) {
            return false;
        }
        if (!compareCommon && !super.equalsContent(obj)) {
            return false;
        }

        InternalDestination internalDestination = (InternalDestination) obj;
        if (mTabs != null ? !mTabs.equals(internalDestination.mTabs)
            : internalDestination.mTabs != null) {
            return false;
        }
        if (mTabSpacing != null ? !mTabSpacing.equals(internalDestination.mTabSpacing)
            : internalDestination.mTabSpacing != null) {
            return false;
        }
        if (mBrandingLogoUrl != null ? !mBrandingLogoUrl.equals(internalDestination.mBrandingLogoUrl)
            : internalDestination.mBrandingLogoUrl != null) {
            return false;
        }
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        return equalsWithOptions(obj, true);
    }

    @Override
    public boolean equalsContent(Object obj) {
        return equalsWithOptions(obj, false);
    }

    @JsonProperty(PROP_BRANDING_LOGO_URL)
    public String getBrandingLogoUrl() {
        return mBrandingLogoUrl;
    }

    @JsonProperty(PROP_TAB_SPACING)
    public TabSpacing getTabSpacing() {
        return mTabSpacing;
    }

    @JsonProperty(PROP_TABS)
    public List<Tab> getTabs() {
        return mTabs;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mType);
        out.writeString(getDestinationId());
        out.writeString(getDestinationText());
        out.writeString(getCsId());
        out.writeString(getIconUrl());
        // The flag goes out as 1 or 0 because CREATOR reads it back as an int compared with 1.
        out.writeInt(getIsDefault() ? 1 : 0);
        out.writeStringList(getNodeIds());
        // Tabs are written as a typed list and read back by
        // PolymorphicObjectHandler.createPolymorphicList, and the spacing enum goes through the
        // matching SerializationUtils pair, so each pair must change together.
        out.writeTypedList(mTabs);
        SerializationUtils.writeEnumToParcel(out, mTabSpacing);
        out.writeString(mBrandingLogoUrl);
        out.writeParcelable(mVisibilityWindow, flags);
    }

    public enum TabSpacing {
        SMALL("SMALL"),
        LARGE("LARGE");

        private final String mJsonString;

        TabSpacing(String jsonString) {
            mJsonString = jsonString;
        }

        @JsonValue
        @Override
        public String toString() {
            return mJsonString;
        }
    }

    protected final List<Tab> mTabs;

    protected final TabSpacing mTabSpacing;

    protected final String mBrandingLogoUrl;

    /**
     * Custom serializer for {@link InternalDestination}
     */
    public static class Serializer extends JsonSerializer<InternalDestination> {

        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(InternalDestination value, JsonGenerator gen,
                              SerializerProvider serializers) throws IOException {
            if (value == null) {
                gen.writeNull();
                return;
            }

            gen.writeStartObject();
            // type is written first because the Deserializer's stream entry point rejects an
            // object whose first field is anything else.
            gen.writeFieldName("type");
            gen.writeString(value.mType);
            gen.writeFieldName("destinationId");
            gen.writeString(value.mDestinationId);
            gen.writeFieldName("destinationText");
            gen.writeString(value.mDestinationText);
            gen.writeFieldName("csId");
            gen.writeString(value.mCsId);
            gen.writeFieldName("iconUrl");
            gen.writeString(value.mIconUrl);
            gen.writeFieldName("isDefault");
            gen.writeBoolean(value.mIsDefault);
            gen.writeFieldName("nodeIds");
            SerializationUtils.writeStringArray(value.mNodeIds, gen, serializers);
            gen.writeFieldName(PROP_TABS);
            SerializationUtils.writeArray(
                value.mTabs, gen, serializers, Tab.Serializer.getInstance());
            gen.writeFieldName(PROP_TAB_SPACING);
            SerializationUtils.writeEnum(value.mTabSpacing, gen, serializers);
            gen.writeFieldName(PROP_BRANDING_LOGO_URL);
            gen.writeString(value.mBrandingLogoUrl);
            gen.writeFieldName("visibilityWindow");
            TimeWindow.Serializer.getInstance().serialize(value.mVisibilityWindow, gen, serializers);
            gen.writeEndObject();
        }
    }

    /**
     * Deserializer for {@link InternalDestination}.
     */
    public static class Deserializer extends JsonDeserializer<InternalDestination>
        implements IPolymorphicDeserializer {
        /**
         * Created lazily on the first getInstance call and shared after that; the deserializer has
         * no instance fields.
         */
        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public InternalDestination deserialize(JsonParser jp, DeserializationContext ctxt)
            throws IOException {
            // Moves past a parser that has not started and past the opening brace, so the current
            // token should be the first field name.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            // make sure property 'type' is the first property
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME && jp.getCurrentName().equals(
                "type")) {
                // nextTextValue reads the value after the key and returns null if it is not a
                // string. A missing or different type is only logged and parsing goes on with that
                // value, so {"type":"x",...} still yields a destination whose type is "x".
                final String type = jp.nextTextValue();
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "InternalDestination" +
                        " - Unexpected type: " + type + " - Was expecting: " + TYPE);
                }
                // Steps from the type value to the next field name so the overload below starts
                // inside the object; its null and START_OBJECT checks then do nothing.
                jp.nextToken();
                return deserialize(type, jp, ctxt);
            }

            // Reached when the object is empty or its first key is not type. The caller receives
            // null instead of an exception, and the rest of the object is not consumed.
            Log.e(SerializationUtils.TAG, "InternalDestination" +
                " - 'type' is required as first parameter. Got '" + jp.getCurrentName() + "'");
            return null;
        }

        /**
         * This overload implements IPolymorphicDeserializer, so it can be called with the type
         * already read. The same start-of-object handling as above lets it also accept a parser
         * before the opening brace, though a type key is then not recognised.
         */
        @Override
        public InternalDestination deserialize(String type, JsonParser jp, DeserializationContext ctxt) {
            try {
                if (jp.getCurrentToken() == null) {
                    jp.nextToken();
                }
                if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                    jp.nextToken();
                }

                // Fields that never appear keep these defaults: null for objects and false for
                // isDefault. A missing tabs, tabSpacing or brandingLogoUrl therefore reaches
                // checkRequired as null.
                String destinationId = null;
                String destinationText = null;
                String csId = null;
                String iconUrl = null;
                boolean isDefault = false;
                List<String> nodeIds = null;
                List<Tab> tabs = null;
                TabSpacing tabSpacing = null;
                String brandingLogoUrl = null;
                TimeWindow visibilityWindow = null;

                while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                    final String key = jp.getCurrentName();
                    // type has no case here, so a second type key inside the object is reported as
                    // unknown and skipped like any other unlisted key.
                    switch (key) {
                        case "destinationId":
                            destinationId = jp.nextTextValue();
                            break;
                        case "destinationText":
                            destinationText = jp.nextTextValue();
                            break;
                        case "csId":
                            csId = jp.nextTextValue();
                            break;
                        case "iconUrl":
                            iconUrl = jp.nextTextValue();
                            break;
                        case "isDefault":
                            // nextBooleanValue gives null for anything but a JSON true or false,
                            // and BooleanUtils.toBoolean turns that null into false, so
                            // "isDefault":"yes" reads as false.
                            isDefault = BooleanUtils.toBoolean(jp.nextBooleanValue());
                            break;
                        case "nodeIds":
                            nodeIds = SerializationUtils.readStringArray(jp, ctxt);
                            break;
                        case PROP_TABS:
                            tabs = SerializationUtils
                                .readArray(jp, ctxt, Tab.Deserializer.getInstance());
                            break;
                        case PROP_TAB_SPACING:
                            tabSpacing = SerializationUtils
                                .readEnum(jp, ctxt, TabSpacing.class);
                            break;
                        case PROP_BRANDING_LOGO_URL:
                            brandingLogoUrl = jp.nextTextValue();
                            break;
                        case "visibilityWindow":
                            visibilityWindow = SerializationUtils.readObject(
                                jp, ctxt, TimeWindow.Deserializer.getInstance());
                            break;
                        default:
                            ctxt.reportUnknownProperty(null, key, this);
                            SerializationUtils.skipNext(jp, ctxt);
                            break;
                    }
                    // Advances past the value just read to the next key or the closing brace; a
                    // repeated key overwrites the earlier value.
                    jp.nextToken();
                }
                // Fails with a wrong-token exception unless the loop stopped on the closing brace.
                if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                    throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
                }
                return new InternalDestination(type, destinationId, destinationText, csId, iconUrl,
                    isDefault, nodeIds, tabs, tabSpacing, brandingLogoUrl, visibilityWindow);
            }
            catch (Throwable t) {
                // Checked exceptions from the parser leave unchanged through rethrow even though
                // this overload declares none.
                throw rethrow(t);
            }
        }

        // Rethrows any throwable, including checked ones, without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }
    }
}
