/*
 * Holds three display strings (a season display prefix, an episode display and an episode overlay
 * display) as an immutable model that can travel as an Android Parcel or as a JSON object. Both
 * paths rebuild instances through the one private constructor. The Parcel CREATOR reads the
 * strings in the order writeToParcel writes them, and the Deserializer collects them from named
 * JSON fields. The Serializer writes those same field names, so its output can be fed back to the
 * Deserializer.
 */
package com.amazon.tv.mediabrowse.model.presentation;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;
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

import lombok.SneakyThrows;

public class Templates extends BaseMediaBrowseModel {
   public static final Parcelable.Creator<Templates> CREATOR = new Parcelable.Creator<Templates>() {
      @Override
      public Templates createFromParcel(final Parcel in) {
         // Reads the strings in the exact order writeToParcel writes them: season prefix, episode
         // display, overlay display. Since all three are plain strings, reordering either side
         // would swap values without any error.
         return new Templates(in.readString(), in.readString(), in.readString());
      }

      @Override
      public Templates[] newArray(final int size) {
         return new Templates[size];
      }
   };

   /**
    * These JSON field names are shared by the constructor annotations, the getters, the Serializer
    * and the Deserializer, so the keys written and the keys read stay the same.
    */
   static final String PROP_SEASON_DISPLAY_PREFIX = "seasonDisplayPrefix";

   static final String PROP_EPISODE_DISPLAY = "episodeDisplay";

   static final String PROP_EPISODE_OVERLAY_DISPLAY = "episodeOverlayDisplay";

   protected final String mSeasonDisplayPrefix;

   protected final String mEpisodeDisplay;

   protected final String mEpisodeOverlayDisplay;

   /**
    * This sole constructor is reached from the Parcel CREATOR, from Jackson through the
    * JsonCreator annotation, and from the Deserializer. Each value passes through the base class
    * checkRequired together with its field name.
    */
   @JsonCreator
   private Templates(@JsonProperty(PROP_SEASON_DISPLAY_PREFIX) final String seasonDisplayPrefix,
         @JsonProperty(PROP_EPISODE_DISPLAY) final String episodeDisplay,
         @JsonProperty(PROP_EPISODE_OVERLAY_DISPLAY) final String episodeOverlayDisplay) {
      mSeasonDisplayPrefix = checkRequired(seasonDisplayPrefix, PROP_SEASON_DISPLAY_PREFIX);
      mEpisodeDisplay = checkRequired(episodeDisplay, PROP_EPISODE_DISPLAY);
      mEpisodeOverlayDisplay = checkRequired(episodeOverlayDisplay, PROP_EPISODE_OVERLAY_DISPLAY);
   }

   /**
    * Shared body of equals and equalsContent: deep selects super.equals, otherwise
    * super.equalsContent is used. After that, all three strings are compared with a null-aware
    * check in which two nulls count as equal.
    */
   private boolean equalsWithOptions(final Object o, final boolean deep) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof Templates)) {
         return false;
      }
      if ((deep) && (!super.equals(o))) {
         return false;
      }
      if ((!deep) && (!super.equalsContent(o))) {
         return false;
      }

      final Templates that = (Templates) o;

      if (mSeasonDisplayPrefix != null ? !mSeasonDisplayPrefix.equals(that.mSeasonDisplayPrefix)
         : that.mSeasonDisplayPrefix != null) {
         return false;
      }
      if (mEpisodeDisplay != null ? !mEpisodeDisplay.equals(that.mEpisodeDisplay) : that.mEpisodeDisplay != null) {
         return false;
      }
      return mEpisodeOverlayDisplay != null ? mEpisodeOverlayDisplay.equals(that.mEpisodeOverlayDisplay)
         : that.mEpisodeOverlayDisplay == null;
   }

   @Override
   public boolean equals(final Object o) {
      return equalsWithOptions(o, true);
   }

   @Override
   public boolean equalsContent(final Object o) {
      return equalsWithOptions(o, false);
   }

   @JsonProperty(PROP_EPISODE_DISPLAY)
   public String getEpisodeDisplay() {
      return mEpisodeDisplay;
   }

   @JsonProperty(PROP_EPISODE_OVERLAY_DISPLAY)
   public String getEpisodeOverlayDisplay() {
      return mEpisodeOverlayDisplay;
   }

   @JsonProperty(PROP_SEASON_DISPLAY_PREFIX)
   public String getSeasonDisplayPrefix() {
      return mSeasonDisplayPrefix;
   }

   @Override
   public void writeToParcel(final Parcel dest, final int flags) {
      dest.writeString(mSeasonDisplayPrefix);
      dest.writeString(mEpisodeDisplay);
      dest.writeString(mEpisodeOverlayDisplay);
   }

   public static class Serializer extends JsonSerializer<Templates> {
      private static Serializer sInstance = null;

      public Serializer() {
         // Empty.
      }

      public static Serializer getInstance() {
         if (sInstance == null) {
            sInstance = new Serializer();
         }
         return sInstance;
      }

      @Override
      public void serialize(final Templates value, final JsonGenerator jgen, final SerializerProvider provider)
         throws IOException {
         if (value == null) {
            jgen.writeNull();
            return;
         }

         jgen.writeStartObject();
         jgen.writeFieldName(PROP_SEASON_DISPLAY_PREFIX);
         // JsonGenerator.writeString emits JSON null for a null string, so all three keys appear
         // in the output.
         jgen.writeString(value.mSeasonDisplayPrefix);
         jgen.writeFieldName(PROP_EPISODE_DISPLAY);
         jgen.writeString(value.mEpisodeDisplay);
         jgen.writeFieldName(PROP_EPISODE_OVERLAY_DISPLAY);
         jgen.writeString(value.mEpisodeOverlayDisplay);
         jgen.writeEndObject();
      }
   }

   public static class Deserializer extends JsonDeserializer<Templates> {
      private static Deserializer sInstance = null;

      public Deserializer() {
         // Empty.
      }

      public static Deserializer getInstance() {
         if (sInstance == null) {
            sInstance = new Deserializer();
         }
         return sInstance;
      }

      @SneakyThrows
      @Override
      public Templates deserialize(final JsonParser jp, final DeserializationContext ctxt) {
         // Accepts a parser that has not yet been advanced as well as one already on START_OBJECT.
         // After these two steps the current token should be the first FIELD_NAME, or END_OBJECT
         // for an empty object.
         if (jp.getCurrentToken() == null) {
            jp.nextToken();
         }

         if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
            jp.nextToken();
         }

         String seasondisplayprefix = null;
         String episodedisplay = null;
         String episodeoverlaydisplay = null;

         // Each pass consumes one name and its value. The nextToken at the end then moves to the
         // next FIELD_NAME or to END_OBJECT, which ends the loop.
         while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
            final String currentName = jp.getCurrentName();
            switch (currentName) {
               case PROP_SEASON_DISPLAY_PREFIX:
                  // nextTextValue returns null when the value is not a JSON string, so for example
                  // a number here leaves the field null.
                  seasondisplayprefix = jp.nextTextValue();
                  break;
               case PROP_EPISODE_DISPLAY:
                  episodedisplay = jp.nextTextValue();
                  break;
               case PROP_EPISODE_OVERLAY_DISPLAY:
                  episodeoverlaydisplay = jp.nextTextValue();
                  break;
               default:
                  // reportUnknownProperty can throw, depending on the context configuration. If it
                  // returns, the unknown value is skipped and parsing continues.
                  ctxt.reportUnknownProperty(null, currentName, this);
                  SerializationUtils.skipNext(jp, ctxt);
            }
            jp.nextToken();
         }

         // Any token other than END_OBJECT here, such as a value where a name was expected, fails
         // with a wrong-token error that names END_OBJECT as expected.
         if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
         }
         return new Templates(seasondisplayprefix, episodedisplay, episodeoverlaydisplay);
      }
   }
}
