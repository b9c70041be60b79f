/*
 * Pairs a required action with the required time window in which it is visible, as an immutable
 * model that travels both as a Parcel and as JSON. The private constructor is the single entry
 * point for the Jackson creator, the Parcel CREATOR and the hand-written Deserializer, and each
 * path passes both values to checkRequired. The Serializer and Deserializer hand the nested
 * objects to the BaseAction and TimeWindow codecs, so the JSON is an object with an action field
 * and a visibilityWindow field.
 */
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

import lombok.SneakyThrows;

public class ActionOverride extends BaseMediaBrowseModel {

    /**
     * These keys are shared by the Jackson annotations, the Serializer and the Deserializer
     * switch. Renaming one changes the JSON contract on every path at once.
     */
    static final String PROP_ACTION = "action";
    static final String PROP_VISIBILITY_WINDOW = "visibilityWindow";

    protected final BaseAction mAction;
    protected final TimeWindow mVisibilityWindow;

    @JsonCreator
    private ActionOverride(@JsonProperty(PROP_ACTION) BaseAction action,
            @JsonProperty(PROP_VISIBILITY_WINDOW) TimeWindow visibilityWindow) {
        mAction = checkRequired(action, PROP_ACTION);
        mVisibilityWindow = checkRequired(visibilityWindow, PROP_VISIBILITY_WINDOW);
    }

    /**
     * Shared body of equals and equalsContent. The flag only selects whether super.equals or
     * super.equalsContent must pass first. The action and the window are then compared null-safely
     * in the same way in both modes.
     */
    private boolean equalsWithOptions(Object obj, boolean isExtEquals) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof ActionOverride)) {
            return false;
        }

        if (isExtEquals && !super.equals(obj)) {
            return false;
        }
        if (!isExtEquals && !super.equalsContent(obj)) {
            return false;
        }

        ActionOverride other = (ActionOverride) obj;

        if (mAction == null ? other.mAction != null : !mAction.equals(other.mAction)) {
            return false;
        }
        if (mVisibilityWindow == null ? other.mVisibilityWindow != null : !mVisibilityWindow.equals(other.mVisibilityWindow)) {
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

    @JsonProperty(PROP_ACTION)
    public BaseAction getAction() {
        return mAction;
    }

    @JsonProperty(PROP_VISIBILITY_WINDOW)
    public TimeWindow getVisibilityWindow() {
        return mVisibilityWindow;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // CREATOR must read in this same order, action first and then the window. Swapping either
        // side would put a TimeWindow into the BaseAction slot.
        dest.writeParcelable(mAction, flags);
        dest.writeParcelable(mVisibilityWindow, flags);
    }

    public static final Parcelable.Creator<ActionOverride> CREATOR = new Parcelable.Creator<ActionOverride>() {
        @Override
        public ActionOverride createFromParcel(Parcel source) {
            // Each readParcelable gets the class loader of the expected type so that the class
            // stored in the parcel can be resolved while unmarshalling.
            return new ActionOverride(source.<BaseAction>readParcelable(BaseAction.class.getClassLoader()),
                source.<TimeWindow>readParcelable(TimeWindow.class.getClassLoader()));
        }

        @Override
        public ActionOverride[] newArray(int size) {
            return new ActionOverride[size];
        }
    };

    public static class Serializer extends JsonSerializer<ActionOverride> {

        private static Serializer sInstance;

        /**
         * The instance is created on the first call and reused after that.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(ActionOverride value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException {
            if (value == null) {
                jgen.writeNull();
                return;
            }

            jgen.writeStartObject();
            jgen.writeFieldName(PROP_ACTION);
            // Nested values are written by each field type's own serializer, giving {"action":
            // ..., "visibilityWindow": ...} with whatever shape those serializers produce.
            BaseAction.Serializer.getInstance().serialize(value.mAction, jgen, provider);
            jgen.writeFieldName(PROP_VISIBILITY_WINDOW);
            TimeWindow.Serializer.getInstance().serialize(value.mVisibilityWindow, jgen, provider);
            jgen.writeEndObject();
        }

    }

    public static class Deserializer extends JsonDeserializer<ActionOverride> {

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        @SneakyThrows
        public ActionOverride deserialize(JsonParser jp, DeserializationContext ctxt) {
            BaseAction action = null;
            TimeWindow visibilityWindow = null;

            // On a fresh parser no token is current yet, so the first token is fetched. A parser
            // that is already on START_OBJECT is then stepped onto its first field name.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }

            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }

            // The loop runs while the parser is on a field name. Each case consumes that field's
            // value, and the nextToken at the bottom moves to the next field name or to
            // END_OBJECT. A field that is absent from the input leaves its local null, and that
            // null goes on to the constructor.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String field = jp.getCurrentName();
                switch (field) {
                    case ActionOverride.PROP_ACTION:
                        action = (BaseAction) SerializationUtils.readObject(jp, ctxt,
                                BaseAction.Deserializer.getInstance());
                        break;

                    case ActionOverride.PROP_VISIBILITY_WINDOW:
                        visibilityWindow = (TimeWindow) SerializationUtils.readObject(jp, ctxt,
                                TimeWindow.Deserializer.getInstance());
                        break;

                    default:
                        // Jackson's reportUnknownProperty throws when the context fails on unknown
                        // properties. Otherwise the value is skipped and the loop continues.
                        ctxt.reportUnknownProperty(null, field, this);
                        SerializationUtils.skipNext(jp, ctxt);
                        break;
                }

                jp.nextToken();
            }

            // Any other token here, such as a bare string where an object was expected, ends
            // parsing with a wrong-token error.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }

            return new ActionOverride(action, visibilityWindow);
        }

    }

}
