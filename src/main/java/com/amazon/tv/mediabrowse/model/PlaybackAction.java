/*
 * Immutable playback action that adds a content rating, an enforcement rating and a streaming type
 * to the base video action's type, content id and provider. It is built only through the private
 * constructor, from Jackson via @JsonCreator, from the Parcel CREATOR, or from the streaming
 * Deserializer. The Deserializer's one-argument entry point requires type as the first JSON field,
 * reads it, and passes the rest of the object to the typed overload. The Serializer writes type
 * first so its output meets that rule. The nested StreamingType enum carries a lowercase JSON
 * string for each constant.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.json.IPolymorphicDeserializer;
import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

 public class PlaybackAction extends BaseVideoAction {
    /**
     * Expected value of the type field. The Deserializer only logs a different value and does not
     * reject it.
     */
    public static final String TYPE = "com.amazon.mediabrowse.playbackAction@1";

   protected final String mContentRating;
   protected final String mEnforcementRating;
   protected final StreamingType mStreamingType;

   static final String PROP_CONTENT_RATING = "contentRating";
   static final String PROP_ENFORCEMENT_RATING = "enforcementRating";
   static final String PROP_STREAMING_TYPE = "streamingType";

   /**
    * None of the three own fields is checked here, so each may be null.
    */
   @JsonCreator
   private PlaybackAction(@JsonProperty("type") String type,
                    @JsonProperty("contentId") String contentId,
                    @JsonProperty("contentProvider") String contentProvider,
                    @JsonProperty(PROP_CONTENT_RATING) String contentRating,
                    @JsonProperty(PROP_ENFORCEMENT_RATING) String enforcementRating,
                    @JsonProperty(PROP_STREAMING_TYPE) StreamingType streamingType) {
     super(type, contentId, contentProvider);
     mContentRating = contentRating;
     mEnforcementRating = enforcementRating;
     mStreamingType = streamingType;
   }

   /**
    * Compares this object to another object.  If checkState is true the superclass's full equals
    * is used; otherwise only its content comparison.
    */
   private boolean equalsWithOptions(Object obj, boolean checkState) {
     if (this == obj) {
       return true;
     }
     if (!(obj instanceof PlaybackAction)) {
       return false;
     }

     // && binds tighter than ||, so only the superclass comparison chosen by checkState is applied
     // before the own fields.
     if (checkState && !super.equals(obj) || !checkState && !super.equalsContent(obj)) {
       return false;
     }

     PlaybackAction other = (PlaybackAction)obj;

     // Each own field compares null-safely, so null equals only null. StreamingType is an enum, so
     // its equals compares by identity.
     if (mContentRating == null ? other.mContentRating != null : !mContentRating.equals(other.mContentRating)) {
       return false;
     }
     if (mEnforcementRating == null ? other.mEnforcementRating != null : !mEnforcementRating.equals(other.mEnforcementRating)) {
       return false;
     }
     if (mStreamingType == null ? other.mStreamingType != null : !mStreamingType.equals(other.mStreamingType)) {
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

   @JsonProperty(PROP_CONTENT_RATING)
   public String getContentRating() { return mContentRating; }

   @JsonProperty(PROP_ENFORCEMENT_RATING)
   public String getEnforcementRating() { return mEnforcementRating; }

   @JsonProperty(PROP_STREAMING_TYPE)
   public StreamingType getStreamingType() { return mStreamingType; }

   /**
    * Field order must match writeToParcel: three base strings, the two ratings, then the enum
    * through the SerializationUtils helper pair.
    */
   public static final Parcelable.Creator<PlaybackAction> CREATOR = new Parcelable.Creator<PlaybackAction>() {
     @Override
     public PlaybackAction createFromParcel(Parcel p) {
       String type = p.readString();
       String contentId = p.readString();
       String contentProvider = p.readString();
       String contentRating = p.readString();
       String enforcementRating = p.readString();
       // Pairs with writeEnumToParcel in writeToParcel, and the cast narrows the helper's result
       // to StreamingType.
       StreamingType streamingType = (StreamingType)SerializationUtils.readEnumFromParcel(p, StreamingType.class);

       return new PlaybackAction(type, contentId, contentProvider, contentRating, enforcementRating, streamingType);
     }

     @Override
     public PlaybackAction[] newArray(int size) {
       return new PlaybackAction[size];
     }
   };

   @Override
   public void writeToParcel(Parcel dest, int flags) {
     // This is the parcel layout; keep it in step with createFromParcel.
     dest.writeString(mType);
     dest.writeString(mContentId);
     dest.writeString(mContentProvider);
     dest.writeString(mContentRating);
     dest.writeString(mEnforcementRating);
     SerializationUtils.writeEnumToParcel(dest, mStreamingType);
   }

   static public class Serializer extends JsonSerializer<PlaybackAction> {
     private static Serializer sInstance;

     static public Serializer getInstance() {
       if (sInstance == null) {
         sInstance = new Serializer();
       }
       return sInstance;
     }

     @Override
     public void serialize(PlaybackAction value, JsonGenerator jgen, SerializerProvider serializers) throws IOException {
       // A null action becomes a JSON null.
       if (value == null) {
         jgen.writeNull();
         return;
       }

       jgen.writeStartObject();

       // type is written first because the one-argument deserialize returns null for objects whose
       // first field is not type.
       jgen.writeFieldName("type");
       jgen.writeString(value.mType);

       jgen.writeFieldName("contentId");
       jgen.writeString(value.mContentId);

       jgen.writeFieldName("contentProvider");
       jgen.writeString(value.mContentProvider);

       jgen.writeFieldName(PROP_CONTENT_RATING);
       jgen.writeString(value.mContentRating);

       jgen.writeFieldName(PROP_ENFORCEMENT_RATING);
       jgen.writeString(value.mEnforcementRating);

       jgen.writeFieldName(PROP_STREAMING_TYPE);
       // The enum is written through SerializationUtils and read back by readEnum in the
       // Deserializer.
       SerializationUtils.writeEnum(value.mStreamingType, jgen, serializers);

       jgen.writeEndObject();
     }
   }

   /* D E S E R I A L I Z E R */
   static public class Deserializer extends JsonDeserializer<PlaybackAction>
       implements IPolymorphicDeserializer {
     private static Deserializer sInstance;

     static public Deserializer getInstance() {
       if (sInstance == null) {
         sInstance = new Deserializer();
       }

       return sInstance;
     }

     @Override
     public PlaybackAction deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
       // Brings the parser to the first FIELD_NAME whether it starts before the object, on
       // START_OBJECT, or already on a field.
       if (jp.getCurrentToken() == null) {
         jp.nextToken();
       }
       if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
         jp.nextToken();
       }

       // Only the first field is checked. For example, {"contentId":"x","type":...} logs an error
       // and returns null instead of throwing.
       if (jp.getCurrentToken() == JsonToken.FIELD_NAME && jp.getCurrentName().equals("type")) {
         String type = jp.nextTextValue();

         // A mismatch is logged, and parsing continues with the given type, which ends up stored
         // in the result.
         if (!TYPE.equals(type)) {
           Log.e(SerializationUtils.TAG, "PlaybackAction - Unexpected type: " + type + " - Was expecting: " + TYPE);
         }

         // Steps past the type value so the overload starts on the next FIELD_NAME or END_OBJECT,
         // where its START_OBJECT checks do nothing.
         jp.nextToken();
         return deserialize(type, jp, ctxt);
       } else {
         Log.e(SerializationUtils.TAG, "PlaybackAction - 'type' is required as first parameter. Got '" + jp.getCurrentName() + "'");
         return null;
       }
     }

     /**
      * Typed entry point required by IPolymorphicDeserializer, with type supplied by the caller. A
      * type key met inside the loop falls to the default branch as an unknown property.
      */
     @Override
     public PlaybackAction deserialize(String type, JsonParser jp, DeserializationContext ctxt) {
       String contentId = null;
       String contentProvider = null;
       String contentRating = null;
       String enforcementRating = null;
       // Any key that is absent leaves its value null, which the constructor accepts.
       StreamingType streamingType = null;

       try {
         if (jp.getCurrentToken() == null) {
           jp.nextToken();
         }
         if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
           jp.nextToken();
         }

         // Each case moves onto its value, and the nextToken below then steps to the next field or
         // to END_OBJECT.
         while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
           String fieldName = jp.getCurrentName();

           switch (fieldName) {
             case "contentId":
               contentId = jp.nextTextValue();
               break;
             case "contentProvider":
               contentProvider = jp.nextTextValue();
               break;
             case PROP_CONTENT_RATING:
               contentRating = jp.nextTextValue();
               break;
             case PROP_ENFORCEMENT_RATING:
               enforcementRating = jp.nextTextValue();
               break;
             case PROP_STREAMING_TYPE:
               streamingType = (StreamingType) SerializationUtils.readEnum(jp, ctxt, StreamingType.class);
               break;
             default:
               // An unknown key is reported to the context first; if that returns, skipNext
               // discards its value.
               ctxt.reportUnknownProperty(null, fieldName, this);
               SerializationUtils.skipNext(jp, ctxt);
               break;
           }

           jp.nextToken();
         }
         // Leftover tokens after the fields end parsing with a wrong-token error.
         if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
           throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
         }

         return new PlaybackAction(type, contentId, contentProvider, contentRating, enforcementRating, streamingType);
       } catch (Throwable t) {
         throw sneakyThrow(t);
       }
     }

     // Rethrows any throwable unchanged without declaring it.
     @SuppressWarnings("unchecked")
     private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
       // The cast to the type parameter T is unchecked, so the original throwable is thrown
       // unchanged.
       throw (T) thrown;
     }
   }

  /**
   * Each constant carries its JSON spelling; for example, STANDALONE_AIRING maps to
   * "standalone_airing".
   */
  public enum StreamingType {
    LINEAR("linear"),
    STANDALONE_AIRING("standalone_airing"),
    VOD("vod");

    private final String mJsonString;

    private StreamingType(String jsonString) {
      mJsonString = jsonString;
    }

    @JsonValue
    public String toString() {
      return mJsonString;
    }
  }
 }
