/*
 * TileAction pairs a required default action with an optional list of action overrides. It
 * converts to and from JSON through its own Serializer and Deserializer, which delegate each
 * nested object to the matching classes of BaseAction and ActionOverride. It also goes through an
 * Android Parcel, where writeToParcel and CREATOR must agree on the order: the default action
 * first, then the override list.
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
import java.util.List;

import lombok.SneakyThrows;

public class TileAction extends BaseMediaBrowseModel {
    protected final List<ActionOverride> mOverrides;
    protected final BaseAction mDefaultAction;
    static final String PROP_OVERRIDES = "overrides";
    static final String PROP_DEFAULT_ACTION = "defaultAction";

    /**
     * defaultAction goes through checkRequired, while overrides is kept as given and may be null,
     * which the deserializer passes when the "overrides" key is absent.
     */
    @JsonCreator
    private TileAction(@JsonProperty("defaultAction") BaseAction defaultAction, @JsonProperty("overrides") List<ActionOverride> overrides) {
        this.mDefaultAction = checkRequired(defaultAction, "defaultAction");
        this.mOverrides = overrides;
    }

    @Override
    public boolean equals(Object otherObject) {
        return equalsWithOptions(otherObject, true);
    }

    @Override
    public boolean equalsContent(Object otherObject) {
        return equalsWithOptions(otherObject, false);
    }

    /**
     * The flag chooses between the superclass's equals and its equalsContent, and then the default
     * action and the override list are compared null-safely.
     */
    private boolean equalsWithOptions(Object otherObject, boolean useSuperEquals) {
        if (this == otherObject) {
            return true;
        }
        if (!(otherObject instanceof TileAction)) {
            return false;
        }
        if (useSuperEquals && !super.equals(otherObject)) {
            return false;
        }
        if (!useSuperEquals && !super.equalsContent(otherObject)) {
            return false;
        }
        TileAction tileAction = (TileAction) otherObject;
        if (this.mDefaultAction != null) {
            if (!this.mDefaultAction.equals(tileAction.mDefaultAction)) {
                return false;
            }
        } else if (tileAction.mDefaultAction != null) {
            return false;
        }
        // Override lists are compared with List.equals, so two lists that hold the same overrides
        // in a different order are not equal.
        if (this.mOverrides != null) {
            return this.mOverrides.equals(tileAction.mOverrides);
        }
        if (tileAction.mOverrides != null) {
            return false;
        }
        return true;
    }

    @JsonProperty("overrides")
    public List<ActionOverride> getOverrides() {
        return this.mOverrides;
    }

    @JsonProperty("defaultAction")
    public BaseAction getDefaultAction() {
        return this.mDefaultAction;
    }

    public static class Serializer extends JsonSerializer<TileAction> {
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(TileAction value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            if (value == null) {
                jgen.writeNull();
                return;
            }
            // Both keys are always written, and each nested value is left to its own serializer.
            // The overrides go element by element through writeArray with ActionOverride's
            // serializer.
            jgen.writeStartObject();
            jgen.writeFieldName("defaultAction");
            BaseAction.Serializer.getInstance().serialize(value.mDefaultAction, jgen, provider);
            jgen.writeFieldName("overrides");
            SerializationUtils.writeArray(value.mOverrides, jgen, provider, ActionOverride.Serializer.getInstance());
            jgen.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<TileAction> {
        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        @SneakyThrows
        public TileAction deserialize(JsonParser jp, DeserializationContext ctxt) {
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            List<ActionOverride> overrides = null;
            BaseAction defaultAction = null;
            // The first switch maps the key to an index, and unknown keys keep -1. The second
            // switch reads the value for that index. For
            // {"overrides":[...],"defaultAction":{...}}, the key order does not matter, because
            // each value lands in its own local variable.
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                byte b = -1;
                String currentName = jp.getCurrentName();
                switch (currentName) {
                    case "defaultAction":
                        b = 0;
                        break;
                    case "overrides":
                        b = 1;
                        break;
                }
                switch (b) {
                    case 0:
                        defaultAction = (BaseAction) SerializationUtils.readObject(jp, ctxt, BaseAction.Deserializer.getInstance());
                        break;
                    case 1:
                        overrides = SerializationUtils.readArray(jp, ctxt, ActionOverride.Deserializer.getInstance());
                        break;
                    default:
                        // Jackson's context decides whether an unknown key raises an error. If it
                        // does not, skipNext steps over the value before the loop's nextToken
                        // moves on.
                        ctxt.reportUnknownProperty(null, jp.getCurrentName(), this);
                        SerializationUtils.skipNext(jp, ctxt);
                        break;
                }
                jp.nextToken();
            }
            // Reaching any token other than END_OBJECT means the object did not close right after
            // its last field, and the resulting exception escapes through @SneakyThrows.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            return new TileAction(defaultAction, overrides);
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The default action is written as a Parcelable and the overrides as a typed list. CREATOR
        // reads them back in the same order, using BaseAction's class loader and
        // ActionOverride.CREATOR.
        out.writeParcelable(this.mDefaultAction, flags);
        out.writeTypedList(this.mOverrides);
    }

    public static final Parcelable.Creator<TileAction> CREATOR = new Parcelable.Creator<TileAction>() {
        @Override
        public TileAction createFromParcel(Parcel in) {
            return new TileAction((BaseAction) in.readParcelable(BaseAction.class.getClassLoader()), in.createTypedArrayList(ActionOverride.CREATOR));
        }

        @Override
        public TileAction[] newArray(int size) {
            return new TileAction[size];
        }
    };
}
