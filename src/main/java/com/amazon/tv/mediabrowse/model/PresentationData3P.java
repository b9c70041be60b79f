/*
 * Wrapper model around one Progress3P value, with Jackson-annotated construction, a Parcel round
 * trip and a hand-written streaming Serializer/Deserializer. The nested progress is delegated in
 * each format. Parcels store it with writeParcelable and readParcelable. JSON writes and reads it
 * through the Serializer and Deserializer singletons of Progress3P.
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

/**
 * Presentation data; holds only a progress value.
 */
public class PresentationData3P extends BaseMediaBrowseModel {
  protected final Progress3P mProgress;
  
  static final String PROP_PROGRESS = "progress";

  /**
   * progress is not checked, so a null value is stored as is.
   */
  @JsonCreator
  private PresentationData3P(@JsonProperty(PROP_PROGRESS) Progress3P progress) {
    mProgress = progress;
  }

  /**
   * Compares this object to another object.  If checkState is true the superclass's full equals
   * is used; otherwise only its content comparison.
   */
  private boolean equalsWithOptions(Object obj, boolean checkState) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof PresentationData3P)) {
      return false;
    }
    
    // Precedence reads (checkState and full equals fails) or (not checkState and content equals
    // fails).
    if (checkState && !super.equals(obj) || !checkState && !super.equalsContent(obj)) {
      return false;
    }

    PresentationData3P other = (PresentationData3P)obj;
    // Null-safe: two null progresses match; otherwise Progress3P.equals decides.
    if (mProgress == null ? other.mProgress != null : !mProgress.equals(other.mProgress)) {
      return false;
    }

    return true;
  }

  @Override
  public boolean equals(Object obj) {
    return equalsWithOptions(obj, true);
  }

  @Override
  public boolean equalsContent(Object obj) {
    return equalsWithOptions(obj, false);
  }

  @JsonProperty(PROP_PROGRESS)
  public Progress3P getProgress() {
    return mProgress;
  }
  
  public static final Parcelable.Creator<PresentationData3P> CREATOR = new Parcelable.Creator<PresentationData3P>() {
    @Override
    public PresentationData3P createFromParcel(Parcel p) {
      // The class loader of Progress3P is passed so the parcel can instantiate the stored class.
      // This read pairs with writeParcelable below.
      Progress3P progress = (Progress3P)p.readParcelable(Progress3P.class.getClassLoader());
      return new PresentationData3P(progress);
    }

    @Override
    public PresentationData3P[] newArray(int size) {
      return new PresentationData3P[size];
    }
  };

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // writeParcelable records the class name before the object's data, and readParcelable uses it
    // to find the matching CREATOR.
    dest.writeParcelable(mProgress, flags);
  }
  
  /* S E R I A L I Z E R */
  static public class Serializer extends JsonSerializer<PresentationData3P> {
    private static Serializer sInstance;

    static public Serializer getInstance() {
      if (sInstance == null) {
        sInstance = new Serializer();
      }
      return sInstance;
    }

    @Override
    public void serialize(PresentationData3P value, JsonGenerator jgen, SerializerProvider serializers) throws IOException {
      if (value == null) {
        jgen.writeNull();
        return;
      }

      jgen.writeStartObject();

      jgen.writeFieldName(PROP_PROGRESS);
      // Progress3P's serializer writes the nested object directly as this field's value, without a
      // serializer lookup through the provider.
      Progress3P.Serializer.getInstance().serialize(value.mProgress, jgen, serializers);

      jgen.writeEndObject();
    }
  }

  /* D E S E R I A L I Z E R */
  static public class Deserializer extends JsonDeserializer<PresentationData3P> {
    private static Deserializer sInstance;

    static public Deserializer getInstance() {
      if (sInstance == null) {
        sInstance = new Deserializer();
      }
      return sInstance;
    }

    @Override
    public PresentationData3P deserialize(JsonParser jp, DeserializationContext ctxt) {
      // Stays null if the progress key is absent.
      Progress3P progress = null;

      try {
        if (jp.getCurrentToken() == null) {
          jp.nextToken();
        }
        if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
          jp.nextToken();
        }

        // Only the progress key is known; any other key is reported and skipped.
        while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
          String fieldName = jp.getCurrentName();

          switch (fieldName) {
          case PROP_PROGRESS:
            // Delegates the nested object to the Deserializer of Progress3P through
            // SerializationUtils.readObject.
            progress = (Progress3P) SerializationUtils.readObject(jp, ctxt,
                Progress3P.Deserializer.getInstance());
            break;
          default:
            ctxt.reportUnknownProperty(null, fieldName, this);
            SerializationUtils.skipNext(jp, ctxt);
            break;
          }
          
          // Moves to the next FIELD_NAME or to END_OBJECT.
          jp.nextToken();
        }
        // Parsing ends with a wrong-token error if the object does not close here.
        if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
          throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
        }
        
        return new PresentationData3P(progress);
      } catch (Throwable t) {
        // Rethrows any failure unchanged, checked ones included, since deserialize declares no
        // throws clause.
        throw sneakyThrow(t);
      }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
}
