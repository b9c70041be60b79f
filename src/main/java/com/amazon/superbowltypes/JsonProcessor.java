/*
 * Wraps one lazily created, shared Jackson ObjectMapper in static helpers that convert between
 * objects, JSON trees, strings, UTF-8 bytes, files and streams. Every helper goes through
 * getObjectMapper, so all of them share its settings, and processResponse also parses with a
 * separate lazily created JsonFactory. The quiet, asNode(String), asObject and serialize helpers
 * rethrow checked Jackson or IO failures as RuntimeException. processResponse lets IOException
 * escape, and writeToOutputStream discards failures.
 */
package com.amazon.superbowltypes;

import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class JsonProcessor {
    /**
     * Both singletons start null and are built on first use inside static synchronized getters
     * that share the class lock, so concurrent first calls create only one instance of each.
     */
    private static JsonFactory sJsonFactory;
    private static ObjectMapper sObjectMapper;

    public static JsonNode asNode(Object object) {
        return getObjectMapper().valueToTree(object);
    }

    public static JsonNode asNode(String json) {
        try {
            return getObjectMapper().readValue(json, JsonNode.class);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static <T> T asObject(JsonNode node, Class<T> clazz) {
        try {
            return getObjectMapper().treeToValue(node, clazz);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static ObjectNode createEmptyObject() {
        return getObjectMapper().createObjectNode();
    }

    public static <T> T deserializeQuietly(File file, Class<T> type) {
        try {
            return getObjectMapper().readValue(file, type);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static <T> T deserializeQuietly(String response, Class<T> type) {
        try {
            return getObjectMapper().readValue(response, type);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static synchronized JsonFactory getJsonFactory() {
        if (null == sJsonFactory) {
            sJsonFactory = new JsonFactory();
        }
        return sJsonFactory;
    }

    /**
     * Builds the mapper once with lenient settings. Unknown JSON fields are ignored, and enums are
     * matched against their toString value, with unrecognised values read as null. Objects with no
     * serializable properties are written instead of failing. Changing these flags changes how
     * every helper in this class reads and writes JSON.
     */
    public static synchronized ObjectMapper getObjectMapper() {
        if (null == sObjectMapper) {
            sObjectMapper = new ObjectMapper();

            sObjectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            sObjectMapper.configure(DeserializationFeature.READ_ENUMS_USING_TO_STRING, true);
            sObjectMapper.configure(DeserializationFeature.READ_UNKNOWN_ENUM_VALUES_AS_NULL, true);
            sObjectMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        }
        return sObjectMapper;
    }

    /**
     * Unlike the quiet helpers, parse failures surface as IOException. The finally block closes
     * the parser whether reading succeeds or throws.
     */
    public static <T> T processResponse(InputStream is, Class<T> returnType) throws IOException {
        final JsonParser jp = getJsonFactory().createParser(is);

        try {
            return getObjectMapper().readValue(jp, returnType);

        } finally {
            jp.close();
        }
    }

    public static String serializeQuietly(Object object) {
        try {
            return getObjectMapper().writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Jackson writes byte output as UTF-8, which matches the method name.
     */
    public static byte[] serializeUTF8(Object object) {
        try {
            return getObjectMapper().writeValueAsBytes(object);
        } catch (JsonProcessingException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Closes the stream even after a failure. Exceptions from writing and from closing are caught
     * and discarded, so the caller cannot tell whether the JSON was written.
     */
    public static void writeToOutputStream(Object object, OutputStream outputStream) {
        try {
            getObjectMapper().writeValue(outputStream, object);
        } catch (Exception e) {
        } finally {
            try {
                outputStream.close();
            } catch (IOException ioE) {
            }
        }
    }
}
