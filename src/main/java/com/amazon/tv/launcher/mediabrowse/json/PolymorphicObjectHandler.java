/*
 * Base for handlers that read and write a family of model classes distinguished by a "type"
 * string. Subclasses fill mDeserializers and mSerializers, and getDeserializer() and
 * getSerializer() return inner dispatchers, made once per handler, that consult those maps on
 * every call, so an entry added later still takes effect. Static helpers write and read lists of
 * such models to an Android Parcel using a size prefix, with -1 marking a null list.
 */
package com.amazon.tv.launcher.mediabrowse.json;

import android.os.Parcel;
import android.util.Log;

import com.amazon.tv.launcher.mediabrowse.model.BasePolymorphicMediaBrowseModel;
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
     * Keyed by the exact type string: this map is read with the JSON "type" value, the serializer
     * map with getType().
     */
    protected Map<String, IPolymorphicDeserializer<? extends T>> mDeserializers = new HashMap();
    protected Map<String, JsonSerializer<? extends T>> mSerializers = new HashMap();
    private PolymorphicObjectHandler<T>.Deserializer mDeserializer;
    private PolymorphicObjectHandler<T>.Serializer mSerializer;

    public JsonDeserializer<T> getDeserializer() {
        if (this.mDeserializer == null) {
            this.mDeserializer = new Deserializer();
        }

        return this.mDeserializer;
    }

    public JsonSerializer<T> getSerializer() {
        if (this.mSerializer == null) {
            this.mSerializer = new Serializer();
        }

        return this.mSerializer;
    }

    /**
     * Reads what writePolymorphicList wrote: a prefix of -1 yields null, 0 an empty list, and 2
     * reads two parcelables with RClass's class loader in write order.
     */
    public static <R extends BasePolymorphicMediaBrowseModel> List<R> createPolymorphicList(Parcel pc, Class RClass) {
        List<R> result;

        ClassLoader classLoader = RClass.getClassLoader();
        int size = pc.readInt();
        if (size < 0) {
            result = null;
        } else {
            result = new ArrayList();

            for(int i = 0; i < size; ++i) {
                R item = pc.readParcelable(classLoader);
                result.add(item);
            }
        }

        return result;
    }

    /**
     * Must stay the mirror of createPolymorphicList: size first, then each item, with -1 standing
     * for a null list.
     */
    public static <R extends BasePolymorphicMediaBrowseModel> void writePolymorphicList(Parcel pc, List<R> items, int flags) {
        if (items == null) {
            pc.writeInt(-1);
        } else {
            int size = items.size();
            pc.writeInt(size);

            for(int i = 0; i < size; ++i) {
                pc.writeParcelable(items.get(i), flags);
            }
        }

    }

    /**
     * Expects the parser on START_OBJECT or on the first field name. For {"type":"k","a":1} it
     * steps to the "type" name, nextTextValue() moves to and returns "k", and nextToken() leaves
     * the parser on "a" before the looked-up deserializer takes over.
     */
    private class Deserializer extends JsonDeserializer<T> {
        @Override
        public T deserialize(JsonParser parser, DeserializationContext context) throws IOException {
            if (parser.getCurrentToken() == JsonToken.START_OBJECT) {
                parser.nextToken();
            }

            BasePolymorphicMediaBrowseModel model;
            // A first field with any other name is logged and the whole object skipped, giving
            // null rather than an exception.
            if (!parser.getCurrentName().equals("type")) {
                Log.e(TAG, "Invalid object. The first field must be of the name \"type\". Skipping deserialization.");
                SerializationUtils.skipCurrentObject(parser, context);
                model = null;
            } else {
                String type = parser.nextTextValue();

                IPolymorphicDeserializer<? extends T> deserializer = PolymorphicObjectHandler.this.mDeserializers.get(type);
                if (deserializer == null) {
                    // An unregistered type, by contrast, throws, and the exception propagates out
                    // of loadFromBytes.
                    throw new IllegalArgumentException("Deserializer not found for MediaBrowse object of type:" + type);
                }

                parser.nextToken();
                model = (BasePolymorphicMediaBrowseModel) deserializer.deserialize(type, parser, context);
            }

            return (T)model;
        }
    }

    private class Serializer extends JsonSerializer<T> {
        @Override
        public void serialize(T value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            String type = value.getType();
            // The unchecked cast is needed because the map holds serializers for subtypes; a value
            // whose getType() is unregistered throws.
            JsonSerializer<T> serializer = (JsonSerializer<T>)PolymorphicObjectHandler.this.mSerializers.get(type);
            if (serializer == null) {
                throw new IllegalArgumentException("Serializer not found for MediaBrowse object of type:" + type);
            }

            serializer.serialize(value, jgen, provider);
        }
    }
}
