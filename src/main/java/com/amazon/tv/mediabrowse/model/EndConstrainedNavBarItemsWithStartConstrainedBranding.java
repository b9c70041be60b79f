/*
 * Models navigation-bar data that adds one required branding NavBarItem to the item list kept by
 * NavBarData, and converts it to and from JSON and Android Parcels. The constructor passes type
 * and items to NavBarData and stores the branding item. The nested Serializer writes "type", then
 * "items", then "brandingItem"; the nested Deserializer reads "type" first and the other fields in
 * any order. writeToParcel and CREATOR must agree on field order, because the Parcel is read by
 * position.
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

import lombok.SneakyThrows;

/**
 * NavBar Data object that consists of an ordered list of {@link NavBarItem} objects and a separate, required item
 * intended for branding.
 */
public class EndConstrainedNavBarItemsWithStartConstrainedBranding extends NavBarData {

  /**
   * Deserialization compares the incoming "type" value with this name; a mismatch is only logged,
   * and the object is built under the received name.
   */
  public static final String TYPE = "com.amazon.mediabrowse.endConstrainedNavBarItemsWithStartConstrainedBranding@1";
  static final String PROP_BRANDING_ITEM = "brandingItem";

  protected final NavBarItem mBrandingItem;

  /**
   * Creates a new instance of EndConstrainedNavBarItemsWithStartConstrainedBranding with the specified values.
   *
   * @param type The type name for this object.
   * @param items The items.
   * @param brandingItem The branding item.
   *
   * @throws IllegalArgumentException If the required 'brandingItem' parameter is null.
   */
  @JsonCreator
  protected EndConstrainedNavBarItemsWithStartConstrainedBranding(@JsonProperty("type") String type,
                                                                  @JsonProperty("items") List<NavBarItem> items,
                                                                  @JsonProperty(PROP_BRANDING_ITEM) NavBarItem brandingItem) {
    // NavBarData receives the type and items; only the branding item is checked here, through
    // checkRequired with its property name.
    super(type, items);
    mBrandingItem = checkRequired(brandingItem, PROP_BRANDING_ITEM);
  }


  /**
   * useSuperEquals true applies NavBarData's equals and false applies its equalsContent. After
   * that check the branding items must be equal, and two nulls count as equal.
   */
  private boolean equalsWithOptions(Object obj, boolean useSuperEquals) {
    if (this == obj) {
      return true;
    } else {
      if (!(obj instanceof EndConstrainedNavBarItemsWithStartConstrainedBranding)) {
        return false;
      }

      if (useSuperEquals && !super.equals(obj)) {
        return false;
      }
      if (!useSuperEquals && !super.equalsContent(obj)) {
        return false;
      }

      EndConstrainedNavBarItemsWithStartConstrainedBranding that = (EndConstrainedNavBarItemsWithStartConstrainedBranding) obj;
      return !(mBrandingItem == null ? that.mBrandingItem != null : !mBrandingItem.equals(that.mBrandingItem));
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
   * Gets the branding item.
   *
   * @return The branding item.
   */
  @JsonProperty(PROP_BRANDING_ITEM)
  public NavBarItem getBrandingItem() {
    return mBrandingItem;
  }


  /**
   * The order is type, items, branding item. createFromParcel reads in the same order, so changing
   * one side alone misaligns every later field.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(mType);
    dest.writeTypedList(mItems);
    dest.writeParcelable(mBrandingItem, flags);
  }

  public static final Parcelable.Creator<EndConstrainedNavBarItemsWithStartConstrainedBranding> CREATOR =
      new Parcelable.Creator<EndConstrainedNavBarItemsWithStartConstrainedBranding>() {

        @Override
        public EndConstrainedNavBarItemsWithStartConstrainedBranding[] newArray(int size) {
          return new EndConstrainedNavBarItemsWithStartConstrainedBranding[size];
        }

        @SuppressWarnings("unchecked")
        @Override
        public EndConstrainedNavBarItemsWithStartConstrainedBranding createFromParcel(Parcel source) {
          // Arguments are evaluated left to right, matching the write order.
          // PolymorphicObjectHandler rebuilds the items with NavBarItem as the element type, and
          // the branding item is cast from the result of readParcelable using NavBarItem's class
          // loader.
          return new EndConstrainedNavBarItemsWithStartConstrainedBranding(
              source.readString(),
              PolymorphicObjectHandler.createPolymorphicList(source, NavBarItem.class),
              (NavBarItem) source.readParcelable(NavBarItem.class.getClassLoader())
          );
        }
      };


  /**
   * Reads in the same two steps as DestinationList.Deserializer: the first overload requires
   * "type" as the leading field, and the second collects the rest.
   */
  public static class Deserializer extends JsonDeserializer<EndConstrainedNavBarItemsWithStartConstrainedBranding>
      implements IPolymorphicDeserializer {

    private static Deserializer sInstance;

    public static Deserializer getInstance() {
      if (sInstance == null) {
        sInstance = new Deserializer();
      }
      return sInstance;
    }

    @Override
    public EndConstrainedNavBarItemsWithStartConstrainedBranding deserialize(JsonParser jsonParser,
                                                                             DeserializationContext deserializationContext)
        throws IOException {
      // Moves to the first field name: reads the first token if none has been read, then steps
      // inside the object.
      if (jsonParser.getCurrentToken() == null) {
        jsonParser.nextToken();
      }
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        jsonParser.nextToken();
      }

      // A first field other than "type" is logged, and the caller gets null rather than an
      // exception.
      if (jsonParser.getCurrentToken() == JsonToken.FIELD_NAME && jsonParser.getCurrentName().equals("type")) {
        String name = jsonParser.nextTextValue();
        if (!name.equals(TYPE)) {
          Log.e(SerializationUtils.TAG, "EndConstrainedNavBarItemsWithStartConstrainedBranding - Unexpected type: " + name
                                        + " - Was expecting: " + TYPE);
        }
        // Leaves the parser on the next field name or on END_OBJECT, where the second overload's
        // loop begins.
        jsonParser.nextToken();

        return deserialize(name, jsonParser, deserializationContext);
      } else {
        Log.e(SerializationUtils.TAG,
              "EndConstrainedNavBarItemsWithStartConstrainedBranding - 'type' is required as first parameter. Got '"
              + jsonParser.getCurrentName() + "'");
      }

      return null;
    }

    /**
     * SneakyThrows lets parser IOExceptions propagate without a throws clause. The positioning
     * checks allow a call at the object's start or right after its type field.
     */
    @SneakyThrows
    @Override
    public EndConstrainedNavBarItemsWithStartConstrainedBranding deserialize(String objectName, JsonParser jsonParser,
                                                                             DeserializationContext deserializationContext) {
      if (jsonParser.getCurrentToken() == null) {
        jsonParser.nextToken();
      }
      if (jsonParser.getCurrentToken() == JsonToken.START_OBJECT) {
        jsonParser.nextToken();
      }

      // Both stay null if they are absent from the JSON; a missing brandingItem then reaches the
      // constructor's checkRequired.
      List<NavBarItem> items = null;
      NavBarItem brandingItem = null;

      // Loops while the parser is on a field name; nextToken after each value moves to the next
      // name or to END_OBJECT. A repeated field overwrites its earlier value.
      while (jsonParser.getCurrentToken() == JsonToken.FIELD_NAME) {
        String fieldname = jsonParser.getCurrentName();
        switch (fieldname) {
          case "items":
            items = SerializationUtils.readArray(jsonParser, deserializationContext,
                                                 NavBarItem.Deserializer.getInstance());
            break;
          case PROP_BRANDING_ITEM:
            // The branding item is read as a single object through NavBarItem's deserializer,
            // while items is read as an array.
            brandingItem = SerializationUtils.readObject(jsonParser, deserializationContext,
                                                         NavBarItem.Deserializer.getInstance());
            break;
          default:
            // Unknown fields go to the context's unknown-property handling, and their values are
            // skipped so the loop stays on field names.
            deserializationContext.reportUnknownProperty(null, fieldname, this);
            SerializationUtils.skipNext(jsonParser, deserializationContext);
        }
        jsonParser.nextToken();
      }

      // After the last field the parser must be on the closing brace; anything else raises a
      // wrong-token error.
      if (jsonParser.getCurrentToken() != JsonToken.END_OBJECT) {
        throw deserializationContext.wrongTokenException(jsonParser, JsonToken.END_OBJECT, null);
      }

      return new EndConstrainedNavBarItemsWithStartConstrainedBranding(objectName,
                                                                       items,
                                                                       brandingItem);
    }
  }

  public static class Serializer extends JsonSerializer<EndConstrainedNavBarItemsWithStartConstrainedBranding> {

    private static Serializer sInstance;

    public static Serializer getInstance() {
      if (sInstance == null) {
        sInstance = new Serializer();
      }
      return sInstance;

    }

    /**
     * Null becomes JSON null. Otherwise "type" is written first, because the Deserializer returns
     * null for objects that don't start with it.
     */
    @Override
    public void serialize(EndConstrainedNavBarItemsWithStartConstrainedBranding value, JsonGenerator jsonGenerator,
                          SerializerProvider serializerProvider) throws IOException {
      if (value == null) {
        jsonGenerator.writeNull();
        return;
      }
      jsonGenerator.writeStartObject();
      jsonGenerator.writeFieldName("type");
      jsonGenerator.writeString(value.mType);
      jsonGenerator.writeFieldName("items");
      SerializationUtils.writeArray(value.mItems, jsonGenerator, serializerProvider, NavBarItem.Serializer.getInstance());
      jsonGenerator.writeFieldName(PROP_BRANDING_ITEM);
      // Calls NavBarItem's serializer directly, because the branding item is one object rather
      // than an array.
      NavBarItem.Serializer.getInstance().serialize(value.mBrandingItem, jsonGenerator, serializerProvider);
      jsonGenerator.writeEndObject();

    }
  }

}
