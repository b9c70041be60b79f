/*
 * Models a menu with a required title string and a required list of ContextMenuAction entries,
 * convertible to and from an Android Parcel and to and from JSON through its nested Serializer and
 * Deserializer. The constructor is private, so instances come only from CREATOR, Jackson's
 * @JsonCreator binding or the nested Deserializer. Each of these hands both values to
 * checkRequired. The two equality methods share one field comparison and differ only in which
 * base-class check they require.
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

public class HydratedContextMenu extends BaseMediaBrowseModel
{
    /**
     * Reads the title string and then the action list, matching the order writeToParcel uses.
     * Swapping the two calls would misread the parcel.
     */
    public static final Parcelable.Creator<HydratedContextMenu> CREATOR = new Parcelable.Creator<HydratedContextMenu>()
    {
        @Override
        public HydratedContextMenu createFromParcel(final Parcel src)
        {
            return new HydratedContextMenu(
                src.readString(),
                src.createTypedArrayList(ContextMenuAction.CREATOR));
        }

        @Override
        public HydratedContextMenu[] newArray(final int size)
        {
            return new HydratedContextMenu[size];
        }
    };

    /**
     * Package-private key names shared by the annotations, the getters, the Serializer and the
     * Deserializer.
     */
    static final String PROP_TITLE = "title";
    static final String PROP_ACTIONS = "actions";

    @JsonCreator
    private HydratedContextMenu(
        @JsonProperty(PROP_TITLE) final String title,
        @JsonProperty(PROP_ACTIONS) final List<ContextMenuAction> actions)
    {
        // Both fields, not only one, go through checkRequired before being stored.
        mTitle = checkRequired(title, PROP_TITLE);
        mActions = checkRequired(actions, PROP_ACTIONS);
    }

    /**
     * Identity short-circuits first. The flag then picks the base-class equals or equalsContent,
     * and the title and actions are compared null-safely. The list is compared with List.equals,
     * so the order of the actions counts.
     */
    private boolean equalsWithOptions(final Object obj, final boolean alsoCompareObjectId)
    {
        if (this == obj) { return true; }
        if (!(obj instanceof HydratedContextMenu)) { return false; }
        if (alsoCompareObjectId && !super.equals(obj)) { return false; }
        if (!alsoCompareObjectId && !super.equalsContent(obj)) { return false; }

        final HydratedContextMenu otherHydratedContextMenu = (HydratedContextMenu) obj;
        if (mTitle == null ? otherHydratedContextMenu.mTitle != null : !mTitle.equals(otherHydratedContextMenu.mTitle)) { return false; }
        if (mActions == null ? otherHydratedContextMenu.mActions != null : !mActions.equals(otherHydratedContextMenu.mActions)) { return false; }

        return true;
    }
    
    @Override
    public boolean equals(final Object obj)
    {
        return equalsWithOptions(obj, true);
    }
    
    @Override
    public boolean equalsContent(final Object obj)
    {
        return equalsWithOptions(obj, false);
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        dest.writeString(mTitle);
        dest.writeTypedList(mActions);
    }

    @JsonProperty(PROP_ACTIONS)
    public List<ContextMenuAction> getActions()
    {
        return mActions;
    }
    
    @JsonProperty(PROP_TITLE)
    public String getTitle()
    {
        return mTitle;
    }

    protected final String mTitle;
    protected final List<ContextMenuAction> mActions;

    public static class Serializer extends JsonSerializer<HydratedContextMenu>
    {
        public static Serializer getInstance()
        {
            // Creates the serializer on the first call and returns that same object afterwards.
            if (sInstance == null) { sInstance = new Serializer(); }
            return sInstance;
        }

        @Override
        public void serialize(final HydratedContextMenu value, final JsonGenerator jg, final SerializerProvider sp) throws IOException
        {
            if (value == null)
            {
                jg.writeNull();
                return;
            }

            // Writes the title and then the actions. The action array goes through
            // SerializationUtils, with the ContextMenuAction serializer applied to each element.
            jg.writeStartObject();

            jg.writeFieldName(PROP_TITLE);
            jg.writeString(value.mTitle);

            jg.writeFieldName(PROP_ACTIONS);
            SerializationUtils.writeArray(value.mActions, jg, sp, ContextMenuAction.Serializer.getInstance());

            jg.writeEndObject();
        }

        private static Serializer sInstance;
    }

    public static class Deserializer extends JsonDeserializer<HydratedContextMenu>
    {
        public static Deserializer getInstance()
        {
            if (sInstance == null) { sInstance = new Deserializer(); }
            return sInstance;
        }

        @Override
        public HydratedContextMenu deserialize(final JsonParser parser, final DeserializationContext dc) throws IOException
        {
            // Lets the method start before the first token, on START_OBJECT, or directly on a
            // field name.
            if (parser.getCurrentToken() == null) { parser.nextToken(); }
            if (parser.getCurrentToken() == JsonToken.START_OBJECT) { parser.nextToken(); }

            String title = null;
            List<ContextMenuAction> actions = null;

            while (parser.getCurrentToken() == JsonToken.FIELD_NAME)
            {
                final String name = parser.getCurrentName();
                switch (name)
                {
                case PROP_TITLE:
                    // nextTextValue advances to the value and returns it only when it is a JSON
                    // string. A number, boolean or null leaves title null, with the parser on that
                    // value for the nextToken below to pass.
                    title = parser.nextTextValue();
                    break;

                case PROP_ACTIONS:
                    actions = SerializationUtils.readArray(parser, dc, ContextMenuAction.Deserializer.getInstance());
                    break;

                default:
                    // An unknown key is reported to the context and, if that returns, its value is
                    // skipped so the loop continues at the next key.
                    dc.reportUnknownProperty(null, name, this);
                    SerializationUtils.skipNext(parser, dc);
                    break;
                }
                parser.nextToken();
            }

            // The loop exits on any non-field token. Only END_OBJECT is accepted, so a malformed
            // object surfaces as an error here.
            if (parser.getCurrentToken() != JsonToken.END_OBJECT)
            {
                throw dc.wrongTokenException(parser, JsonToken.END_OBJECT, null);
            }

            return new HydratedContextMenu(title, actions);
        }

        private static Deserializer sInstance;
    }
}
