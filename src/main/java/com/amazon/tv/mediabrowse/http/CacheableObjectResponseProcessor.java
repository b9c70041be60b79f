/*
 * Turns a response stream into a SimpleMediaBrowseTask.Result by delegating the parse to a
 * ResponseDeserializer obtained through getResponseDeserializer. After the deserializer has
 * processed the stream, its response object's validity decides success; on success the result
 * carries the response list, and the items to cache are that list followed by any "additional"
 * objects.
 */
package com.amazon.tv.mediabrowse.http;

import android.util.Log;

import com.amazon.tv.mediabrowse.MediaBrowseResultCode;
import com.amazon.tv.mediabrowse.json.DefaultResponseDeserializerFactory;
import com.amazon.tv.mediabrowse.json.IResponseDeserializerFactory;
import com.amazon.tv.mediabrowse.json.ResponseDeserializer;
import com.fasterxml.jackson.core.JsonFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple response processor to support response deserializers of CacheableObjects
 */
public class CacheableObjectResponseProcessor implements
    SimpleMediaBrowseResponseProcessor {

  private static final String TAG = CacheableObjectResponseProcessor.class.getSimpleName();
  private final JsonFactory mJsonFactory;
  private final IResponseDeserializerFactory mResponseDeserializerFactory;

  public CacheableObjectResponseProcessor(JsonFactory jsonFactory,
      DefaultResponseDeserializerFactory responseDeserializerFactory) {
    mJsonFactory = jsonFactory;
    mResponseDeserializerFactory = responseDeserializerFactory;
  }

  /**
   * Get the response deserializer for the current signature. Override for custom signatures
   */
  public ResponseDeserializer getResponseDeserializer(InputStream stream,
      JsonFactory factory) {
    // Both middle arguments are passed as null, so only the stream and factory select the
    // deserializer here.
    return mResponseDeserializerFactory
        .createResponseDeserializer(stream, null, null, factory);
  }

  @Override
  public SimpleMediaBrowseTask.Result process(InputStream stream) {

    SimpleMediaBrowseTask.Result result = new SimpleMediaBrowseTask.Result();

    ResponseDeserializer responseDeserializer;

    try {
      responseDeserializer = getResponseDeserializer(stream, mJsonFactory);
      // process must run before the getters below are read.
      responseDeserializer.process();
    } catch (IOException e) {
      Log.e(TAG, "Error processing JSON: " + e.getMessage(), e);
      // No deserializer state is inspected after a parse error.
      result.setResultCode(MediaBrowseResultCode.CODE_FAILED_INVALID_DATA);
      return result;
    }

    if (responseDeserializer.getResponseObject().isValid()) {

      result.setResultCode(MediaBrowseResultCode.CODE_SUCCEEDED);

      List response = responseDeserializer.getResponse();
      result.setResult(response);

      List additional = responseDeserializer.getAdditional();

      // A fresh list keeps the result's response list unchanged while additional items are
      // appended after it.
      List cacheableObjects = new ArrayList<>();
      cacheableObjects.addAll(response);

      // Additional objects are optional; a null list just adds nothing.
      if (additional != null) {
        cacheableObjects.addAll(additional);
      }

      result.setItemsToCache(cacheableObjects);
    } else {
      // A stream that parsed but is not valid gets the same code as a parse error.
      result.setResultCode(MediaBrowseResultCode.CODE_FAILED_INVALID_DATA);
    }

    return result;
  }
}
