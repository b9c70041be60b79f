/*
 * Holds a styled title, a styled subtitle and a list of action groups, and converts them to and
 * from JSON and an Android Parcel. Each group is written and read through ActionGroup's own
 * serializer, deserializer and CREATOR, so a Selection's JSON nests every group's actions inside
 * it. The Deserializer gathers the keys in any order and passes them to the private constructor,
 * where only the groups go through checkRequired. writeToParcel and CREATOR must keep the same
 * field order.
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

/**
 * Selection represents titled groups of actions.
 *
 */
public class Selection extends BaseMediaBrowseModel {
    static final String PROP_TITLE = "title";
    static final String PROP_SUB_TITLE = "subTitle";
    static final String PROP_GROUPS = "groups";

    public static class Serializer extends JsonSerializer<Selection> {
        private static Serializer sInstance;

        /**
         * Creates the serializer on the first call and returns that same instance afterwards.
         */
        public static Selection.Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Selection.Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(
                Selection value,
                JsonGenerator gen,
                SerializerProvider serializers
        ) throws IOException {
            // A null selection becomes a JSON null.
            if (value == null) {
                gen.writeNull();
            } else {
                gen.writeStartObject();
                gen.writeFieldName(PROP_TITLE);
                StyledText.Serializer.getInstance().serialize(value.mTitle, gen, serializers);
                gen.writeFieldName(PROP_SUB_TITLE);
                StyledText.Serializer.getInstance().serialize(value.mSubTitle, gen, serializers);
                gen.writeFieldName(PROP_GROUPS);
                // Each element of the groups list is written as a full object by ActionGroup's
                // serializer, including that group's actions array.
                SerializationUtils.writeArray(
                        value.mGroups, gen, serializers, ActionGroup.Serializer.getInstance());
                gen.writeEndObject();
            }
        }
    }

    public static class Deserializer extends JsonDeserializer<Selection> {
        private static Deserializer sInstance;

        public static Selection.Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Selection.Deserializer();
            }
            return sInstance;
        }

        @Override
        public Selection deserialize(
                JsonParser p,
                DeserializationContext ctxt
        ) throws IOException {
            // The current token is null when parsing has not started yet
            if (p.getCurrentToken() == null) p.nextToken();

            // Skips an opening brace so the field loop starts on the first key.
            if (p.getCurrentToken() == JsonToken.START_OBJECT) {
                p.nextToken();
            }

            // Absent keys keep null, so input with only "groups" gives a null title and a null
            // subtitle.
            StyledText title = null;
            StyledText subTitle = null;
            List<ActionGroup> groups = null;

            // Each pass handles one key and its value; the nextToken at the end moves to the next
            // key or to the closing brace.
            while (p.getCurrentToken() == JsonToken.FIELD_NAME) {
                String key = p.getCurrentName();
                switch (key) {
                    case PROP_TITLE:
                        title = (StyledText) SerializationUtils
                                .readObject(p, ctxt, StyledText.Deserializer.getInstance());
                        break;
                    case PROP_SUB_TITLE:
                        subTitle = (StyledText) SerializationUtils
                                .readObject(p, ctxt, StyledText.Deserializer.getInstance());
                        break;
                    case PROP_GROUPS:
                        // Every array element goes to ActionGroup's deserializer, so that class's
                        // unknown-key and closing-brace checks apply to each group.
                        groups = SerializationUtils
                                .readArray(p, ctxt, ActionGroup.Deserializer.getInstance());
                        break;
                    default:
                        // The context's configuration decides whether an unknown key is an error;
                        // if this returns, skipNext is called on the value before the loop
                        // continues.
                        ctxt.reportUnknownProperty(null, key, this);
                        SerializationUtils.skipNext(p, ctxt);
                        break;
                }
                p.nextToken();
            }

            // The loop exits on the first non-key token; any token except the closing brace is
            // reported as a wrong token.
            if (p.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(p, JsonToken.END_OBJECT, null);
            }

            return new Selection(title, subTitle, groups);
        }
    }

    /**
     * Title and subtitle have the same type, so only their order tells them apart. Swapping either
     * the reads here or the writes in writeToParcel would exchange the two.
     */
    public static final Parcelable.Creator<Selection> CREATOR = new Parcelable.Creator<Selection>() {
        public Selection createFromParcel(Parcel source) {
            return new Selection(
                    /* title */ (StyledText) source.readParcelable(StyledText.class.getClassLoader()),
                    /* subTitle */ (StyledText) source.readParcelable(StyledText.class.getClassLoader()),
                    /* groups */ source.createTypedArrayList(ActionGroup.CREATOR));
        }

        public Selection[] newArray(int size) {
            return new Selection[size];
        }
    };

    /**
     * The one construction path for Jackson, the Deserializer and CREATOR. Title and subtitle are
     * stored as given, while groups pass through checkRequired.
     */
    @JsonCreator
    private Selection(
            @JsonProperty(PROP_TITLE) StyledText title,
            @JsonProperty(PROP_SUB_TITLE) StyledText subTitle,
            @JsonProperty(PROP_GROUPS) List<ActionGroup> groups
    ) {
        mTitle = title;
        mSubTitle = subTitle;
        mGroups = checkRequired(groups, "groups");
    }

    protected final StyledText mTitle;
    protected final StyledText mSubTitle;
    protected final List<ActionGroup> mGroups;

    @JsonProperty(PROP_TITLE)
    public StyledText getTitle() {
        return mTitle;
    }

    @JsonProperty(PROP_SUB_TITLE)
    public StyledText getSubTitle() {
        return mSubTitle;
    }

    @JsonProperty(PROP_GROUPS)
    public List<ActionGroup> getGroups() {
        return mGroups;
    }

    /**
     * checkEquality picks the base class's equals or its equalsContent. Then title, subtitle and
     * the groups list are compared, a null matching only a null, with the groups compared element
     * by element through ActionGroup.equals.
     */
    private boolean equalsWithOptions(
            Object o, boolean checkEquality) {
        if (this == o) return true;
        if (!(o instanceof Selection)) return false;
        if (checkEquality && !super.equals(o)) return false;
        if (!checkEquality && !super.equalsContent(o)) return false;
        Selection selection = (Selection) o;
        if (mTitle != null ? !mTitle.equals(selection.mTitle) : selection.mTitle != null)
            return false;
        if (mSubTitle != null ? !mSubTitle.equals(selection.mSubTitle) : selection.mSubTitle != null)
            return false;
        return mGroups != null ? mGroups.equals(selection.mGroups) : selection.mGroups == null;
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
        dest.writeParcelable(mTitle, flags);
        dest.writeParcelable(mSubTitle, flags);
        // writeTypedList calls each group's own writeToParcel, and CREATOR reads the groups back
        // with ActionGroup.CREATOR.
        dest.writeTypedList(mGroups);
    }

}
