/*
 * Wraps a required list of Crumb entries and converts it to and from JSON and Android Parcels,
 * handing every entry to Crumb's serializer, deserializer and CREATOR. Both readers end in the
 * private constructor, which passes the list through checkRequired.
 */
package com.amazon.tv.mediabrowse.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;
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
 * A list of breadcrumbs.
 */
public class BreadCrumbs extends BaseMediaBrowseModel {

    /**
     * The breadcrumbs.
     */
    protected final List<Crumb> mCrumbs;


    static final String PROP_CRUMBS = "crumbs";
    private static final int PROP_CRUMBS_IDX = 1;


    @JsonCreator
    private BreadCrumbs(@JsonProperty(PROP_CRUMBS) final List<Crumb> crumbs) {
        // The value returned by checkRequired is what getCrumbs later hands out.
        this.mCrumbs = checkRequired(crumbs, PROP_CRUMBS);
    }


    @JsonProperty(PROP_CRUMBS)
    public List<Crumb> getCrumbs() {
        return this.mCrumbs;
    }

    @Override
    public void writeToParcel(Parcel pc, int flags) {
        // The list is the whole parcel; writeTypedList writes each entry through Crumb's
        // writeToParcel, and a null list is written as a marker that createTypedArrayList reads
        // back as null.
        pc.writeTypedList(this.mCrumbs);
    }

    public static final Parcelable.Creator<BreadCrumbs> CREATOR = new Parcelable.Creator<BreadCrumbs>() {
        @Override
        public BreadCrumbs createFromParcel(Parcel pc) {
            // createTypedArrayList reads the count and rebuilds each entry with Crumb.CREATOR, in
            // written order.
            return new BreadCrumbs(pc.createTypedArrayList(Crumb.CREATOR));
        }

        @Override
        public BreadCrumbs[] newArray(int i) {
            return new BreadCrumbs[i];
        }
    };

    public static class Serializer extends JsonSerializer<BreadCrumbs> {

        private static Serializer sInstance;

        /**
         * Lazily creates one shared instance on the first call and returns it afterwards.
         */
        public static Serializer getInstance() {
            if (Serializer.sInstance == null) {
                Serializer.sInstance = new Serializer();
            }
            return Serializer.sInstance;
        }

        @Override
        public void serialize(BreadCrumbs instance, JsonGenerator genJson,
                              SerializerProvider provider) throws IOException {

            // Null is written as JSON null; otherwise the output is a single-key object such as
            // {"crumbs":[...]}, with each entry written by Crumb's shared serializer.
            if (instance == null) {
                genJson.writeNull();
            } else {
                genJson.writeStartObject();

                genJson.writeFieldName(PROP_CRUMBS);
                SerializationUtils.writeArray(instance.mCrumbs, genJson, provider,
                        Crumb.Serializer.getInstance());

                genJson.writeEndObject();
            }
        }
    }

    public static class Deserializer extends JsonDeserializer<BreadCrumbs> {

        /**
         * Holds only the crumbs key; any other key is reported as unknown and skipped.
         */
        private static final HashMap<String, Integer> sFullFieldToIndex;

        static {
            sFullFieldToIndex = new HashMap<>();
            sFullFieldToIndex.put(PROP_CRUMBS, PROP_CRUMBS_IDX);

        }

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (Deserializer.sInstance == null) {
                Deserializer.sInstance = new Deserializer();
            }
            return Deserializer.sInstance;
        }


        @Override
        public BreadCrumbs deserialize(JsonParser parser, DeserializationContext context)
                throws IOException {

            List<Crumb> crumbs = null;

            if (parser.getCurrentToken() == null) {
                parser.nextToken();
            }

            if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                parser.nextToken();
            }

            // For {"crumbs":[...],"x":1} the first pass reads the array and the second reports x;
            // a repeated crumbs key replaces the earlier list.
            while (parser.getCurrentToken() == JsonToken.FIELD_NAME) {
                final String fieldName = parser.getCurrentName();
                final Integer fieldIdx = sFullFieldToIndex.get(fieldName);

                if (fieldIdx == null) {
                    context.reportUnknownProperty(null, fieldName, this);
                    SerializationUtils.skipNext(parser, context);
                } else {
                    switch (fieldIdx) {
                        case PROP_CRUMBS_IDX:
                            // readArray builds each entry with Crumb's shared deserializer.
                            crumbs = SerializationUtils.readArray(parser, context,
                                    Crumb.Deserializer.getInstance());
                            break;

                        default:
                            break;
                    }
                }
                parser.nextToken();
            }

            // Also reached for {}, with crumbs still null, so the required check falls to the
            // constructor.
            if (parser.getCurrentToken() == JsonToken.END_OBJECT) {
                return new BreadCrumbs(crumbs);
            } else {
                throw context.wrongTokenException(parser, JsonToken.END_OBJECT, null);
            }
        }
    }
}
