/*
 * Reads a JSON response envelope into two lists. The envelope is an object with a "type" marker
 * plus "response" and "additional" arrays of cacheable objects, and each item is passed to an
 * optional callback as it is parsed. The constructors without a factory create a parser from the
 * shared static factory and parse at once, so callbacks run and parse errors surface before the
 * constructor returns. The constructors taking a factory only store the input and the factory
 * until process() is called. process() closes the parser when done, and getResponseObject wraps
 * the two lists in a Response.
 */
package com.amazon.tv.mediabrowse.json;

import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.mediabrowse.model.Response;
import com.amazon.tv.util.ObjectCallback;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ResponseDeserializer {
    /**
     * One factory shared by every instance; the two eager constructors build their parsers from
     * it, while the deferred ones use the factory passed in.
     */
    private static JsonFactory sJsonFactory = new JsonFactory();

    private final ObjectCallback<CacheableObject> mResponseCallback;
    private final ObjectCallback<CacheableObject> mAdditionalCallback;
    /**
     * Stay null until process() meets the matching field, so a response without "additional" gives
     * a null list from getAdditional, not an empty one.
     */
    private List<CacheableObject> mResponse;
    private List<CacheableObject> mAdditional;
    /**
     * Set by the eager constructors; for the deferred ones it stays null until process() builds it
     * from mData, or from mInputStream when no buffer was given.
     */
    private JsonParser mParser;
    // Input and factory of a deserializer that parses only when process() is called.
    private JsonFactory mJsonFactory;
    private InputStream mInputStream;
    private byte[] mData;

    /**
     * Creates the Response Deserializer from an input stream.
     * @throws IOException
     */
    public ResponseDeserializer(InputStream in, ObjectCallback<CacheableObject> responseCallback, ObjectCallback<CacheableObject> additionalCallback) throws IOException {
        this(responseCallback, additionalCallback);
        mParser = sJsonFactory.createParser(in);
        process();
    }

    /**
     * Creates the Response Deserializer from input buffer.
     * @throws IOException
     */
    public ResponseDeserializer(byte[] data, ObjectCallback<CacheableObject> responseCallback, ObjectCallback<CacheableObject> additionalCallback) throws IOException {
        this(responseCallback, additionalCallback);
        mParser = sJsonFactory.createParser(data);
        process();
    }

    /**
     * Creates the Response Deserializer from an input stream; the stream is parsed, with the given
     * factory, by process(). Closing the stream is left to the caller.
     */
    public ResponseDeserializer(InputStream in, ObjectCallback<CacheableObject> responseCallback, ObjectCallback<CacheableObject> additionalCallback, JsonFactory factory) {
        this(responseCallback, additionalCallback);
        mInputStream = in;
        mJsonFactory = factory;
    }

    /**
     * Creates the Response Deserializer from input buffer; the buffer is parsed, with the given
     * factory, by process().
     */
    public ResponseDeserializer(byte[] data, ObjectCallback<CacheableObject> responseCallback, ObjectCallback<CacheableObject> additionalCallback, JsonFactory factory) {
        this(responseCallback, additionalCallback);
        mData = data;
        mJsonFactory = factory;
    }

    private ResponseDeserializer(ObjectCallback<CacheableObject> responseCallback, ObjectCallback<CacheableObject> additionalCallback) {
        mResponseCallback = responseCallback;
        mAdditionalCallback = additionalCallback;
        mResponse = null;
        mAdditional = null;
    }

    /**
     * Walks the top-level object field by field, in any order, checking "type" and filling the two
     * lists. Input that does not start with an object, including empty input, throws a
     * JsonMappingException.
     */
    public void process() throws IOException {
        if (mParser == null) {
            mParser = mData != null ? mJsonFactory.createParser(mData) : mJsonFactory.createParser(mInputStream);
        }
        try {
            if (mParser.nextToken() != JsonToken.START_OBJECT) {
                throw wrongTokenException(JsonToken.START_OBJECT);
            }
            // Iterate over object fields:
            JsonToken token;
            while ((token = mParser.nextToken()) != JsonToken.END_OBJECT) {
                if (token == JsonToken.FIELD_NAME && mParser.getCurrentName().equals("type")) {
                    mParser.nextToken();
                    if (! mParser.getValueAsString().equals("com.amazon.mediabrowse.response@1")) {
                        throw JsonMappingException.from(mParser, "Invalid response type com.amazon.mediabrowse.response@1");
                    }
                } else if (token == JsonToken.FIELD_NAME && mParser.getCurrentName().equals("response")) {
                    mParser.nextToken();
                    mResponse = parseArrayOfCacheables(mResponseCallback);
                } else if (token == JsonToken.FIELD_NAME && mParser.getCurrentName().equals("additional")) {
                    mParser.nextToken();
                    mAdditional = parseArrayOfCacheables(mAdditionalCallback);
                } else if (token == JsonToken.START_OBJECT || token == JsonToken.START_ARRAY) {
                    mParser.skipChildren();
                }
            }
        } finally {
            mParser.close();
        }
    }

    /**
     * Returns list of objects in the response.
     */
    public List<CacheableObject> getResponse() {
        return mResponse;
    }

    /**
     * Returns list of additional entities from the response.
     */
    public List<CacheableObject> getAdditional() {
        return mAdditional;
    }

    public Response getResponseObject() {
        return new Response<>(getResponse(), getAdditional());
    }

    /**
     * Expects the parser on the array's opening token, checked through the parsing context, and
     * returns items in input order. Every element must be an object; null results from the element
     * deserializer are dropped and never reach the callback.
     */
    private List<CacheableObject> parseArrayOfCacheables(ObjectCallback<CacheableObject> callback) throws IOException {
        List<CacheableObject> items = new ArrayList<>();
        if (!mParser.getParsingContext().inArray()) {
            throw wrongTokenException(JsonToken.START_ARRAY);
        }
        JsonToken token = mParser.nextToken();
        // A null token means the input ended before the array closed; that leaves the loop and
        // fails the END_ARRAY check below.
        while (token != null && token != JsonToken.END_ARRAY) {
            if (token != JsonToken.START_OBJECT) {
                throw wrongTokenException(JsonToken.START_OBJECT);
            }
            // The deserializer gets the parser on the element's START_OBJECT; the nextToken after
            // it relies on the parser being left on that element's closing token.
            CacheableObject co = (CacheableObject) CacheableObjectHandler.getInstance().getDeserializer().deserialize(mParser, JsonContext.getDeserializationContext());
            if (co != null) {
                items.add(co);
                if (callback != null) {
                    callback.onCallback(co);
                }
            }
            token = mParser.nextToken();
        }
        if (token != JsonToken.END_ARRAY) {
            throw wrongTokenException(JsonToken.END_ARRAY);
        }
        return items;
    }

    private JsonMappingException wrongTokenException(JsonToken expToken) {
        return JsonMappingException.from(mParser, "Unexpected token (" + mParser.getCurrentToken() + "), expected " + expToken);
    }

}
