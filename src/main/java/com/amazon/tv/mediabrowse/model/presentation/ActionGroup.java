/*
 * Holds a list of actions together with a text string, a styled label and a horizontal flag, and
 * converts it to and from JSON and an Android Parcel. The nested Serializer writes the four fields
 * in a fixed order, handing the label to the StyledText serializer and the list to the Action
 * serializer. The Deserializer reads the fields in any order into locals and then calls the
 * private constructor. CREATOR rebuilds the object from a Parcel by reading the fields in the
 * order writeToParcel wrote them. equals and equalsContent share one helper that differs only in
 * which base-class check it runs.
 */
package com.amazon.tv.mediabrowse.model.presentation;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;
import com.amazon.tv.mediabrowse.model.StyledText;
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
 * ActionGroup represents a group of Actions.
 *
 */
public class ActionGroup extends BaseMediaBrowseModel {
    static final String PROP_TEXT = "text";
    static final String PROP_LABEL = "label";
    static final String PROP_ACTIONS = "actions";
    static final String PROP_IS_HORIZONTAL = "isHorizontal";

    public static class Serializer extends JsonSerializer<ActionGroup> {
        private static Serializer sInstance;

        /**
         * Creates the instance on the first call and returns that same instance on every later
         * call; Selection's serializer also goes through this method to write each group.
         */
        public static ActionGroup.Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new ActionGroup.Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(
                ActionGroup value,
                JsonGenerator gen,
                SerializerProvider serializers
        ) throws IOException {
            // A null group is written as a JSON null, not as an empty object.
            if (value == null) {
                gen.writeNull();
            } else {
                gen.writeStartObject();
                gen.writeFieldName(PROP_TEXT);
                gen.writeString(value.mText);
                gen.writeFieldName(PROP_LABEL);
                StyledText.Serializer.getInstance().serialize(value.mLabel, gen, serializers);
                gen.writeFieldName(PROP_ACTIONS);
                SerializationUtils.writeArray(
                        value.mActions, gen, serializers, Action.Serializer.getInstance());
                gen.writeFieldName(PROP_IS_HORIZONTAL);
                gen.writeBoolean(value.mIsHorizontal);
                gen.writeEndObject();
            }
        }
    }

    public static class Deserializer extends JsonDeserializer<ActionGroup> {
        private static Deserializer sInstance;

        public static ActionGroup.Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new ActionGroup.Deserializer();
            }
            return sInstance;
        }

        @Override
        public ActionGroup deserialize(
                JsonParser p,
                DeserializationContext ctxt
        ) throws IOException {
            // The current token is null when parsing has not started yet
            if (p.getCurrentToken() == null) p.nextToken();

            // Steps over an opening brace so the loop starts on the first field name; if the
            // parser is already on a field name, nothing is skipped.
            if (p.getCurrentToken() == JsonToken.START_OBJECT) {
                p.nextToken();
            }

            // Fields missing from the JSON keep these defaults, so {"actions": []} gives a null
            // text, a null label and a false flag.
            String text = null;
            StyledText label = null;
            List<Action> actions = null;
            boolean isHorizontal = false;

            // Each pass starts on a field name: the case reads the value, which moves the parser
            // onto it, and the nextToken at the bottom moves on to the next field name or the
            // closing brace.
            while (p.getCurrentToken() == JsonToken.FIELD_NAME) {
                String key = p.getCurrentName();
                switch (key) {
                    case PROP_TEXT:
                        // nextTextValue returns null when the value is not a string, so "text": 5
                        // leaves text null.
                        text = p.nextTextValue();
                        break;
                    case PROP_LABEL:
                        label = (StyledText) SerializationUtils
                                .readObject(p, ctxt, StyledText.Deserializer.getInstance());
                        break;
                    case PROP_ACTIONS:
                        actions = SerializationUtils
                                .readArray(p, ctxt, Action.Deserializer.getInstance());
                        break;
                    case PROP_IS_HORIZONTAL:
                        // nextBooleanValue gives null for anything other than true or false, and
                        // toBoolean turns null into false, so "isHorizontal": null reads as false.
                        isHorizontal = BooleanUtils.toBoolean(p.nextBooleanValue());
                        break;
                    default:
                        // The context's configuration decides whether an unknown key fails here;
                        // if the call returns, the value goes to skipNext before the loop
                        // advances.
                        ctxt.reportUnknownProperty(null, key, this);
                        SerializationUtils.skipNext(p, ctxt);
                        break;
                }
                p.nextToken();
            }

            // The loop stops on the first token that is not a field name. Anything other than the
            // closing brace is reported as a wrong token, for example a top-level '[' that never
            // enters the loop.
            if (p.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(p, JsonToken.END_OBJECT, null);
            }

            return new ActionGroup(text, label, actions, isHorizontal);
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes: text, label, actions, then the flag as an
     * int, where only 1 counts as true.
     */
    public static final Parcelable.Creator<ActionGroup> CREATOR = new Parcelable.Creator<ActionGroup>() {
        public ActionGroup createFromParcel(Parcel source) {
            return new ActionGroup(
                    /* text */ source.readString(),
                    /* label */ (StyledText) source.readParcelable(StyledText.class.getClassLoader()),
                    /* actions */ source.createTypedArrayList(Action.CREATOR),
                    /* isHorizontal */ source.readInt() == 1);
        }

        public ActionGroup[] newArray(int size) {
            return new ActionGroup[size];
        }
    };

    /**
     * This is the only construction path, used by Jackson, the Deserializer and CREATOR. Text and
     * label are stored as given, while actions and isHorizontal pass through the base class's
     * checkRequired.
     */
    @JsonCreator
    private ActionGroup(
            @JsonProperty(PROP_TEXT) String text,
            @JsonProperty(PROP_LABEL) StyledText label,
            @JsonProperty(PROP_ACTIONS) List<Action> actions,
            @JsonProperty(PROP_IS_HORIZONTAL) boolean isHorizontal
    ) {
        mText = text;
        mLabel = label;
        mActions = checkRequired(actions, "actions");
        mIsHorizontal = checkRequired(isHorizontal, "isHorizontal");
    }

    protected final String mText;
    protected final List<Action> mActions;
    protected final StyledText mLabel;
    protected final boolean mIsHorizontal;

    @JsonProperty(PROP_TEXT)
    public String getText() {
        return mText;
    }

    @JsonProperty(PROP_ACTIONS)
    public List<Action> getActions() {
        return mActions;
    }

    @JsonProperty(PROP_LABEL)
    public StyledText getLabel() {
        return mLabel;
    }

    @JsonProperty(PROP_IS_HORIZONTAL)
    public boolean getIsHorizontal() {
        return mIsHorizontal;
    }

    /**
     * With checkEquality true the base class's equals runs; with false its equalsContent runs. In
     * both modes the four fields are then compared, a null matching only a null, and the actions
     * compared element by element through List.equals.
     */
    private boolean equalsWithOptions(
            Object o, boolean checkEquality) {
        if (this == o) return true;
        if (!(o instanceof ActionGroup)) return false;
        if (checkEquality && !super.equals(o)) return false;
        if (!checkEquality && !super.equalsContent(o)) return false;
        ActionGroup that = (ActionGroup) o;
        if (mText != null ? !mText.equals(that.mText) : that.mText != null) return false;
        if (mLabel != null ? !mLabel.equals(that.mLabel) : that.mLabel != null) return false;
        if (mActions != null ? !mActions.equals(that.mActions) : that.mActions != null) return false;
        return mIsHorizontal == that.mIsHorizontal;
    }

    @Override
    public boolean equals(Object o) {
        return equalsWithOptions(o, true);
    }

    @Override
    public boolean equalsContent(Object o) {
        return equalsWithOptions(o, false);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mText);
        dest.writeParcelable(mLabel, flags);
        // Pairs with createTypedArrayList in CREATOR. If the order of these four writes changes
        // without a matching change in CREATOR, every later field is misread.
        dest.writeTypedList(mActions);
        dest.writeInt(mIsHorizontal ? 1 : 0);
    }

}
