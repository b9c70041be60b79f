/*
 * Models a cacheable object that carries two required lists of Destination, the main destinations
 * and the utility destinations, and moves it between JSON and Android Parcels. The constructor
 * passes the base-class fields to CacheableObject and stores both lists. The nested Serializer
 * writes every field with "type" first, because the nested Deserializer reads "type" before
 * anything else and then takes the other fields in any order. writeToParcel and CREATOR must keep
 * the same field order, since a Parcel is read back by position.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.json.IPolymorphicDeserializer;
import com.amazon.tv.mediabrowse.json.PolymorphicObjectHandler;
import com.amazon.tv.mediabrowse.json.SerializationUtils;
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
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

/**
 * An ordered list of destinations together with a separate list of utility destinations.
 */
public class DestinationList extends CacheableObject {

  /**
   * The Deserializer compares the incoming "type" value with this name; a mismatch is logged, and
   * the object is still built under the received name.
   */
  public static final String TYPE = "com.amazon.mediabrowse.destinationlist@1";

  /**
   * The JsonProperty annotations, the Deserializer switch and the Serializer all use these names,
   * so the three stay in agreement.
   */
  static final String PROP_UTILITY_DESTINATIONS = "utilityDestinations";
  static final String PROP_DESTINATIONS = "destinations";

  protected final List<Destination> mUtilityDestinations;

  protected final List<Destination> mDestinations;

  /**
   * Creates a new instance of DestinationList with the specified values.
   *
   * @param type The type of the object.
   * @param text The representation of this object in human readable format.
   * @param ref The reference of this object.
   * @param ttl The time to live.
   * @param expirationTime The time when this object will expire.
   * @param metaData The metadata as storage for arbitrary key-value pairs.
   * @param tags A set of tags associated with this object.
   * @param utilityDestinations The list of utility destinations.
   * @param destinations The list of destinations.
   *
   * @throws IllegalArgumentException If either of the required parameters are null.
   */
  @SuppressWarnings("squid:S00107")
  @JsonCreator
  protected DestinationList(@JsonProperty("type") String type,
                            @JsonProperty("text") String text,
                            @JsonProperty("ref") String ref,
                            @JsonProperty("ttl") int ttl,
                            @JsonProperty("expirationTime") long expirationTime,
                            @JsonProperty("metaData") Map<String, String> metaData,
                            @JsonProperty("tags") List<String> tags,
                            @JsonProperty(PROP_UTILITY_DESTINATIONS) List<Destination> utilityDestinations,
                            @JsonProperty(PROP_DESTINATIONS) List<Destination> destinations) {
    // The base-class fields go to CacheableObject first; checkRequired then receives each list
    // together with its property name.
    super(type, text, ref, ttl, expirationTime, metaData, tags);
    mUtilityDestinations = checkRequired(utilityDestinations, PROP_UTILITY_DESTINATIONS);
    mDestinations = checkRequired(destinations, PROP_DESTINATIONS);
  }

  /**
   * equals and equalsContent share this body. useSuperEquals true runs the base class's equals and
   * false runs its equalsContent; in both cases the two lists must then match under List.equals,
   * which compares elements in order. The same destinations in a different order therefore make
   * two instances unequal. Two null lists count as equal, and one null list does not.
   */
  private boolean equalsWithOptions(Object obj, boolean useSuperEquals) {
    if (this == obj) {
      return true;
    } else {
      // Compare base classes
      if (!(obj instanceof DestinationList)) {
        return false;
      }
      if (useSuperEquals && !super.equals(obj)) {
        return false;
      }
      if (!useSuperEquals && !super.equalsContent(obj)) {
        return false;
      }

      DestinationList that = (DestinationList) obj;
      return !(mUtilityDestinations == null ? that.mUtilityDestinations != null : !mUtilityDestinations.equals
          (that.mUtilityDestinations)) &&
             !(mDestinations == null ? that.mDestinations != null : !mDestinations.equals(that.mDestinations));
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean equals(Object obj) {
    return equalsWithOptions(obj, true);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean equalsContent(Object obj) {
    return equalsWithOptions(obj, false);
  }

  /**
   * Gets the destinations.
   *
   * @return The destinations.
   */
  @JsonProperty(PROP_DESTINATIONS)
  public List<Destination> getDestinations() {
    return mDestinations;
  }

  /**
   * Gets the utility destinations.
   *
   * @return The utility destinations.
   */
  @JsonProperty(PROP_UTILITY_DESTINATIONS)
  public List<Destination> getUtilityDestinations() {
    return mUtilityDestinations;
  }

  /**
   * Writes fields in the exact order CREATOR reads them. Changing a write here without the
   * matching read in createFromParcel shifts every later value.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mType);
    dest.writeString(mText);
    dest.writeString(mRef);
    dest.writeInt(mTtl);
    dest.writeLong(mExpirationTime);
    SerializationUtils.writeStringMapToParcel(dest, mMetaData);
    dest.writeStringList(mTags);
    dest.writeTypedList(mUtilityDestinations);
    dest.writeTypedList(mDestinations);
  }

  public static final Parcelable.Creator<DestinationList> CREATOR = new Parcelable.Creator<DestinationList>() {

    @Override
    public DestinationList[] newArray(int size) {
      return new DestinationList[size];
    }

    @SuppressWarnings("unchecked")
    @Override
    public DestinationList createFromParcel(Parcel source) {
      // Java evaluates arguments left to right, so each read takes the next value that
      // writeToParcel wrote. Utility destinations come before destinations, and
      // PolymorphicObjectHandler rebuilds both lists with Destination as the element type.
      return new DestinationList(
          source.readString(),
          source.readString(),
          source.readString(),
          source.readInt(),
          source.readLong(),
          SerializationUtils.readStringMapFromParcel(source),
          source.createStringArrayList(),
          PolymorphicObjectHandler.createPolymorphicList(source, Destination.class),
          PolymorphicObjectHandler.createPolymorphicList(source, Destination.class)
      );
    }
  };

  /**
   * The first deserialize overload requires "type" as the leading field; the second overload reads
   * the remaining fields and builds the instance.
   */
  public static class Deserializer extends JsonDeserializer<DestinationList> implements IPolymorphicDeserializer {

    private static Deserializer sInstance;

    public static Deserializer getInstance() {
      if (sInstance == null) {
        sInstance = new Deserializer();
      }
      return sInstance;
    }


    @Override
    public DestinationList deserialize(JsonParser jsonParser, DeserializationContext deserializationContext)
        throws IOException {
      // Moves the parser to the first field name: it reads the first token if none has been read
      // yet, then steps past the opening brace.
      if (jsonParser.getCurrentToken() == null) {
        jsonParser.nextToken();
      }
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        jsonParser.nextToken();
      }

      // Only a leading "type" field is accepted; any other first field is logged, and the method
      // returns null instead of throwing.
      if (jsonParser.getCurrentToken() == JsonToken.FIELD_NAME && jsonParser.getCurrentName().equals("type")) {
        String name = jsonParser.nextTextValue();
        if (!name.equals(TYPE)) {
          Log.e(SerializationUtils.TAG, "DestinationList - Unexpected type: " + name + " - Was expecting: " + TYPE);
        }
        // Steps past the type value, so the second overload starts on the next field name or on
        // END_OBJECT, and its positioning checks do nothing.
        jsonParser.nextToken();

        return deserialize(name, jsonParser, deserializationContext);
      } else {
        Log.e(SerializationUtils.TAG,
              "DestinationList - 'type' is required as first parameter. Got '" + jsonParser.getCurrentName() + "'");
      }

      return null;
    }

    /**
     * SneakyThrows lets parser IOExceptions escape even though this overload declares no checked
     * exceptions. The positioning checks let it be called either at the start of an object or just
     * after its type field.
     */
    @SneakyThrows
    @Override
    public DestinationList deserialize(String objectName, JsonParser jsonParser, DeserializationContext deserializationContext) {
      if (jsonParser.getCurrentToken() == null) {
        jsonParser.nextToken();
      }
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        jsonParser.nextToken();
      }

      // Variables needed by the base class
      String strText = null;
      String strRef = null;
      // -1 marks an absent ttl or expirationTime; nextIntValue(-1) and nextLongValue(-1) also
      // return -1 when the next token is not a number of that kind.
      int intTtl = -1;
      long longExpirationTime = -1;
      Map<String, String> metaDataMap = null;
      List<String> listTags = null;

      // Variables needed by DestinationList
      List<Destination> listUtilityDestinations = null;
      List<Destination> listDestinations = null;

      // Fields may come in any order. After each value is read, nextToken at the bottom moves to
      // the next field name, or to END_OBJECT, which ends the loop. A repeated field overwrites
      // its earlier value.
      while (jsonParser.getCurrentToken() == JsonToken.FIELD_NAME) {
        String fieldname = jsonParser.getCurrentName();
        switch (fieldname) {
          case PROP_UTILITY_DESTINATIONS:
            listUtilityDestinations = SerializationUtils.readArray(jsonParser, deserializationContext,
                                                                 Destination.Deserializer.getInstance());
            break;
          case PROP_DESTINATIONS:
            listDestinations = SerializationUtils.readArray(jsonParser, deserializationContext,
                                                            Destination.Deserializer.getInstance());
            break;
          case "text":
            strText = jsonParser.nextTextValue();
            break;
          case "ref":
            strRef = jsonParser.nextTextValue();
            break;
          case "ttl":
            intTtl = jsonParser.nextIntValue(-1);
            break;
          case "expirationTime":
            longExpirationTime = jsonParser.nextLongValue(-1);
            break;
          case "metaData":
            metaDataMap = SerializationUtils.readStringMap(jsonParser, deserializationContext);
            break;
          case "tags":
            listTags = SerializationUtils.readStringArray(jsonParser, deserializationContext);
            break;
          default:
            // Hands the field to the context's unknown-property handling, then skips its value so
            // the loop stays on field names.
            deserializationContext.reportUnknownProperty(null, fieldname, this);
            SerializationUtils.skipNext(jsonParser, deserializationContext);
        }
        jsonParser.nextToken();
      }

      // Anything after the fields other than the closing brace is reported as a wrong-token error.
      if (jsonParser.getCurrentToken() != JsonToken.END_OBJECT) {
        throw deserializationContext.wrongTokenException(jsonParser, JsonToken.END_OBJECT, null);
      }

      // A list that is missing from the JSON is still null here and reaches the constructor's
      // checkRequired.
      return new DestinationList(objectName, strText, strRef, intTtl, longExpirationTime, metaDataMap, listTags,
                                 listUtilityDestinations, listDestinations);
    }
  }

  public static class Serializer extends JsonSerializer<DestinationList> {

    private static Serializer sInstance;

    public static Serializer getInstance() {
      if (sInstance == null) {
        sInstance = new Serializer();
      }
      return sInstance;

    }

    @Override
    public void serialize(DestinationList value, JsonGenerator jsonGenerator, SerializerProvider serializerProvider)
        throws IOException {
      // A null value becomes JSON null; otherwise the fixed field order below puts "type" first,
      // which the Deserializer needs.
      if (value == null) {
        jsonGenerator.writeNull();
        return;
      }
      jsonGenerator.writeStartObject();
      jsonGenerator.writeFieldName("type");
      jsonGenerator.writeString(value.mType);
      jsonGenerator.writeFieldName("text");
      jsonGenerator.writeString(value.mText);
      jsonGenerator.writeFieldName("ref");
      jsonGenerator.writeString(value.mRef);
      jsonGenerator.writeFieldName("ttl");
      jsonGenerator.writeNumber(value.mTtl);
      jsonGenerator.writeFieldName("expirationTime");
      jsonGenerator.writeNumber(value.mExpirationTime);
      jsonGenerator.writeFieldName("metaData");
      SerializationUtils.writeStringMap(value.mMetaData, jsonGenerator);
      jsonGenerator.writeFieldName("tags");
      SerializationUtils.writeStringArray(value.mTags, jsonGenerator, serializerProvider);
      jsonGenerator.writeFieldName(PROP_UTILITY_DESTINATIONS);
      SerializationUtils.writeArray(value.mUtilityDestinations, jsonGenerator, serializerProvider, Destination.Serializer.getInstance());
      jsonGenerator.writeFieldName(PROP_DESTINATIONS);
      SerializationUtils.writeArray(value.mDestinations, jsonGenerator, serializerProvider, Destination.Serializer.getInstance());
      jsonGenerator.writeEndObject();

    }
  }

}
