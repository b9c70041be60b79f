/*
 * Models a titled context menu holding a list of ContextMenuAction entries, on top of the
 * cached-object fields (type, text, ref, ttl, expirationTime, metaData, tags) that go to
 * CacheableObject. Instances come from Jackson through the annotated private constructor, from the
 * Parcelable CREATOR, or from the hand-written Deserializer, and every path ends in that one
 * constructor so title and actions pass checkRequired. Serializer and writeToParcel emit the same
 * nine fields in a fixed order; the parcel reader must consume them in that order, and in JSON
 * "type" has to come first. Nested actions are handled by ContextMenuAction's own serializer,
 * deserializer and CREATOR.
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
import java.util.Map;

/**
 * Context Menu
 */
public class ContextMenu extends CacheableObject {
    /**
     * Expected value of the "type" field; Deserializer only logs a mismatch and still builds the
     * object with whatever type it read.
     */
    public static final String TYPE = "com.amazon.mediabrowse.contextMenu@1";
    // JSON property names
    static final String PROP_TITLE = "title";
    static final String PROP_ACTIONS = "actions";
    /**
     * Both fields are final and set once in the constructor; getActions returns this same list
     * reference, so callers share it with the instance.
     */
    protected final String mTitle;
    protected final List<ContextMenuAction> mActions;

    /**
     * Single construction point for Jackson, the parcel CREATOR and Deserializer; the seven shared
     * fields go to CacheableObject, while title and actions are passed through checkRequired along
     * with their JSON property names.
     */
    @JsonCreator
    private ContextMenu(@JsonProperty("type") String type,
                        @JsonProperty("text") String text,
                        @JsonProperty("ref") String ref,
                        @JsonProperty("ttl") int ttl,
                        @JsonProperty("expirationTime") long expirationTime,
                        @JsonProperty("metaData") Map<String, String> metaData,
                        @JsonProperty("tags") List<String> tags,
                        @JsonProperty("title") String title,
                        @JsonProperty("actions") List<ContextMenuAction> actions) {
        super(type, text, ref, ttl, expirationTime, metaData, tags);
        this.mTitle = checkRequired(title, PROP_TITLE);
        this.mActions = checkRequired(actions, PROP_ACTIONS);
    }

    /**
     * Shared body of equals and equalsContent: checkSuper picks whether inherited state is
     * compared with super.equals or the looser super.equalsContent. Title and actions are then
     * compared null-safely, actions through List.equals, so order matters and each
     * ContextMenuAction is compared with its full equals even in content mode.
     */
    private boolean equalsWithOptions(Object obj, boolean checkSuper) {
        if (this == obj)
            return true;
        // instanceof also rejects null, so a null argument returns false before any field is read.
        if (!(obj instanceof ContextMenu))
            return false;

        if (checkSuper && !super.equals(obj))
            return false;

        if (!checkSuper && !super.equalsContent(obj))
            return false;

        ContextMenu that = (ContextMenu) obj;

        if (mTitle == null ? that.mTitle != null : !mTitle.equals(that.mTitle))
            return false;
        if (mActions == null ? that.mActions != null : !mActions.equals(that.mActions))
            return false;

        return true;
    }

    /**
     * Compare two ContextMenu objects by using all their properties.
     * <p>For even loosely compares the objects content use {@link #equalsContent(Object)}
     *
     * @param obj The reference object with which to compare.
     * @return true if this object is the same as the obj argument; false otherwise.
     */
    @Override
    public boolean equals(Object obj) {
        return equalsWithOptions(obj, true);
    }

    @Override
    public boolean equalsContent(Object obj) {
        return equalsWithOptions(obj, false);
    }

    /**
     * Context Menu Actions
     */
    @JsonProperty(PROP_ACTIONS)
    public List<ContextMenuAction> getActions() {
        return mActions;
    }

    /**
     * A User facing context menu name
     */
    @JsonProperty(PROP_TITLE)
    public String getTitle() {
        return mTitle;
    }

    /**
     * Field order here is a contract with CREATOR below: each write is matched by a read in the
     * same position, so adding or reordering a field means changing both.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mType);
        out.writeString(mText);
        out.writeString(mRef);
        out.writeInt(mTtl);
        out.writeLong(mExpirationTime);
        SerializationUtils.writeStringMapToParcel(out, mMetaData);
        out.writeStringList(mTags);
        out.writeString(this.mTitle);
        // writeTypedList stores each action through ContextMenuAction.writeToParcel without its
        // class name, which is why the reader has to supply ContextMenuAction.CREATOR.
        out.writeTypedList(this.mActions);
    }

    public static final Parcelable.Creator<ContextMenu> CREATOR = new Parcelable.Creator<ContextMenu>() {
        public ContextMenu createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so these reads happen in exactly the order
            // writeToParcel wrote the values.
            return new ContextMenu(source.readString(),// type
                    source.readString(),// text
                    source.readString(),// ref
                    source.readInt(),// ttl
                    source.readLong(),// expirationTime
                    SerializationUtils.readStringMapFromParcel(source),// metaData
                    source.createStringArrayList(),// tags
                    source.readString(),// title
                    source.createTypedArrayList(ContextMenuAction.CREATOR)// actions
            );
        }

        public ContextMenu[] newArray(int size) {
            return new ContextMenu[size];
        }
    };

    /**
     * Writes the same fields as writeToParcel, as a JSON object with "type" first; Deserializer
     * relies on that position.
     */
    public static class Serializer extends JsonSerializer<ContextMenu> {
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(ContextMenu value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            // A null menu becomes a JSON null rather than an empty object.
            if (value == null) {
                jgen.writeNull();
            } else {
                jgen.writeStartObject();
                {
                    jgen.writeFieldName("type");
                    jgen.writeString(value.mType);
                }
                {
                    jgen.writeFieldName("text");
                    jgen.writeString(value.mText);
                }
                {
                    jgen.writeFieldName("ref");
                    jgen.writeString(value.mRef);
                }
                {
                    jgen.writeFieldName("ttl");
                    jgen.writeNumber(value.mTtl);
                }
                {
                    jgen.writeFieldName("expirationTime");
                    jgen.writeNumber(value.mExpirationTime);
                }
                {
                    jgen.writeFieldName("metaData");
                    SerializationUtils.writeStringMap(value.mMetaData, jgen);
                }
                {
                    jgen.writeFieldName("tags");
                    SerializationUtils.writeStringArray(value.mTags, jgen, provider);
                }
                {
                    jgen.writeFieldName(PROP_TITLE);
                    jgen.writeString(value.mTitle);
                }
                {
                    jgen.writeFieldName(PROP_ACTIONS);
                    // Each action is written with ContextMenuAction's serializer, so nested
                    // entries use the same hand-written format that its Deserializer reads.
                    SerializationUtils.writeArray(value.mActions, jgen, provider, ContextMenuAction.Serializer.getInstance());
                }
                jgen.writeEndObject();
            }
        }
    }

    /**
     * Two entry points: the Jackson one reads and checks "type" itself, while the
     * IPolymorphicDeserializer overload receives a type the caller already read and starts at the
     * field after it.
     */
    public static class Deserializer extends JsonDeserializer<ContextMenu> implements IPolymorphicDeserializer {
        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public ContextMenu deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // Accepts a parser positioned before the object, on its opening brace, or already on
            // the first field, stepping forward only as far as needed.
            if (jp.getCurrentToken() == null)
                jp.nextToken();
            if (jp.getCurrentToken() == JsonToken.START_OBJECT)
                jp.nextToken();
            // "type" must be the first field; otherwise an error is logged and null is returned
            // without consuming the rest of the object.
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME && jp.getCurrentName().equals("type")) {
                String tmpType = jp.nextTextValue();
                // A mismatched type is logged but not rejected; the object is still built and
                // keeps tmpType as its type.
                if (!tmpType.equals(TYPE)) {
                    Log.e(SerializationUtils.TAG, "ContextMenu - Unexpected type: " + tmpType + " - Was expecting: " + TYPE);
                }
                // Moves from the type value to the next field name or END_OBJECT, which is where
                // the overload expects to start.
                jp.nextToken();
                return deserialize(tmpType, jp, ctxt);
            } else {
                Log.e(SerializationUtils.TAG, "ContextMenu - 'type' is required as first parameter. Got '" + jp.getCurrentName() + "'");
            }

            return null;
        }

        @Override
        public ContextMenu deserialize(String tmpType, JsonParser jp, DeserializationContext ctxt) {
            try {
                if (jp.getCurrentToken() == null)
                    jp.nextToken();
                if (jp.getCurrentToken() == JsonToken.START_OBJECT)
                    jp.nextToken();

                // Defaults for absent fields: null for objects and -1 for ttl and expirationTime.
                // For example, JSON without "ttl" yields ttl -1, and nextIntValue(-1) also returns
                // -1 when the value there is not an integer.
                String text = null;
                String ref = null;
                int ttl = -1;
                long expirationTime = -1;
                Map<String, String> metaData = null;
                List<String> tags = null;
                String title = null;
                List<ContextMenuAction> actions = null;

                // Each pass starts on a field name; the case reads its value and the nextToken at
                // the bottom moves to the next field name or END_OBJECT, so the loop relies on
                // every case leaving the parser on the value's last token. A repeated "type" field
                // lands in default.
                while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                    String fieldName = jp.getCurrentName();
                    switch (fieldName) {
                        case "text": {
                            text = jp.nextTextValue();
                        }
                        break;
                        case "ref": {
                            ref = jp.nextTextValue();
                        }
                        break;
                        case "ttl": {
                            ttl = jp.nextIntValue(-1);
                        }
                        break;
                        case "expirationTime": {
                            expirationTime = jp.nextLongValue(-1);
                        }
                        break;
                        case "metaData": {
                            metaData = SerializationUtils.readStringMap(jp, ctxt);
                        }
                        break;
                        case "tags": {
                            tags = SerializationUtils.readStringArray(jp, ctxt);
                        }
                        break;
                        case PROP_TITLE: {
                            title = jp.nextTextValue();
                        }
                        break;
                        case PROP_ACTIONS: {
                            actions = SerializationUtils.readArray(jp, ctxt, ContextMenuAction.Deserializer.getInstance());
                        }
                        break;
                        default: {
                            // Unknown fields are reported to the context, which throws when
                            // Jackson is configured to fail on unknown properties; otherwise the
                            // value is skipped.
                            ctxt.reportUnknownProperty(null, fieldName, this);
                            SerializationUtils.skipNext(jp, ctxt);
                        }
                        break;
                    }
                    jp.nextToken();
                }
                // Any token other than the closing brace here ends in an exception instead of a
                // partly read menu.
                if (jp.getCurrentToken() != JsonToken.END_OBJECT)
                    throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
                // Missing title or actions stay null and reach the constructor, where
                // checkRequired deals with them.
                return new ContextMenu(tmpType,
                        text,// text
                        ref,// ref
                        ttl,// ttl
                        expirationTime,// expirationTime
                        metaData,// metaData
                        tags,// tags
                        title,// title
                        actions// actions
                );
            } catch (Throwable thrown) {
                // This overload declares no IOException, so parser errors and the
                // wrongTokenException above are rethrown unchanged rather than wrapped.
                throw sneakyThrow(thrown);
            }
        }

        // Rethrows checked exceptions without declaring them
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
