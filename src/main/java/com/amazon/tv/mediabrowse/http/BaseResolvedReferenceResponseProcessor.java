/*
 * Parses a JSON response object into a SimpleMediaBrowseTask.Result by walking its top-level
 * fields in one pass: "type" must match the expected response type, "response" becomes a map from
 * keys to models built by the subclass's deserializer, and "additional" becomes a list of
 * cacheable objects. process drives the parser, handing it to parseMapfromJsonReponse (which calls
 * readObject per entry) and parseArrayOfCacheables, each of which consumes its section and leaves
 * the parser ready for the next field. The call succeeds only with a non-empty map, and then the
 * map's values may also be queued for caching.
 */
package com.amazon.tv.mediabrowse.http;

import android.util.ArrayMap;
import android.util.Log;

import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.json.CacheableObjectHandler;
import com.amazon.tv.mediabrowse.json.JsonContext;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;
import com.amazon.tv.mediabrowse.model.CacheableObject;
import com.amazon.tv.util.Utils;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * A simple response processor to support responses in the responseType of: "com.amazon.mediabrowse.resolvedreferenceresponse@1"
 */
public abstract class BaseResolvedReferenceResponseProcessor implements
    SimpleMediaBrowseResponseProcessor {

  private static final String TAG = Utils.safeTag(BaseResolvedReferenceResponseProcessor
      .class.getSimpleName());

  /**
   * A new parser is created from this factory for each process call, so no parser state is shared
   * between calls.
   */
  private final JsonFactory mJsonFactory;
  /**
   * Used to build the wrong-token exceptions thrown here and handed to the subclass deserializer
   * in readObject.
   */
  private final DeserializationContext mDeserializationContext;

  public BaseResolvedReferenceResponseProcessor(JsonFactory jsonFactory,
      DeserializationContext deserializationContext) {
    mJsonFactory = jsonFactory;
    mDeserializationContext = deserializationContext;
  }

  /**
   * To get the Additional object array from the JSON response.
   * "additional" contains an array of type CacheableObject.
   */
  private List parseArrayOfCacheables(JsonParser jp) throws IOException {
    JsonToken jsonToken = null;
    List cacheable_objs = new ArrayList<>();
    // The caller must already have advanced onto START_ARRAY, which puts the parser in an array
    // context.
    if (!jp.getParsingContext().inArray())
      throw mDeserializationContext.wrongTokenException(jp, JsonToken.START_OBJECT,
          null);

    // Stops at the array's end or when input runs out (null); an empty array "[]" yields an empty
    // list.
    while ((((jsonToken = jp.nextToken()) != null)) && (jsonToken != JsonToken.END_ARRAY)) {
      if (jsonToken != JsonToken.START_OBJECT)
        throw mDeserializationContext.wrongTokenException(jp, JsonToken.START_OBJECT,
            null);
      // Each element is deserialized with the shared JsonContext deserialization context, not the
      // injected one.
      CacheableObject cacheable_obj = (CacheableObject) CacheableObjectHandler.getInstance()
          .getDeserializer().deserialize(jp, JsonContext.getDeserializationContext());
      if (cacheable_obj != null)
        cacheable_objs.add(cacheable_obj);
    }

    // Reached with a null token only when the stream ended inside the array, so truncated input
    // fails here.
    if (jsonToken != JsonToken.END_ARRAY) {
      throw mDeserializationContext.wrongTokenException(jp, JsonToken.START_OBJECT,
          null);
    }

    return cacheable_objs;

  }

  /**
   * Read the "response" section of the response JSON. Ex: "response": { "MXZG6qgUODeGC1AUAAAAA:sd": {
   * "score": 1.0, "itemId": { "type": "com.amazon.mediabrowse.mediaitem@1", "id": "amzn1.dv.gti
   * .c243bfe0-5933-5afa-49c0-2b9f51cd9fc9" } } }
   *
   * @return the parsed map, or null if the section is a JSON null
   */
  private Map parseMapfromJsonReponse(JsonParser jp) throws IOException {
    // Entered with the parser on the "response" field name; this moves it to the section's value.
    JsonToken jsonToken = jp.nextToken();

    if (jsonToken != JsonToken.START_OBJECT) {
      if (jsonToken == JsonToken.VALUE_NULL) {
        return null;
      }
      throw mDeserializationContext.wrongTokenException(jp, JsonToken.START_OBJECT,
          null);
    }

    Map map = new ArrayMap();

    // nextValue skips each field name and stops on its value, so getCurrentName still returns the
    // key; a repeated key overwrites the earlier entry.
    while (jp.nextValue() != JsonToken.END_OBJECT) {
      String key = jp.getCurrentName();
      // A JSON null entry is stored as a null value rather than skipped.
      Object value = readObject(jp);
      map.put(key, value);
    }

    return map;
  }

  private BaseMediaBrowseModel readObject(JsonParser jp) throws IOException {
    JsonToken currentToken = jp.getCurrentToken();

    if (currentToken == JsonToken.FIELD_NAME) {
      currentToken = jp.nextToken();
    }

    if (currentToken == JsonToken.VALUE_NULL) {
      return null;
    }

    // The START_OBJECT token is consumed here, so the subclass deserializer starts on the object's
    // first field name rather than its opening brace.
    if (currentToken == JsonToken.START_OBJECT) {
      // drop the start object token
      currentToken = jp.nextToken();
    } else {
      throw mDeserializationContext.wrongTokenException(jp, JsonToken.START_OBJECT,
          null);
    }

    return (BaseMediaBrowseModel) getDeserializer()
        .deserialize(jp, mDeserializationContext);
  }

  /**
   * Supplies the deserializer used for each value of the "response" map.
   */
  protected abstract JsonDeserializer getDeserializer();

  @Override
  public SimpleMediaBrowseTask.Result process(InputStream stream) {

    SimpleMediaBrowseTask.Result result = new SimpleMediaBrowseTask.Result();

    JsonParser jp = null;
    Map resultMap = null;
    List additional = new ArrayList<>();

    try {
      jp = mJsonFactory.createParser(stream);
      // The document must be a JSON object; anything else is reported as invalid data.
      if (jp.nextToken() != JsonToken.START_OBJECT) {
        throw mDeserializationContext.wrongTokenException(jp, JsonToken.START_OBJECT,
            null);
      }
      while (jp.nextToken() != JsonToken.END_OBJECT) {
        if (jp.getCurrentToken() == JsonToken.FIELD_NAME &&
            jp.getCurrentName().equals("type")) {
          jp.nextToken(); // next value is the type
          // The check only runs if a "type" field is present; a response without one still
          // proceeds.
          if (!jp.getValueAsString().equals("com.amazon.mediabrowse.resolvedreferenceresponse@1")) {
            throw JsonMappingException.from(jp,
                "Invalid response type com.amazon.mediabrowse.resolvedreferenceresponse@1"); //$NON-NLS-1$
          }
        } else if (jp.getCurrentToken() == JsonToken.FIELD_NAME &&
            jp.getCurrentName().equals("response")) {
          resultMap = parseMapfromJsonReponse(jp);
        } else if (jp.getCurrentToken() == JsonToken.FIELD_NAME &&
            jp.getCurrentName().equals("additional")) {
          // Advances onto START_ARRAY, which parseArrayOfCacheables requires.
          jp.nextToken();
          additional = parseArrayOfCacheables(jp);
        } else {
          // Any unrecognized token ends the loop; later fields are ignored but sections already
          // parsed are kept.
          Log.w(TAG, "not able to process Json token");
          break;
        }
      }
    } catch (IOException e) {
      // JsonMappingException is an IOException, so a wrong type or bad token also lands here.
      Log.e(TAG, "Error processing JSON: " + e.getMessage(), e);
      result.setResultCode(MediaBrowseResultCode.CODE_FAILED_INVALID_DATA);
      return result;
    } finally {
      IOUtils.closeQuietly(jp);
    }

    // A missing, null or empty "response" gives CODE_FAILED, distinct from the invalid-data code
    // used for parse errors.
    if (resultMap == null || resultMap.isEmpty()) {
      result.setResultCode(MediaBrowseResultCode.CODE_FAILED);
      return result;
    }
    result.setResultCode(MediaBrowseResultCode.CODE_SUCCEEDED);

    result.setResult(resultMap);
    result.setItemsToCache(additional);

    Collection vals = resultMap.values();
    Iterator it = vals.iterator();

    // Only the first value is checked; a first value that is null or not a CacheableObject means
    // no map values are queued for caching.
    if (it.hasNext() && it.next() instanceof CacheableObject) { // add all from the collection
      try {
        @SuppressWarnings("unchecked")
        List<CacheableObject> cacheable = (List<CacheableObject>) ((result.getItemsToCache()));
        cacheable.addAll(vals);
      } catch (ClassCastException cce) {
        Log.e(TAG, "Item type in response is not of type CacheableObject: "
            + cce.getMessage(), cce);
      }
    }

    return result;
  }
}
