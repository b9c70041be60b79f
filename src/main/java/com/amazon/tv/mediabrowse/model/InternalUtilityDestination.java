/*
 * Models a destination that adds a required Tab to the base Destination fields and converts to and
 * from JSON and Android Parcels. Jackson, the nested Deserializer and CREATOR all build instances
 * through the one private constructor. The Serializer writes "type" first, because the
 * Deserializer's entry method reads "type" only as the first field and then reads the remaining
 * fields in any order. CREATOR reads values in exactly the order writeToParcel writes them. equals
 * and equalsContent share one comparison that differs only in which base-class check runs.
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

public class InternalUtilityDestination extends Destination {

    /**
     * Expected value of the "type" field. On a mismatch during JSON reading the Deserializer only
     * logs it and still builds the object with the type it read.
     */
    public static final String TYPE = "com.amazon.mediabrowse.internalutilitydestination@1";
    static final String PROP_TAB = "tab";
    /**
     * Set once in the constructor after checkRequired validates it under the name PROP_TAB, and
     * never reassigned.
     */
    protected final Tab mTab;

    /**
     * Single construction path for Jackson, the Deserializer and CREATOR. The base fields go to
     * Destination first, then the tab is validated.
     */
    @JsonCreator
    private InternalUtilityDestination(@JsonProperty("type") String type, @JsonProperty("destinationId") String destinationId,
                                       @JsonProperty("destinationText") String destinationText, @JsonProperty("csId") String csId,
                                       @JsonProperty("iconUrl") String iconUrl,
                                       @JsonProperty("isDefault") boolean isDefault,
                                       @JsonProperty("nodeIds") List<String> nodeIds,
                                       @JsonProperty("visibilityWindow") TimeWindow visibilityWindow,
                                       @JsonProperty(PROP_TAB) Tab tab) {

        super(type, destinationId, destinationText, csId, iconUrl, isDefault, nodeIds, visibilityWindow);
        mTab = checkRequired(tab, PROP_TAB);
    }

    @Override
    public boolean equals(Object o) {
        return equalsWithOptions(o, true);
    }

    @Override
    public boolean equalsContent(Object o) {
        return equalsWithOptions(o, false);
    }

    /**
     * compareGuid picks between the base class's equals and equalsContent. The tab is compared the
     * same way in both modes.
     */
    private boolean equalsWithOptions(Object o,  boolean compareGuid) {
        if (this == o) return true;
        if (!(o instanceof InternalUtilityDestination)) return false;
        if (compareGuid && !super.equals(o)) return false;
        if (!compareGuid && !super.equalsContent(o)) return false;

        InternalUtilityDestination that = (InternalUtilityDestination) o;
        // Null-safe tab comparison: two null tabs count as equal, and a null tab never equals a
        // non-null one.
        if (mTab != null ? !mTab.equals(that.mTab) : that.mTab != null) return false;
        return true;
    }

    @JsonProperty(PROP_TAB)
    public Tab getTab() {
        return mTab;
    }

    public static class Serializer extends JsonSerializer<InternalUtilityDestination> {

        private static Serializer sInstance;

        /**
         * Lazily creates one shared instance on the first call and returns that same instance
         * afterwards.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(InternalUtilityDestination value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {

            if (value == null) {
                jgen.writeNull();
                return;
            }

            // Field order matters: "type" must come first so the one-argument deserialize can read
            // it back. visibilityWindow and tab are delegated to their own shared Serializers.
            jgen.writeStartObject();
            jgen.writeFieldName("type");
            jgen.writeString(value.mType);
            jgen.writeFieldName("destinationId");
            jgen.writeString(value.mDestinationId);
            jgen.writeFieldName("destinationText");
            jgen.writeString(value.mDestinationText);
            jgen.writeFieldName("csId");
            jgen.writeString(value.mCsId);
            jgen.writeFieldName("iconUrl");
            jgen.writeString(value.mIconUrl);
            jgen.writeFieldName("isDefault");
            jgen.writeBoolean(value.mIsDefault);
            jgen.writeFieldName("nodeIds");
            SerializationUtils.writeStringArray(value.mNodeIds, jgen, provider);
            jgen.writeFieldName("visibilityWindow");
            TimeWindow.Serializer.getInstance().serialize(value.mVisibilityWindow,
                    jgen, provider);
            jgen.writeFieldName(PROP_TAB);
            Tab.Serializer.getInstance().serialize(value.mTab, jgen, provider);
            jgen.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<InternalUtilityDestination> implements
                                                                                   IPolymorphicDeserializer {

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public InternalUtilityDestination deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {

            // Accepts a parser that has not been advanced yet (no current token) or one sitting on
            // START_OBJECT. Either way it ends on the first FIELD_NAME.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }

            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }

            if (jp.getCurrentToken() == JsonToken.FIELD_NAME && jp.getCurrentName().equals("type")) {

                String typeValue = jp.nextTextValue();

                if (!typeValue.equals(TYPE)) {
                    Log.e(SerializationUtils.TAG, "InternalUtilityDestination - Unexpected type: " + typeValue +
                            " - Was expecting: " + TYPE);
                }

                // Moves past the type value onto the next field name or END_OBJECT. The
                // two-argument deserialize then skips its START_OBJECT step and goes straight into
                // its field loop.
                jp.nextToken();
                return deserialize(typeValue, jp, ctxt);
            }

            // Reached when "type" is absent or is not the first field. This path logs and returns
            // null instead of throwing.
            Log.e(SerializationUtils.TAG, "InternalUtilityDestination - 'type' is required as first parameter. Got '" +
                    jp.getCurrentName() + "'");

            return null;
        }

        @Override
        public InternalUtilityDestination deserialize(String typeValue, JsonParser jp, DeserializationContext ctxt) {
            try {
                if (jp.getCurrentToken() == null) {
                    jp.nextToken();
                }

                if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                    jp.nextToken();
                }

                // Defaults for fields missing from the JSON: null for the objects and strings, and
                // false for isDefault.
                String destinationId = null;
                String destinationText = null;
                String csId = null;
                String iconUrl = null;
                boolean isDefault = false;
                List<String> nodeIds = null;
                TimeWindow visibilityWindow = null;
                Tab tab = null;

                // The loop runs while the current token is a field name. Each case must leave the
                // parser on the last token of its value, so that the nextToken in the for-update
                // lands on the next field name or on END_OBJECT. A repeated field name overwrites
                // the earlier value.
                for (; jp.getCurrentToken() == JsonToken.FIELD_NAME; jp.nextToken()) {

                    switch (jp.getCurrentName()) {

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

                            // nextBooleanValue yields null unless the value is a JSON true or
                            // false, and BooleanUtils.toBoolean maps that null to false. So
                            // "isDefault": null, for example, ends up as false.
                            isDefault = BooleanUtils.toBoolean(jp.nextBooleanValue());
                            break;

                        case "nodeIds":

                            nodeIds = SerializationUtils.readStringArray(jp, ctxt);
                            break;

                        case "visibilityWindow":

                            visibilityWindow = (TimeWindow) SerializationUtils.readObject(jp, ctxt, TimeWindow.Deserializer.getInstance());
                            break;

                        case PROP_TAB:

                            tab = (Tab) SerializationUtils.readObject(jp, ctxt, Tab.Deserializer.getInstance());
                            break;

                        default:

                            // Reports the unknown name to the context, which may throw depending
                            // on its configuration. It then skips the field's value so the loop
                            // can continue.
                            ctxt.reportUnknownProperty(null, jp.getCurrentName(), this);
                            SerializationUtils.skipNext(jp, ctxt);
                    }
                }

                // The loop stops at the first token that is not a field name, and anything other
                // than END_OBJECT there is malformed input.
                if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                    throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
                }

                // tab is still null here if the JSON had no "tab" field, in which case the
                // constructor's checkRequired deals with it.
                return new InternalUtilityDestination(typeValue, destinationId, destinationText, csId, iconUrl, isDefault,
                            nodeIds, visibilityWindow, tab);
            } catch (Throwable t) {
                // Any failure, including IOException from the parser, is rethrown unchanged even
                // though this override declares no checked exceptions.
                throw sneakyThrow(t);
            }
        }

        // Rethrows checked exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <E extends Throwable> RuntimeException sneakyThrow(Throwable t) throws E {
            throw (E) t;
        }

    }

    public static final Parcelable.Creator<InternalUtilityDestination> CREATOR = new Parcelable.Creator<InternalUtilityDestination>() {
        public InternalUtilityDestination createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads happen in parameter order and
            // must mirror writeToParcel. An int of 1 becomes true and any other value becomes
            // false.
            return new InternalUtilityDestination(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt() == 1, in.createStringArrayList(), (TimeWindow)in.readParcelable(TimeWindow.class.getClassLoader()), (Tab) in.readParcelable(Tab.class.getClassLoader()));
        }

        public InternalUtilityDestination[] newArray(int size) {
            return new InternalUtilityDestination[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is a contract with createFromParcel. Any added field must be
        // written and read at the same position in both.
        dest.writeString(mType);
        dest.writeString(mDestinationId);
        dest.writeString(mDestinationText);
        dest.writeString(mCsId);
        dest.writeString(mIconUrl);
        // Stored as an int, 1 for true and 0 for false, which CREATOR compares against 1.
        dest.writeInt(mIsDefault ? 1 : 0);
        dest.writeStringList(mNodeIds);
        dest.writeParcelable(mVisibilityWindow, flags);
        dest.writeParcelable(mTab, flags);
    }
}
