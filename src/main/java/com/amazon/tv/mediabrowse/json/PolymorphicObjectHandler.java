/*
 * Base for registries that read and write a family of models whose JSON object starts with a
 * "type" field. Subclasses fill mDeserializers and mSerializers, keyed by that type string. The
 * inner Deserializer reads the type and passes the parser to the matching entry, and the inner
 * Serializer finds its entry through the model's getType(). Static helpers also write and read
 * lists of these models in an Android Parcel, behind a length prefix.
 */
package com.amazon.tv.mediabrowse.json;

import android.os.Parcel;
import android.util.Log;

import com.amazon.tv.mediabrowse.model.BasePolymorphicMediaBrowseModel;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class PolymorphicObjectHandler<T extends BasePolymorphicMediaBrowseModel> {
    private static final String TAG = PolymorphicObjectHandler.class.getSimpleName();
    /**
     * Subclass constructors fill these maps; the inner classes read them on every call rather than
     * copying them.
     */
    protected Map<String, IPolymorphicDeserializer<? extends T>> mDeserializers = new HashMap<>();
    protected Map<String, JsonSerializer<? extends T>> mSerializers = new HashMap<>();

    private Deserializer mDeserializer;
    private Serializer mSerializer;

    /**
     * Created on the first call and reused after that.
     */
    public JsonDeserializer<T> getDeserializer() {
        if (null == mDeserializer) {
            mDeserializer = new Deserializer();
        }
        return mDeserializer;
    }

    public JsonSerializer<T> getSerializer() {
        if (null == mSerializer) {
            mSerializer = new Serializer();
        }
        return mSerializer;
    }

    /**
     * Create a list of Polymorphic models found in a parcel.
     * Returns null if the stored size is negative.
     */
    public static <R extends BasePolymorphicMediaBrowseModel> List<R> createPolymorphicList(Parcel pc, Class RClass) {
        List<R> result = null;

        ClassLoader classLoader = RClass.getClassLoader();
        // Reads the prefix written by writePolymorphicList: -1 stands for a null list and returns
        // null, 0 returns an empty list, and 3 reads three parcelables with the class loader of
        // RClass.
        int n = pc.readInt();
        if (n >= 0) {
            result = new ArrayList<R>();
            for (int i = 0; i < n; i++) {
                R r = pc.readParcelable(classLoader);
                result.add(r);
            }
        }

        return result;
    }

    /**
     * Write a Polymorphic list.
     * @param pc
     * @param models The model list to store into a parcel.
     * @param flags Flags passed to Parcel#writeParcelable for each model.
     */
    public static <R extends BasePolymorphicMediaBrowseModel> void writePolymorphicList(Parcel pc, List<R> models, int flags) {
        if (null == models) {
            pc.writeInt(-1);
            return;
        }

        int n = models.size();
        pc.writeInt(n);
        for (int i = 0; i < n; i++) {
            pc.writeParcelable(models.get(i), flags);
        }
    }

    /**
     * Expects the parser on START_OBJECT or already on the first field name. For
     * {"type":"com.amazon.mediabrowse.movie@1", ...} it steps to the field name "type", and
     * nextTextValue moves to the string value and returns it. nextToken then leaves the parser on
     * the next field name for the delegate.
     */
    private class Deserializer extends JsonDeserializer<T> {

        @Override
        public T deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            T model = null;

            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken(); //should be "type" string.
            }

            // When the first field is not "type", the whole object is skipped and null is
            // returned, so callers can get null instead of an exception.
            if (!jp.getCurrentName().equals("type")) {
                Log.e(TAG, "Invalid object. The first field must be of the name \"type\". Skipping deserialization.");
                SerializationUtils.skipCurrentObject(jp, ctxt);
                return model;
            }

            String type = jp.nextTextValue();
            IPolymorphicDeserializer<? extends T> deserializer = mDeserializers.get(type);
            if (deserializer == null) {
                // Unlike a missing "type" field, a type string that has no registered deserializer
                // throws.
                throw new IllegalArgumentException("Deserializer not found for MediaBrowse object of type:" + type);
            }

            jp.nextToken();
            model = deserializer.deserialize(type, jp, ctxt);
            return model;
        }
    }

    private class Serializer extends JsonSerializer<T> {

        @Override
        public void serialize(T value, JsonGenerator jgen, SerializerProvider provider) throws IOException {

            // Dispatch uses the model's own type string, so getType() must return a key that the
            // subclass registered.
            String type = value.getType();
            @SuppressWarnings("unchecked")
            JsonSerializer<T> serializer = (JsonSerializer<T>)mSerializers.get(type);
            if (null == serializer) {
                throw new IllegalArgumentException("Serializer not found for MediaBrowse object of type:" + type);
            }

            serializer.serialize(value, jgen, provider);
        }
    }
}
