package com.amazon.alexa.hint.client;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This is used for deserializing the JSON stream from the Hint Service into appropriate Java
 * objects
 */
class Deserializer {

  private static Deserializer sDeserializer;

  /**
   * Returns the shared instance of the deserializer, creating it on first use
   *
   * @return The deserializer in question
   */
  public static Deserializer getInstance() {
    // This doesn't care about synchronization, if two happen concurrently then there
    // will still be only one left over once both finish
    if (sDeserializer == null) {
      sDeserializer = new Deserializer();
    }

    return sDeserializer;
  }

  /**
   * Private constructor
   */
  private Deserializer() {
  }

  /**
   * Method that is used to read the hint contents in
   *
   * @param reader The json reader that contains the current stream data
   * @return The hint associated with the content section or null if nothing can be derived
   */
  private HintContent readContent(JsonReader reader)
    throws IOException {
    String captionText = null;
    String descriptionText = null;
    String avtTitle = null;
    String hintText = null;
    reader.beginObject();

    while (reader.hasNext()) {
      final String name = reader.nextName();
      if ("captionText".equals(name)) {
        captionText = reader.nextString();
      } else if ("descriptionText".equals(name)) {
        descriptionText = reader.nextString();
      } else if ("avtTitle".equals(name) && reader.peek()
        .equals(JsonToken.STRING)) {
        avtTitle = reader.nextString();
      } else if ("hintText".equals(name)) {
        hintText = reader.nextString();
      } else {
        reader.skipValue();
      }
    }

    reader.endObject();

    if (captionText != null && descriptionText != null) {
      return new HintContent(captionText, descriptionText, avtTitle, hintText);
    }

    return null;
  }

  /**
   * A content entry that fails validation is still stored under its key with a null value. A
   * repeated key keeps the last value.
   */
  private Map readContentMap(JsonReader reader) throws IOException {
    Map map = new HashMap<>();
    reader.beginObject();

    while (reader.hasNext()) {
      String name = reader.nextName();
      HintContent hintContent = readContent(reader);
      map.put(name, hintContent);
    }

    reader.endObject();

    return map;
  }

  /**
   * Method that reads a single hint object from the hint server results
   *
   * @param reader The json reader positioned at the hint object
   * @return The hint that was read or null if required fields are missing
   */
  private Hint readHint(JsonReader reader)
    throws IOException {
    String id = null;
    String capabilityId = null;
    Map localizedContent = null;
    reader.beginObject();

    while (reader.hasNext()) {
      final String name = reader.nextName();
      if ("id".equals(name)) {
        id = reader.nextString();
      } else if ("localizedContent".equals(name)) {
        localizedContent = readContentMap(reader);
      } else if ("capabilityId".equals(name) && reader.peek()
        .equals(JsonToken.STRING)) {
        capabilityId = reader.nextString();
      } else {
        reader.skipValue();
      }
    }

    reader.endObject();

    if (id != null && localizedContent != null) {
      return new Hint(id, localizedContent, capabilityId);
    }

    return null;
  }

  /**
   * Method to read in the hint array for api 2 format
   *
   * @return The array of hints stored in hal format
   */
  private Hint[] readHintArrayV2(JsonReader reader) throws IOException {

    Hint[] hints = null;

    if (!reader.hasNext()) {
      return null;
    }

    // Old api format with no _embedded element
    if (reader.peek() == JsonToken.BEGIN_ARRAY) {
      return readHintsArray(reader);
    }

    // Read the contents of _embedded
    reader.beginObject();
    while (reader.hasNext()) {
      // Any fields that come before "_embedded" are skipped.
      if ("_embedded".equals(reader.nextName())) {
        break;
      }

      reader.skipValue();
    }

    // No remaining member here means "_embedded" was never found.
    if (!reader.hasNext()) {
      return null;
    }

    reader.beginObject();

    // Read from the embedded stream until we find the hints array
    while (reader.hasNext()) {
      if ("hints".equals(reader.nextName())) {
        hints = readHintsArray(reader);
        break;
      }

      reader.skipValue();
    }

    while (reader.hasNext()) {
      reader.nextName();
      reader.skipValue();
    }
    reader.endObject();
    while (reader.hasNext()) {
      reader.nextName();
      reader.skipValue();
    }
    reader.endObject();

    return hints;
  }


  /**
   * Invalid hints are dropped, so the result can be shorter than the input, or empty.
   */
  private Hint[] readHintsArray(final JsonReader reader) throws IOException {
    List hints = new ArrayList();

    reader.beginArray();
    while (reader.hasNext()) {
      Hint hint = readHint(reader);
      if (hint != null) {
        hints.add(hint);
      }
    }
    reader.endArray();

    return (Hint[]) hints.toArray(new Hint[hints.size()]);
  }

  /**
   * Method to parse a request as a streaming JSON payload
   *
   * @param inputStream The input stream to read the content from
   * @return The hints that were read or null if there was no stream or no hints
   * @throws IOException
   */
  private Hint[] readJsonStream(final InputStream inputStream) throws IOException {
    if( inputStream == null )
      return null;

    // Decodes as UTF-8 explicitly rather than with the platform default charset.
    final JsonReader reader = new JsonReader(new InputStreamReader(inputStream, "UTF-8"));

    try {
      return readHintArrayV2(reader);
    } finally {
      // Closing the reader also closes the caller's input stream.
      reader.close();
    }
  }

  /**
   * Deserializes the streaming input from Hint Service into appropriate Java Objects.
   *
   * @param requestId   The unique ID of this request which correlates to the unique ID from the
   *                    asynchronous request
   * @param inputStream The JSON Stream to parse out Java Objects from
   */
  public HintResponse deserializeHintResponse(final String requestId, final InputStream inputStream) throws IOException {
    // The hints array may be null. IOException and parse errors reach the caller.
    return new HintResponse( requestId, readJsonStream( inputStream ));
  }
}
