/*
 * Holds the presentation data for one viewing option: feature strings, a primary action and two
 * action lists, auxiliary and airing text, an entitlement text, a stand-alone flag, a selection
 * dialog, an airing badge and cautionary messages. The model is immutable and is rebuilt through
 * one private constructor from three sources: an Android Parcel, Jackson's JsonCreator binding and
 * the hand-written Deserializer. Nested values go to the Serializer and Deserializer singletons of
 * Action, StyledText, Selection and Badge, and arrays go to SerializationUtils helpers. The Parcel
 * write and read sequences must stay in the same order, and the Serializer writes the same field
 * names the Deserializer accepts.
 */
package com.amazon.tv.mediabrowse.model.presentation;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.amazon.tv.mediabrowse.model.Badge;
import com.amazon.tv.mediabrowse.model.BaseMediaBrowseModel;
import com.amazon.tv.mediabrowse.model.StyledText;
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

import org.apache.commons.lang3.BooleanUtils;

public class ViewingOptionPresentation extends BaseMediaBrowseModel {
   public static final Parcelable.Creator<ViewingOptionPresentation> CREATOR =
      new Parcelable.Creator<ViewingOptionPresentation>() {
         @SuppressWarnings("boxing")
         @Override
         public ViewingOptionPresentation createFromParcel(final Parcel in) {
            // Reads the eleven values in the order writeToParcel writes them. The boolean comes
            // back from an int in which only 1 counts as true. Each nested parcelable is loaded
            // with its own class's class loader.
            return new ViewingOptionPresentation(in.createStringArrayList(),
                                                 (Action) in.readParcelable(Action.class.getClassLoader()),
                                                 in.createTypedArrayList(Action.CREATOR),
                                                 in.createTypedArrayList(Action.CREATOR),
                                                 in.readString(),
                                                 (StyledText) in.readParcelable(StyledText.class.getClassLoader()),
                                                 in.readInt() == 1,
                                                 (Selection) in.readParcelable(Selection.class.getClassLoader()),
                                                 in.readString(),
                                                 (Badge) in.readParcelable(Badge.class.getClassLoader()),
                                                 in.createTypedArrayList(StyledText.CREATOR));
         }

         @Override
         public ViewingOptionPresentation[] newArray(final int size) {
            return new ViewingOptionPresentation[size];
         }
      };

   /**
    * These JSON field names are used by the constructor annotations, the getters, the Serializer
    * and the Deserializer alike, so renaming one changes the wire format on every path.
    */
   static final String PROP_FEATURE_SET = "featureSet";

   static final String PROP_PRIMARY_ACTION = "primaryAction";

   static final String PROP_SECONDARY_ACTIONS = "secondaryActions";

   static final String PROP_EXTRA_ACTIONS = "extraActions";

   static final String PROP_AUX_TEXT = "auxText";

   static final String PROP_ENTITLEMENT_TEXT = "entitlementText";

   static final String PROP_STAND_ALONE = "standAlone";

   static final String PROP_MWTW_DIALOG = "mwtwDialog";

   static final String PROP_AIRING_INFO = "airingInfo";

   static final String PROP_AIRING_BADGE = "airingBadge";

   static final String PROP_CAUTIONARY_MESSAGES = "cautionaryMessages";

   protected final List<String> mFeatureSet;

   protected final Action mPrimaryAction;

   protected final List<Action> mSecondaryActions;

   protected final List<Action> mExtraActions;

   protected final String mAuxText;

   protected final StyledText mEntitlementText;

   protected final boolean mStandAlone;

   protected final Selection mMwtwDialog;

   protected final String mAiringInfo;

   protected final Badge mAiringBadge;

   protected final List<StyledText> mCautionaryMessages;

   /**
    * Only standAlone and mwtwDialog go through the base class checkRequired. The other nine
    * values, including the lists, are stored as the given references, and null is allowed for
    * them.
    */
   @SuppressWarnings("boxing")
   @JsonCreator
   private ViewingOptionPresentation(@JsonProperty(PROP_FEATURE_SET) final List<String> featureSet,
                                     @JsonProperty(PROP_PRIMARY_ACTION) final Action primaryAction,
                                     @JsonProperty(PROP_SECONDARY_ACTIONS) final List<Action> secondaryActions,
                                     @JsonProperty(PROP_EXTRA_ACTIONS) final List<Action> extraActions,
                                     @JsonProperty(PROP_AUX_TEXT) final String auxText,
                                     @JsonProperty(PROP_ENTITLEMENT_TEXT) final StyledText entitlementText,
                                     @JsonProperty(PROP_STAND_ALONE) final boolean standAlone,
                                     @JsonProperty(PROP_MWTW_DIALOG) final Selection mwtwDialog,
                                     @JsonProperty(PROP_AIRING_INFO) final String airingInfo,
                                     @JsonProperty(PROP_AIRING_BADGE) final Badge airingBadge,
                                     @JsonProperty(PROP_CAUTIONARY_MESSAGES) final List<StyledText> cautionaryMessages) {
      this.mFeatureSet = featureSet;
      this.mPrimaryAction = primaryAction;
      this.mSecondaryActions = secondaryActions;
      this.mExtraActions = extraActions;
      this.mAuxText = auxText;
      this.mEntitlementText = entitlementText;
      this.mStandAlone = checkRequired(standAlone, PROP_STAND_ALONE);
      this.mMwtwDialog = checkRequired(mwtwDialog, PROP_MWTW_DIALOG);
      this.mAiringInfo = airingInfo;
      this.mAiringBadge = airingBadge;
      this.mCautionaryMessages = cautionaryMessages;
   }

   @SuppressWarnings("boxing")
   private boolean equalsWithOptions(final Object o, final boolean deep) {
      if (this == o) {
         return true;
      }
      if (!(o instanceof ViewingOptionPresentation)) {
         return false;
      }
      if ((deep) && (!super.equals(o))) {
         return false;
      }
      if ((!deep) && (!super.equalsContent(o))) {
         return false;
      }
      final ViewingOptionPresentation that = (ViewingOptionPresentation) o;
      if (mFeatureSet != null ? !mFeatureSet.equals(that.mFeatureSet) : that.mFeatureSet != null) {
         return false;
      }
      if (mPrimaryAction != null ? !mPrimaryAction.equals(that.mPrimaryAction) : that.mPrimaryAction != null) {
         return false;
      }
      if (mSecondaryActions != null ? !mSecondaryActions.equals(that.mSecondaryActions)
         : that.mSecondaryActions != null) {
         return false;
      }
      if (mExtraActions != null ? !mExtraActions.equals(that.mExtraActions) : that.mExtraActions != null) {
         return false;
      }
      if (mAuxText != null ? !mAuxText.equals(that.mAuxText) : that.mAuxText != null) {
         return false;
      }
      if (mEntitlementText != null ? !mEntitlementText.equals(that.mEntitlementText)
         : that.mEntitlementText != null) {
         return false;
      }
      // The primitive flag is compared directly, while every other field uses the null-aware
      // pattern.
      if (mStandAlone != that.mStandAlone) {
         return false;
      }
      if (mMwtwDialog != null ? !mMwtwDialog.equals(that.mMwtwDialog) : that.mMwtwDialog != null) {
         return false;
      }
      if (mAiringInfo != null ? !mAiringInfo.equals(that.mAiringInfo) : that.mAiringInfo != null) {
         return false;
      }
      if (mAiringBadge != null ? !mAiringBadge.equals(that.mAiringBadge) : that.mAiringBadge != null) {
         return false;
      }
      return mCautionaryMessages != null ? mCautionaryMessages.equals(that.mCautionaryMessages)
         : that.mCautionaryMessages == null;
   }

   @Override
   public boolean equals(final Object o) {
      return equalsWithOptions(o, true);
   }

   @Override
   public boolean equalsContent(final Object o) {
      return equalsWithOptions(o, false);
   }

   @JsonProperty(PROP_AIRING_BADGE)
   public Badge getAiringBadge() {
      return mAiringBadge;
   }

   @JsonProperty(PROP_AIRING_INFO)
   public String getAiringInfo() {
      return mAiringInfo;
   }

   @JsonProperty(PROP_AUX_TEXT)
   public String getAuxText() {
      return mAuxText;
   }

   @JsonProperty(PROP_CAUTIONARY_MESSAGES)
   public List<StyledText> getCautionaryMessages() {
      return mCautionaryMessages;
   }

   @JsonProperty(PROP_ENTITLEMENT_TEXT)
   public StyledText getEntitlementText() {
      return mEntitlementText;
   }

   @JsonProperty(PROP_EXTRA_ACTIONS)
   public List<Action> getExtraActions() {
      return mExtraActions;
   }

   @JsonProperty(PROP_FEATURE_SET)
   public List<String> getFeatureSet() {
      return mFeatureSet;
   }

   @JsonProperty(PROP_MWTW_DIALOG)
   public Selection getMwtwDialog() {
      return mMwtwDialog;
   }

   @JsonProperty(PROP_PRIMARY_ACTION)
   public Action getPrimaryAction() {
      return mPrimaryAction;
   }

   @JsonProperty(PROP_SECONDARY_ACTIONS)
   public List<Action> getSecondaryActions() {
      return mSecondaryActions;
   }

   @JsonProperty(PROP_STAND_ALONE)
   public boolean getStandAlone() {
      return mStandAlone;
   }

   @Override
   public void writeToParcel(final Parcel dest, final int flags) {
      // The write order here is the read order in CREATOR. Adding, removing or reordering a field
      // needs the same change on both sides, or every later field is misread.
      dest.writeStringList(mFeatureSet);
      dest.writeParcelable(mPrimaryAction, flags);
      // writeTypedList pairs with createTypedArrayList in CREATOR, and a null list is written and
      // read back as null.
      dest.writeTypedList(mSecondaryActions);
      dest.writeTypedList(mExtraActions);
      dest.writeString(mAuxText);
      dest.writeParcelable(mEntitlementText, flags);
      // Written as 1 or 0 because the reader tests for exactly 1.
      dest.writeInt(mStandAlone ? 1 : 0);
      dest.writeParcelable(mMwtwDialog, flags);
      dest.writeString(mAiringInfo);
      dest.writeParcelable(mAiringBadge, flags);
      dest.writeTypedList(mCautionaryMessages);
   }

   public static class Serializer extends JsonSerializer<ViewingOptionPresentation> {
      private static Serializer sInstance = null;

      public Serializer() {
         // Empty.
      }

      /**
       * Creates the shared instance on the first call and returns that same instance afterwards.
       * The nested serializers used below are obtained the same way.
       */
      public static Serializer getInstance() {
         if (sInstance == null) {
            sInstance = new Serializer();
         }
         return sInstance;
      }

      @Override
      public void serialize(final ViewingOptionPresentation value,
                            final JsonGenerator jgen,
                            final SerializerProvider provider) throws IOException {
         // A null model is written as JSON null instead of an object.
         if (value == null) {
            jgen.writeNull();
            return;
         }

         // All eleven keys are written in a fixed order. String fields pass null straight to
         // writeString, which emits JSON null, while nested objects and arrays are handed to the
         // serializer of their own type.
         jgen.writeStartObject();
         jgen.writeFieldName(PROP_FEATURE_SET);
         SerializationUtils.writeStringArray(value.mFeatureSet, jgen, provider);
         jgen.writeFieldName(PROP_PRIMARY_ACTION);
         Action.Serializer.getInstance().serialize(value.mPrimaryAction, jgen, provider);
         jgen.writeFieldName(PROP_SECONDARY_ACTIONS);
         SerializationUtils.writeArray(value.mSecondaryActions, jgen, provider, Action.Serializer.getInstance());
         jgen.writeFieldName(PROP_EXTRA_ACTIONS);
         SerializationUtils.writeArray(value.mExtraActions, jgen, provider, Action.Serializer.getInstance());
         jgen.writeFieldName(PROP_AUX_TEXT);
         jgen.writeString(value.mAuxText);
         jgen.writeFieldName(PROP_ENTITLEMENT_TEXT);
         StyledText.Serializer.getInstance().serialize(value.mEntitlementText, jgen, provider);
         jgen.writeFieldName(PROP_STAND_ALONE);
         jgen.writeBoolean(value.mStandAlone);
         jgen.writeFieldName(PROP_MWTW_DIALOG);
         Selection.Serializer.getInstance().serialize(value.mMwtwDialog, jgen, provider);
         jgen.writeFieldName(PROP_AIRING_INFO);
         jgen.writeString(value.mAiringInfo);
         jgen.writeFieldName(PROP_AIRING_BADGE);
         Badge.Serializer.getInstance().serialize(value.mAiringBadge, jgen, provider);
         jgen.writeFieldName(PROP_CAUTIONARY_MESSAGES);
         SerializationUtils.writeArray(value.mCautionaryMessages, jgen, provider, StyledText.Serializer.getInstance());
         jgen.writeEndObject();
      }
   }

   public static class Deserializer extends JsonDeserializer<ViewingOptionPresentation> {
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

      /**
       * SneakyThrows lets the parser's checked IOException escape even though this override
       * declares none.
       */
      @SneakyThrows
      @SuppressWarnings("boxing")
      @Override
      public ViewingOptionPresentation deserialize(final JsonParser jp, final DeserializationContext ctxt) {
         // Works whether the parser is unstarted or already on START_OBJECT. After both checks the
         // current token is expected to be the first FIELD_NAME or the closing END_OBJECT.
         if (jp.getCurrentToken() == null) {
            jp.nextToken();
         }

         if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
            jp.nextToken();
         }

         List<String> featureset = null;
         Action primaryaction = null;
         List<Action> secondaryactions = null;
         List<Action> extraactions = null;
         String auxtext = null;
         StyledText entitlementtext = null;
         // Defaults to false, so an absent standAlone key leaves false.
         boolean standalone = false;
         Selection mwtwdialog = null;
         String airinginfo = null;
         Badge airingbadge = null;
         List<StyledText> cautionarymessages = null;

         // Each pass handles one name and its value, and the nextToken at the end moves to the
         // next FIELD_NAME or to END_OBJECT. Keys may come in any order, and a repeated key keeps
         // its last value.
         while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
            final String currentName = jp.getCurrentName();
            // The switch on the field name is case-sensitive, so for example "StandAlone" falls to
            // the default branch.
            switch (currentName) {
               case PROP_FEATURE_SET:
                  // Arrays and nested objects are read by SerializationUtils helpers, each given
                  // the matching nested Deserializer singleton.
                  featureset = SerializationUtils.readStringArray(jp, ctxt);
                  break;
               case PROP_PRIMARY_ACTION:
                  primaryaction = SerializationUtils.readObject(jp, ctxt, Action.Deserializer.getInstance());
                  break;
               case PROP_SECONDARY_ACTIONS:
                  secondaryactions = SerializationUtils.readArray(jp, ctxt, Action.Deserializer.getInstance());
                  break;
               case PROP_EXTRA_ACTIONS:
                  extraactions = SerializationUtils.readArray(jp, ctxt, Action.Deserializer.getInstance());
                  break;
               case PROP_AUX_TEXT:
                  // nextTextValue yields null when the value is not a JSON string, so for example
                  // a number here stores null.
                  auxtext = jp.nextTextValue();
                  break;
               case PROP_ENTITLEMENT_TEXT:
                  entitlementtext =
                     SerializationUtils.readObject(jp, ctxt, StyledText.Deserializer.getInstance());
                  break;
               case PROP_STAND_ALONE:
                  // nextBooleanValue returns null for anything but true or false, and
                  // BooleanUtils.toBoolean maps null to false. So "standAlone": "yes" ends up
                  // false.
                  standalone = BooleanUtils.toBoolean(jp.nextBooleanValue());
                  break;
               case PROP_MWTW_DIALOG:
                  mwtwdialog = SerializationUtils.readObject(jp, ctxt, Selection.Deserializer.getInstance());
                  break;
               case PROP_AIRING_INFO:
                  airinginfo = jp.nextTextValue();
                  break;
               case PROP_AIRING_BADGE:
                  airingbadge = SerializationUtils.readObject(jp, ctxt, Badge.Deserializer.getInstance());
                  break;
               case PROP_CAUTIONARY_MESSAGES:
                  cautionarymessages =
                     SerializationUtils.readArray(jp, ctxt, StyledText.Deserializer.getInstance());
                  break;
               default:
                  // reportUnknownProperty may throw, depending on the context configuration. If it
                  // returns, skipNext passes over the unknown value so the loop can continue.
                  ctxt.reportUnknownProperty(null, currentName, this);
                  SerializationUtils.skipNext(jp, ctxt);
            }
            jp.nextToken();
         }

         // Reaching any other token, for example a value where a name was expected, fails with a
         // wrong-token error expecting END_OBJECT.
         if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
            throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
         }
         // Goes through the same private constructor as the other paths, so the standAlone and
         // mwtwDialog checks also apply to JSON input.
         return new ViewingOptionPresentation(featureset,
                                              primaryaction,
                                              secondaryactions,
                                              extraactions,
                                              auxtext,
                                              entitlementtext,
                                              standalone,
                                              mwtwdialog,
                                              airinginfo,
                                              airingbadge,
                                              cautionarymessages);
      }
   }
}
