/*
 * Holds a filmography category string and its list of reference strings, and moves them across
 * process boundaries as a Parcel and through JSON with hand-written Jackson serializer and
 * deserializer classes. The parcel creator, the serializer and the deserializer all end in the
 * private constructor, which passes both values through checkRequired. Parcel writing and reading
 * must keep the same order, category first and refs second. The JSON side uses the names in
 * PROP_CATEGORY and PROP_REFS for both writing and reading.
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
import java.util.HashMap;
import java.util.List;

/**
 * A filmography category together with the references that belong to it.
 */
public class Filmography extends BaseMediaBrowseModel
{

    /**
     * Parcelable support
     */
    public static final Parcelable.Creator<Filmography> CREATOR = new Parcelable.Creator<Filmography>()
    {
        /**
         * {@inheritDoc}
         */
        @Override
        public Filmography createFromParcel(final Parcel pc)
        {
            // Arguments are evaluated left to right, so the category string is read before the
            // reference list, the order writeToParcel writes them.
            return new Filmography(pc.readString(), pc.createStringArrayList());
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Filmography[] newArray(final int size)
        {
            return new Filmography[size];
        }
    };


    /**
     * The category used to link to the filmography.
     */
    static final String PROP_CATEGORY = "category";

    private final String mCategory;

    static final String PROP_REFS = "refs";

    private final List<String> mRefs;

    /**
     * @param category the filmography category, required
     * @param refs the filmography references, required
     */
    @JsonCreator
    private Filmography(@JsonProperty(PROP_CATEGORY) final String category, @JsonProperty(PROP_REFS) final List<String> refs)
    {
        // Both values are passed through checkRequired along with their JSON property name, so
        // this check applies to values that come from a parcel and to values that come from JSON.
        mCategory = checkRequired(category, PROP_CATEGORY);

        mRefs = checkRequired(refs, PROP_REFS);
    }

    /**
     * @return the category used to link to the filmography.
     */
    public String getCategory()
    {
        return mCategory;
    }

    /**
     * @return the filmography references
     */
    @JsonProperty(PROP_REFS)
    public List<String> getRefs()
    {
        return mRefs;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(final Parcel pc, final int flags)
    {
        // The parcel carries no field names, so this order is the contract createFromParcel relies
        // on; a new field has to be added at the same position in both places.
        pc.writeString(mCategory);
        pc.writeStringList(mRefs);
    }

    /**
     * Custom Serializer used for {@link Filmography} type.
     */
    public static class Serializer extends JsonSerializer<Filmography> {

        private static Serializer sInstance;

        /**
         * Creates one shared instance on the first call; later calls return that same object.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(final Filmography value, final JsonGenerator jgen, final SerializerProvider provider)
            throws IOException {
            // A null model is written as a JSON null, not as an empty object.
            if (value == null) {
                jgen.writeNull();
            } else {
                jgen.writeStartObject();
                jgen.writeFieldName(PROP_CATEGORY);
                jgen.writeString(value.mCategory);
                jgen.writeFieldName(PROP_REFS);
                // Refs are written by the shared array helper; the Deserializer reads this field
                // back with SerializationUtils.readStringArray.
                SerializationUtils.writeStringArray(value.mRefs, jgen, provider);
                jgen.writeEndObject();
            }
        }
    }

    /**
     * Custom Deserializer used for {@link Filmography} type.
     */
    public static class Deserializer extends JsonDeserializer<Filmography> {

        /**
         * Small integer keys for the switch in deserialize; sFullFieldToIndex maps each JSON name
         * to one of them, so each field name resolves with a single hash lookup.
         */
        private static final int PROP_CATEGORY_IDX = 1;
        private static final int PROP_REFS_IDX     = 2;

        private static Deserializer sInstance;
        private static final HashMap<String, Integer> sFullFieldToIndex = new HashMap<String, Integer>();
        static {
            sFullFieldToIndex.put("category", PROP_CATEGORY_IDX);
            sFullFieldToIndex.put("refs", PROP_REFS_IDX);
        }

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public Filmography deserialize(final JsonParser jp, final DeserializationContext ctxt)
            throws IOException {
            // Fields absent from the JSON stay null and reach the constructor's checkRequired
            // calls as null.
            String category = null;
            List<String> refs = null;

            // Iterate over the Json fields
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                final String fieldName = jp.getCurrentName();
                final Integer indexInteger = sFullFieldToIndex.get(fieldName);

                if (indexInteger == null) { // Unknown field: report it and skip its value
                    ctxt.reportUnknownProperty(null, fieldName, this);
                    // The skip has to leave the parser on the last token of the skipped value, so
                    // that the nextToken at the bottom of the loop lands on the next field name.
                    SerializationUtils.skipNext(jp, ctxt);
                } else {
                    switch(indexInteger.intValue()) {
                        case PROP_CATEGORY_IDX:
                            // nextTextValue advances onto the value and returns its text only when
                            // it is a JSON string, otherwise null; a repeated field overwrites the
                            // earlier value.
                            category = jp.nextTextValue();
                            break;
                        case PROP_REFS_IDX:
                            refs = SerializationUtils.readStringArray(jp, ctxt);
                            break;
                        default:
                            break;
                    }
                }
                // Moves from the end of the current value to the next field name, or to
                // END_OBJECT, which ends the loop.
                jp.nextToken();
            }

            // Any token other than the closing brace here is reported as a wrong-token error
            // instead of returning a partly read object.
            if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            return new Filmography(category, refs);
        }
    }
}
