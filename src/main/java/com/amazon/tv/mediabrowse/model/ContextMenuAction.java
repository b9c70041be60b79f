/*
 * Models one context menu entry: a display label paired with the BaseAction it triggers. Objects
 * come from the Jackson-annotated constructor, the Parcelable CREATOR or the hand-written
 * Deserializer, all of which go through the private constructor so both fields pass checkRequired.
 * The nested action is delegated to BaseAction's serializer, deserializer and parcel support, and
 * ContextMenu uses this class's counterparts for each element of its actions list.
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

/**
 * Context Menu Action
 */
public class ContextMenuAction extends BaseMediaBrowseModel {
    // JSON property names
    static final String PROP_ACTION = "action";
    static final String PROP_LABEL = "label";
    protected final BaseAction mAction;
    protected final String mLabel;

    /**
     * Label is checked before action, each with its JSON property name passed to checkRequired.
     */
    @JsonCreator
    private ContextMenuAction(@JsonProperty("label") String label,
                              @JsonProperty("action") BaseAction action) {
        this.mLabel = checkRequired(label, PROP_LABEL);
        this.mAction = checkRequired(action, PROP_ACTION);
    }

    /**
     * checkSuper chooses between super.equals and super.equalsContent for inherited state; label
     * and action are then compared null-safely, with the action using BaseAction.equals in both
     * modes.
     */
    private boolean equalsWithOptions(Object obj, boolean checkSuper) {
        if (this == obj)
            return true;
        if (!(obj instanceof ContextMenuAction))
            return false;

        if (checkSuper && !super.equals(obj))
            return false;
        if (!checkSuper && !super.equalsContent(obj))
            return false;

        ContextMenuAction that = (ContextMenuAction) obj;

        if (mLabel == null ? that.mLabel != null : !mLabel.equals(that.mLabel))
            return false;
        if (mAction == null ? that.mAction != null : !mAction.equals(that.mAction))
            return false;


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

    /**
     * The target action
     */
    @JsonProperty(PROP_ACTION)
    public BaseAction getAction() {
        return mAction;
    }

    /**
     * A display name for the menu item
     */
    @JsonProperty(PROP_LABEL)
    public String getLabel() {
        return mLabel;
    }

    /**
     * Label first, then action; CREATOR reads them back in this same order.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.mLabel);
        // writeParcelable records the concrete class, so the reader can rebuild whichever
        // BaseAction subtype was stored.
        out.writeParcelable(this.mAction, flags);
    }

    public static final Parcelable.Creator<ContextMenuAction> CREATOR = new Parcelable.Creator<ContextMenuAction>() {
        public ContextMenuAction createFromParcel(Parcel source) {
            // readParcelable needs a class loader that can find the stored BaseAction subclass;
            // BaseAction's own loader is supplied for that.
            return new ContextMenuAction(source.readString(),// label
                    source.readParcelable(BaseAction.class.getClassLoader())// action
            );
        }

        public ContextMenuAction[] newArray(int size) {
            return new ContextMenuAction[size];
        }
    };

    public static class Serializer extends JsonSerializer<ContextMenuAction> {
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(ContextMenuAction value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            if (value == null) {
                jgen.writeNull();
            } else {
                jgen.writeStartObject();
                {
                    jgen.writeFieldName(PROP_LABEL);
                    jgen.writeString(value.mLabel);
                }
                {
                    jgen.writeFieldName(PROP_ACTION);
                    // The action is written by calling BaseAction's serializer directly, not
                    // looked up through the provider.
                    BaseAction.Serializer.getInstance().serialize(value.mAction, jgen, provider);
                }
                jgen.writeEndObject();
            }
        }
    }

    /**
     * Unlike ContextMenu.Deserializer, no "type" field is expected; any field other than label and
     * action is reported as unknown and skipped.
     */
    public static class Deserializer extends JsonDeserializer<ContextMenuAction> {
        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public ContextMenuAction deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // Works whether the parser is before the object, on its opening brace or already on
            // the first field name.
            if (jp.getCurrentToken() == null)
                jp.nextToken();
            if (jp.getCurrentToken() == JsonToken.START_OBJECT)
                jp.nextToken();

            String label = null;
            BaseAction action = null;

            // The loop stops at the first token that is not a field name, and the check below then
            // demands END_OBJECT.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String fieldName = jp.getCurrentName();
                switch (fieldName) {
                    case PROP_LABEL: {
                        label = jp.nextTextValue();
                    }
                    break;
                    case PROP_ACTION: {
                        // The nested action object is read through SerializationUtils.readObject
                        // with BaseAction's deserializer.
                        action = SerializationUtils.readObject(jp, ctxt, BaseAction.Deserializer.getInstance());
                    }
                    break;
                    default: {
                        ctxt.reportUnknownProperty(null, fieldName, this);
                        SerializationUtils.skipNext(jp, ctxt);
                    }
                    break;
                }
                jp.nextToken();
            }
            if (jp.getCurrentToken() != JsonToken.END_OBJECT)
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);

            // A missing label or action stays null and reaches checkRequired in the constructor;
            // errors propagate as declared IOException, with no wrapping.
            return new ContextMenuAction(label,// label
                    action// action
            );
        }
    }
}
