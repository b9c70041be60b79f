/*
 * Wraps one Gson instance, configured by SerializerBuilder, to turn objects into JSON and back.
 * Both fromJson variants log any parse failure and return null instead of throwing. All three
 * methods are synchronized on the instance.
 */
package com.amazon.tv.devicecontrol.api.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/**
 * A serializer to generate Json string or convert from Json string back to object
 */
public class Serializer {

    private static final String TAG = Constant.LOG_TAG_PREFIX + "Serializer";

    private final Gson serializer;

    private Serializer(GsonBuilder gsonBuilder) {
        serializer = gsonBuilder.create();
    }

    public synchronized <T> T fromJson(String value, Class<T> clazz) {
        T t = null;
        // Callers must check for null, which is also what Gson returns when the input string is
        // null.
        try {
            t = serializer.fromJson(value, clazz);
        } catch (Exception e) {
            Log.e(TAG, "Invalid Json received for clazz: " + clazz + ", exception: " + e.getMessage());
        }
        return t;
    }

    public synchronized <T> T fromJson(String value, Type clazz) {
        T t = null;
        try {
            t = serializer.fromJson(value, clazz);
        } catch (Exception e) {
            Log.e(TAG, "Invalid Json received for type: " + clazz + ", exception: " + e.getMessage());
        }
        return t;
    }

    public static class SerializerBuilder {
        /**
         * Final, transient and static fields are skipped in both directions, and nulls are written
         * out. Maps with non-string keys are written as arrays of key-value pairs, and HTML
         * characters such as < are left unescaped.
         */
        private final GsonBuilder gsonBuilder = new GsonBuilder()
                .excludeFieldsWithModifiers(
                        Modifier.FINAL,
                        Modifier.TRANSIENT,
                        Modifier.STATIC)
                .serializeNulls()
                .enableComplexMapKeySerialization()
                .disableHtmlEscaping();

        public Serializer build() {
            return new Serializer(gsonBuilder);
        }

        /**
         * Register adapters before calling build; each build creates a new Gson from this same
         * builder state.
         */
        public <T> SerializerBuilder registerTypeAdapter(Class<T> clazz, JsonDeserializer adapter) {
            gsonBuilder.registerTypeAdapter(clazz, adapter);
            return this;
        }
    }

    public synchronized String toJson(Object src) {
        return serializer.toJson(src);
    }
}
