/*
 * Holds an immutable pair of an optional Activity and an optional Broadcast, and converts it to
 * and from an Android Parcel and JSON. The Parcel side writes and reads the two values in one
 * fixed order, activity then broadcast, through writeToParcel and CREATOR. The JSON side uses the
 * constructor and getter annotations or the nested Serializer and Deserializer. Writing always
 * emits both keys, while reading accepts them in any order and leaves absent ones null.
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
 * An action made of an optional activity and an optional broadcast.
 */
public class Action extends BaseMediaBrowseModel {

    /**
     * Rebuilds an Action by reading the activity and then the broadcast, the order writeToParcel
     * writes them in; a value written as null comes back as null.
     */
    public static final Parcelable.Creator<Action> CREATOR = new Parcelable.Creator<Action>() {
        @Override
        public Action createFromParcel(Parcel in) {
            return new Action(
                          (Activity) in.readParcelable(Activity.class.getClassLoader())
                    , (Broadcast) in.readParcelable(Broadcast.class.getClassLoader())
            );
        }

        @Override
        public Action[] newArray(int size) {
            return new Action[size];
        }
    };

    /**
     * These JSON keys are shared by the annotations, the Serializer and the Deserializer, so
     * changing one renames the key on every path.
     */
    public static final String PROP_BROADCAST = "broadcast";
    public static final String PROP_ACTIVITY = "activity";
    
    protected final Activity mActivity;
    protected final Broadcast mBroadcast;
    
    @JsonCreator
    public Action(
            @JsonProperty(PROP_ACTIVITY) Activity activity,
            @JsonProperty(PROP_BROADCAST) Broadcast broadcast
    ) {
        mActivity = activity;
        mBroadcast = broadcast;
    }
    
    /**
     * Returns the activity of this action, may be null.
     */
    @JsonProperty(PROP_ACTIVITY)
    public Activity getActivity() {
        return mActivity;
    }
    
    /**
     * Returns the broadcast of this action, may be null.
     */
    @JsonProperty(PROP_BROADCAST)
    public Broadcast getBroadcast() {
        return mBroadcast;
    }
    
    /**
     * Shared body of equals and equalsContent. The base flag only chooses whether the superclass
     * gate is its equals or its equalsContent; both then compare activity and broadcast the same
     * way. A null value matches only a null value, so an Action with a null activity never equals
     * one whose activity is set.
     */
    private boolean equalsWithOptions(Object o, boolean base) {
        if (this == o) return true;
        if (!(o instanceof Action)) return false;
        if (base && !super.equals(o)) return false;
        if (!base && !super.equalsContent(o)) return false;

        Action action = (Action) o;

        if (mActivity != null ? !mActivity.equals(action.mActivity) : action.mActivity != null)
            return false;
        return mBroadcast != null ? mBroadcast.equals(action.mBroadcast) : action.mBroadcast == null;
    }

    @Override
    public boolean equals(Object o) {
        return equalsWithOptions(o, true);
    }
    
    @Override
    public boolean equalsContent(Object o) {
        return equalsWithOptions(o, false);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel layout: CREATOR reads the activity first, so swapping these
        // lines would hand each value to the wrong cast there.
        dest.writeParcelable(mActivity, flags);
        dest.writeParcelable(mBroadcast, flags);
    }

    public static class Serializer extends JsonSerializer<Action> {
        private static Serializer sInstance;

        /**
         * Lazily creates one Serializer on the first call and returns that same instance
         * afterwards.
         */
        public static Serializer getInstance() {  if (sInstance == null) sInstance = new Serializer(); return sInstance;  }

        @Override
        public void serialize(Action object, JsonGenerator jgen, SerializerProvider sp) throws IOException {
            if (object == null) { jgen.writeNull(); return; }
            jgen.writeStartObject();

            // The key is written even when the value is null; the value itself is left to the
            // nested type's serializer.
            jgen.writeFieldName(PROP_ACTIVITY);
            Activity.Serializer.getInstance().serialize(object.mActivity, jgen, sp);

            jgen.writeFieldName(PROP_BROADCAST);
            Broadcast.Serializer.getInstance().serialize(object.mBroadcast, jgen, sp);

            jgen.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<Action> {
        private static Deserializer sInstance;

        public static Deserializer getInstance() {  if (sInstance == null) sInstance = new Deserializer(); return sInstance;  }

        @Override
        public Action deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // Accepts a parser placed before the value, on its START_OBJECT, or already on the
            // first field name; after these two steps it sits on a FIELD_NAME or on END_OBJECT.
            if ( jp.getCurrentToken() == null ) jp.nextToken();
            if ( jp.getCurrentToken() == JsonToken.START_OBJECT ) jp.nextToken();

            Activity activity = null;
            Broadcast broadcast = null;
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String name = jp.getCurrentName();
                switch (name) {
                      case PROP_ACTIVITY:
                        activity = SerializationUtils.readObject(jp, ctxt, Activity.Deserializer.getInstance());
                        break;
                case PROP_BROADCAST:
                        broadcast = SerializationUtils.readObject(jp, ctxt, Broadcast.Deserializer.getInstance());
                        break;
                    default:
                        // Unknown keys are reported to the context, which may fail depending on
                        // its configuration; if it returns, the value is skipped so the loop stays
                        // in step.
                        ctxt.reportUnknownProperty(null, name, Deserializer.this);
                        SerializationUtils.skipNext(jp, ctxt);
                    break;
                }
                // Each case leaves the parser on the last token of its value, so this moves to the
                // next field name or to END_OBJECT, which ends the loop.
                jp.nextToken();
            }

            // For example, an empty object {} skips the loop and arrives here on END_OBJECT,
            // giving an Action with both values null; any other token left here is rejected.
            if ( jp.getCurrentToken() != JsonToken.END_OBJECT ) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            return new Action(activity, broadcast);
        }

    }
}
