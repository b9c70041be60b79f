/*
 * Immutable model that adds a selected list, an unselected list and an "all" string to the
 * cacheable base fields. It has three encodings: Jackson annotations on the constructor and
 * getters, an Android Parcel round trip through CREATOR and writeToParcel, and a hand-written
 * streaming Serializer/Deserializer pair. Every path that builds a Pills goes through the one
 * private constructor, so checkRequired sees the three own fields each time. The parcel reader
 * must consume values in exactly the order writeToParcel emits them. The JSON deserializer accepts
 * fields in any order.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;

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

/**
 * The three own fields are final and assigned once in the constructor, and the getters return the
 * stored references.
 */
public class Pills extends CacheableObject {
  protected final List<String> mSelected;
  protected final List<String> mUnselected;
  protected final String mAll;

  static final String PROP_SELECTED = "selected";
  static final String PROP_UNSELECTED = "unselected";
  static final String PROP_ALL = "all";

  @JsonCreator
  private Pills(@JsonProperty("type") String type,
                @JsonProperty("text") String text,
                @JsonProperty("ref") String ref,
                @JsonProperty("ttl") int ttl,
                @JsonProperty("expirationTime") long expirationTime,
                @JsonProperty("metaData") Map<String, String> metaData,
                @JsonProperty("tags") List<String> tags,
                @JsonProperty(PROP_SELECTED) List<String> selected,
                @JsonProperty(PROP_UNSELECTED) List<String> unselected,
                @JsonProperty(PROP_ALL) String all) {
    super(type, text, ref, ttl, expirationTime, metaData, tags);
    mSelected = checkRequired(selected, PROP_SELECTED);
    mUnselected = checkRequired(unselected, PROP_UNSELECTED);
    mAll = checkRequired(all, PROP_ALL);
  }

  /**
   * Compares this object to another object.  If checkState is true the superclass's full equals
   * is used; otherwise only its content comparison.
   */
  private boolean equalsWithOptions(Object obj, boolean checkState) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof Pills)) {
      return false;
    }

    // && binds tighter than ||, so this reads (checkState and full equals fails) or (not
    // checkState and content equals fails). The superclass settles the base fields before the own
    // fields are compared.
    if (checkState && !super.equals(obj) || !checkState && !super.equalsContent(obj)) {
      return false;
    }

    Pills other = (Pills) obj;
    // Null-safe comparison: two nulls match and a single null fails. Otherwise List.equals
    // compares element by element in order, so ["a","b"] differs from ["b","a"].
    if (mSelected == null ? other.mSelected != null : !mSelected.equals(other.mSelected)) {
      return false;
    }
    if (mUnselected == null ? other.mUnselected != null : !mUnselected.equals(other.mUnselected)) {
      return false;
    }
    if (mAll == null ? other.mAll != null : !mAll.equals(other.mAll)) {
      return false;
    }

    return true;
  }

  @Override
  public boolean equals(Object obj) {
    // Full equality uses the superclass's equals for the base part.
    return equalsWithOptions(obj, true);
  }

  @Override
  public boolean equalsContent(Object obj) {
    // Runs the same own-field checks, but the superclass part uses equalsContent instead of
    // equals.
    return equalsWithOptions(obj, false);
  }

  @JsonProperty(PROP_SELECTED)
  public List<String> getSelected() {
    return mSelected;
  }

  @JsonProperty(PROP_UNSELECTED)
  public List<String> getUnselected() {
    return mUnselected;
  }

  @JsonProperty(PROP_ALL)
  public String getAll() { return mAll; }

  /**
   * Reads the five base values, the metadata map, then tags, selected, unselected and all,
   * matching writeToParcel position by position. A change to either order must be made in the
   * other.
   */
  public static final Parcelable.Creator<Pills> CREATOR = new Parcelable.Creator<Pills>() {
    @Override
    public Pills createFromParcel(Parcel p) {
      String type = p.readString();
      String text = p.readString();
      String ref = p.readString();
      int ttl = p.readInt();
      long expirationTime = p.readLong();
      // The map goes through SerializationUtils so it lines up with writeStringMapToParcel at the
      // same position.
      Map<String, String> metaData = SerializationUtils.readStringMapFromParcel(p);
      List<String> tags = p.createStringArrayList();
      List<String> selected = p.createStringArrayList();
      List<String> unselected = p.createStringArrayList();
      String all = p.readString();
      return new Pills(type, text, ref, ttl, expirationTime, metaData, tags, selected, unselected, all);
    }

    @Override
    public Pills[] newArray(int size) {
      return new Pills[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // This write order is the parcel layout and must mirror createFromParcel field by field.
    dest.writeString(mType);
    dest.writeString(mText);
    dest.writeString(mRef);
    dest.writeInt(mTtl);
    dest.writeLong(mExpirationTime);
    SerializationUtils.writeStringMapToParcel(dest, mMetaData);
    dest.writeStringList(mTags);
    dest.writeStringList(mSelected);
    dest.writeStringList(mUnselected);
    dest.writeString(mAll);
  }

  static public class Serializer extends JsonSerializer<Pills> {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static Serializer sInstance;

    static public Serializer getInstance() {
      if (sInstance == null) {
        sInstance = new Serializer();
      }
      return sInstance;
    }

    @Override
    public void serialize(Pills value, JsonGenerator jgen, SerializerProvider serializers) throws IOException {
      // A null Pills becomes a JSON null rather than an object.
      if (value == null) {
        jgen.writeNull();
        return;
      }

      // Writes all ten fields, base ones first, using the same key names the Deserializer switch
      // accepts.
      jgen.writeStartObject();

      jgen.writeFieldName("type");
      jgen.writeString(value.mType);

      jgen.writeFieldName("text");
      jgen.writeString(value.mText);

      jgen.writeFieldName("ref");
      jgen.writeString(value.mRef);

      jgen.writeFieldName("ttl");
      jgen.writeNumber(value.mTtl);

      jgen.writeFieldName("expirationTime");
      jgen.writeNumber(value.mExpirationTime);

      jgen.writeFieldName("metaData");
      SerializationUtils.writeStringMap(value.mMetaData, jgen);

      jgen.writeFieldName("tags");
      SerializationUtils.writeStringArray(value.mTags, jgen, serializers);

      jgen.writeFieldName(PROP_SELECTED);
      SerializationUtils.writeStringArray(value.mSelected, jgen, serializers);

      jgen.writeFieldName(PROP_UNSELECTED);
      SerializationUtils.writeStringArray(value.mUnselected, jgen, serializers);

      jgen.writeFieldName(PROP_ALL);
      jgen.writeString(value.mAll);

      jgen.writeEndObject();
    }
  }

  /* D E S E R I A L I Z E R */
  static public class Deserializer extends JsonDeserializer<Pills> {
    private static Deserializer sInstance;

    static public Deserializer getInstance() {
      if (sInstance == null) {
        sInstance = new Deserializer();
      }
      return sInstance;
    }

    @Override
    public Pills deserialize(JsonParser jp, DeserializationContext ctxt)  {
      // Defaults for absent keys: strings, lists and the map stay null, while ttl and
      // expirationTime stay -1 when passed to the constructor.
      String type = null;
      String text = null;
      String ref = null;
      int ttl = -1;
      long expirationTime = -1;
      Map<String, String> metaData = null;
      List<String> tags = null;
      List<String> selected = null;
      List<String> unselected = null;
      String all = null;

      try {
        // Accepts a parser placed before the object, on START_OBJECT, or already on the first
        // FIELD_NAME. Both steps leave it on the first field name or on END_OBJECT.
        if (jp.getCurrentToken() == null) {
          jp.nextToken();
        }

        if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
          jp.nextToken();
        }

        // The nextTextValue and number calls move onto the value itself. The nextToken at the
        // bottom then steps to the next FIELD_NAME or to END_OBJECT.
        while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
          String fieldName = jp.getCurrentName();

          switch (fieldName) {
            case "type":
              type = jp.nextTextValue();
              break;
            case "text":
              text = jp.nextTextValue();
              break;
            case "ref":
              ref = jp.nextTextValue();
              break;
            case "tags":
              tags = SerializationUtils.readStringArray(jp, ctxt);
              break;
            case "ttl":
              // nextIntValue(-1) yields -1 when the token after the name is not an integer, so
              // "ttl":"30" gives -1.
              ttl = jp.nextIntValue(-1);
              break;
            case "expirationTime":
              expirationTime = jp.nextLongValue(-1);
              break;
            case "metaData":
              metaData = SerializationUtils.readStringMap(jp, ctxt);
              break;
            case PROP_SELECTED:
              selected = SerializationUtils.readStringArray(jp, ctxt);
              break;
            case PROP_UNSELECTED:
              unselected = SerializationUtils.readStringArray(jp, ctxt);
              break;
            case PROP_ALL:
              all = jp.nextTextValue();
              break;
            default:
              // An unknown key is reported to the context first; if that returns, its value is
              // skipped so the loop continues at the next field.
              ctxt.reportUnknownProperty(null, fieldName, this);
              SerializationUtils.skipNext(jp, ctxt);
              break;
          }

          jp.nextToken();
        }
        // Any token other than END_OBJECT after the fields ends parsing with a wrong-token error.
        if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
          throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
        }

        return new Pills(type, text, ref, ttl, expirationTime, metaData, tags, selected, unselected, all);
      } catch (Throwable t) {
        throw sneakyThrow(t);
      }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site, so the compiler accepts the throw
      // while the original throwable keeps its runtime type.
      throw (T) thrown;
    }
  }
}
