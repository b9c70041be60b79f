/*
 * Holds two shared Jackson mappers, one for text JSON and one for the binary Smile format, both
 * set up the same way when the class loads. Readers and writers taken from them back the
 * processJson overloads, which decode byte arrays, streams or strings, and writeJson, which
 * encodes to a stream. removeNode and changeNode parse a JSON object, edit one top-level field and
 * write it back out as text. logJson splits long JSON into pieces for debug logging.
 */
package com.amazon.tv.mediabrowse.http;

import android.util.Log;

import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;
import com.amazon.tv.util.Utils;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.fasterxml.jackson.dataformat.smile.SmileFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * General JSON stuff, including parsing and serialization.
 */
public class JsonProcessor {
    private static final String TAG = "JsonProcessor";
    /**
     * Chunk length for logJson.
     */
    private static final int MAX_ADB_DEBUG_LEN = 3800;
    /**
     * Jackson object mappers for JSON and Smile, initialized when this class is loaded.
     */
    private static final ObjectMapper JSON_MAPPER  = new ObjectMapper();
    private static final ObjectMapper SMILE_MAPPER = new ObjectMapper(new SmileFactory());

    static {
        // Fields the model lacks are skipped instead of failing the parse, enums are matched by
        // toString rather than name, and enum text that matches nothing becomes null instead of
        // throwing.
        JSON_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, Boolean.FALSE);
        JSON_MAPPER.configure(DeserializationFeature.READ_ENUMS_USING_TO_STRING, Boolean.TRUE);
        JSON_MAPPER.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, Boolean.TRUE);

        // Smile gets the same settings so both formats decode the same models in the same way.
        SMILE_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, Boolean.FALSE);
        SMILE_MAPPER.configure(DeserializationFeature.READ_ENUMS_USING_TO_STRING, Boolean.TRUE);
        SMILE_MAPPER.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, Boolean.TRUE);
    }

    /**
     * Each call binds a new reader from the shared mapper to the given type; the JavaType
     * overloads cover parameterized types that a Class cannot express.
     */
    public static <T> ObjectReader getJsonObjectReader(final Class<T> contentType) {
        return JSON_MAPPER.reader(contentType);
    }

    public static ObjectReader getJsonObjectReader(final JavaType contentType) {
        return JSON_MAPPER.reader(contentType);
    }

    public static ObjectWriter getJsonObjectWriter() {
        return JSON_MAPPER.writer();
    }

    public static <T> ObjectReader getSmileObjectReader(final Class<T> contentType) {
        return SMILE_MAPPER.reader(contentType);
    }

    public static ObjectReader getSmileObjectReader(final JavaType contentType) {
        return SMILE_MAPPER.reader(contentType);
    }

    public static ObjectWriter getSmileObjectWriter() {
        return SMILE_MAPPER.writer();
    }


    public static <T> T processJson(byte[] content, final Class<T> valueType) throws IOException {
        return processJson(content, getJsonObjectReader(valueType));
    }

    public static <T> T processJson(byte[] content, JavaType valueType) throws IOException {
        return processJson(content, getJsonObjectReader(valueType));
    }

    /**
     * Decoding follows whichever reader is passed, so a Smile reader from getSmileObjectReader
     * lets this overload decode binary content, while the Class and JavaType overloads always use
     * the JSON mapper.
     */
    public static <T> T processJson(byte[] content, final ObjectReader reader) throws IOException {
        return reader.readValue(content);
    }

    public static <T extends BaseMediaBrowseModel> T processJson(InputStream inputStream, final Class<T> valueType) throws IOException {
        return processJson(inputStream, getJsonObjectReader(valueType));
    }

    public static <T extends BaseMediaBrowseModel> T processJson(InputStream inputStream, JavaType valueType) throws IOException {
        return processJson(inputStream, getJsonObjectReader(valueType));
    }

    public static <T extends BaseMediaBrowseModel> T processJson(InputStream inputStream, final ObjectReader reader) throws IOException {
        return reader.readValue(inputStream);
    }

    public static void writeJson(OutputStream oStream, Object object) throws IOException {
        writeJson(oStream, object, getJsonObjectWriter());
    }

    public static void writeJson(OutputStream oStream, Object object, final ObjectWriter writer) throws IOException {
        writer.writeValue(oStream, object);
    }

    public static <T> T processJson(String json, final Class<T> valueType) throws IOException {
        return getJsonObjectReader(valueType).readValue(json);
    }

    public static String removeNode(String json, final String pathSegment) throws IOException {
        // The top-level value must be a JSON object, or the cast throws ClassCastException;
        // pathSegment is a single top-level field name, not a nested path.
        ObjectNode theNode  = (ObjectNode) JSON_MAPPER.reader().readTree(json);
        theNode.remove(pathSegment);
        return JSON_MAPPER.writeValueAsString(theNode);
    }

    public static String changeNode(String json, final String pathSegment, final String newValue) throws IOException {
        ObjectNode theNode  = (ObjectNode) JSON_MAPPER.reader().readTree(json);
        // replace adds the field if it is absent, and the new value is always a string node, even
        // if the old one held a number or an object.
        theNode.replace(pathSegment, new TextNode(newValue));
        return JSON_MAPPER.writeValueAsString(theNode);
    }

    /**
     * Log json in chunks of at most MAX_ADB_DEBUG_LEN characters.
     */
    public static void logJson(String json) {
        // Nothing is logged unless Utils.isSafeLoggable allows debug level; an empty string logs
        // nothing, because the loop never runs.
        if (Utils.isSafeLoggable(TAG, Log.DEBUG)) {
            // For example, 8000 characters log as pieces 0 to 3800, 3800 to 7600 and 7600 to 8000.
            for(int ii=0; ii<json.length(); ii+=MAX_ADB_DEBUG_LEN) {
                int limit = Math.min(ii+MAX_ADB_DEBUG_LEN, json.length());
                // The first piece is marked "<======" and later ones "<=cont=", so split output
                // can be put back together in order.
                Log.d(TAG, new StringBuilder()
                        .append(((ii==0) ? "<======" :"<=cont="))
                        .append(json.substring(ii, limit))
                        .toString()
                        .toString());
            }
        }
    }
}
