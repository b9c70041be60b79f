/*
 * Carries what comes back after an action button request: objects to insert, object refs to
 * invalidate, and an optional toast image, title and message. The constructor requires the two
 * lists, and Jackson's annotations, CREATOR and the nested Deserializer all reach it. The Parcel
 * order is the insert list, the ref list, the image, then the two strings. JSON writing emits all
 * five keys and hands the lists and image to helper serializers, while reading accepts keys in any
 * order.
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

public class ActionButtonResponse extends BaseMediaBrowseModel {

    /**
     * Public type identifier string. Nothing in this class reads it, so it is not part of the
     * Parcel or JSON form.
     */
    public static final String TYPE = "com.amazon.mediabrowse.ActionButtonResponse@1";

    /**
     * Reads in the order writeToParcel writes: createTypedArrayList pairs with writeTypedList and
     * builds each element with CollapsedObject.CREATOR, createStringArrayList pairs with
     * writeStringList, and then come the image and the two toast strings.
     */
    public static final Parcelable.Creator<ActionButtonResponse> CREATOR = new Parcelable.Creator<ActionButtonResponse>() {
        @Override
        public ActionButtonResponse createFromParcel(Parcel in) {
            return new ActionButtonResponse(
                          in.createTypedArrayList(CollapsedObject.CREATOR)
                    , in.createStringArrayList()
                    , (QualifiedImage) in.readParcelable(QualifiedImage.class.getClassLoader())
                    , in.readString()
                    , in.readString()
            );
        }

        @Override
        public ActionButtonResponse[] newArray(int size) {
            return new ActionButtonResponse[size];
        }
    };

    /**
     * These constants list refsToInvalidate first, but the constructor, Parcel and JSON code put
     * objectsToInsert first. Only the Parcel order is binding, since JSON is matched by key.
     */
    public static final String PROP_REFS_TO_INVALIDATE = "refsToInvalidate";
    public static final String PROP_OBJECTS_TO_INSERT = "objectsToInsert";
    public static final String PROP_TOAST_IMAGE = "toastImage";
    public static final String PROP_TOAST_TITLE = "toastTitle";
    public static final String PROP_TOAST_MESSAGE = "toastMessage";

    protected final List<CollapsedObject> mObjectsToInsert;
    protected final List<String> mRefsToInvalidate;
    protected final QualifiedImage mToastImage;
    protected final String mToastTitle;
    protected final String mToastMessage;
    
    @JsonCreator
    public ActionButtonResponse(
            @JsonProperty(PROP_OBJECTS_TO_INSERT) List<CollapsedObject> objectsToInsert,
            @JsonProperty(PROP_REFS_TO_INVALIDATE) List<String> refsToInvalidate,
            @JsonProperty(PROP_TOAST_IMAGE) QualifiedImage toastImage,
            @JsonProperty(PROP_TOAST_TITLE) String toastTitle,
            @JsonProperty(PROP_TOAST_MESSAGE) String toastMessage
    ) {
        // Only the two lists go through checkRequired; the toast image, title and message may each
        // be null.
        mObjectsToInsert = checkRequired(objectsToInsert, "objectsToInsert");
        mRefsToInvalidate = checkRequired(refsToInvalidate, "refsToInvalidate");
        mToastImage = toastImage;
        mToastTitle = toastTitle;
        mToastMessage = toastMessage;
    }
    
    /**
     * Objects to be added to collection
     * Required
     */
    @JsonProperty(PROP_OBJECTS_TO_INSERT)
    public List<CollapsedObject> getObjectsToInsert() {
        return mObjectsToInsert;
    }
    
    /**
     * Object refs to be invalidated
     * Required
     */
    @JsonProperty(PROP_REFS_TO_INVALIDATE)
    public List<String> getRefsToInvalidate() {
        return mRefsToInvalidate;
    }
    
    /**
     * Image to be included in a toast popup after an action button request.
     */
    @JsonProperty(PROP_TOAST_IMAGE)
    public QualifiedImage getToastImage() {
        return mToastImage;
    }
    

    /**
     * @return the toastMessage, may be null
     */
    @JsonProperty(PROP_TOAST_MESSAGE)
    public String getToastMessage() {
        return mToastMessage;
    }
    
    /**
     * Text to be included in a toast popup after an action button request.
     */
    @JsonProperty(PROP_TOAST_TITLE)
    public String getToastTitle() {
        return mToastTitle;
    }

    /**
     * Shared body of equals and equalsContent. After the superclass gate chosen by base, the lists
     * are compared with List.equals, which needs the same elements in the same order. So two
     * responses that insert the same objects in a different order are not equal.
     */
    private boolean equalsWithOptions(Object o, boolean base) {
        if (this == o) return true;
        if (!(o instanceof ActionButtonResponse)) return false;
        if (base && !super.equals(o)) return false;
        if (!base && !super.equalsContent(o)) return false;

        ActionButtonResponse that = (ActionButtonResponse) o;

        if (mObjectsToInsert != null ? !mObjectsToInsert.equals(that.mObjectsToInsert) : that.mObjectsToInsert != null)
            return false;
        if (mRefsToInvalidate != null ? !mRefsToInvalidate.equals(that.mRefsToInvalidate) : that.mRefsToInvalidate != null)
            return false;
        if (mToastImage != null ? !mToastImage.equals(that.mToastImage) : that.mToastImage != null)
            return false;
        if (mToastTitle != null ? !mToastTitle.equals(that.mToastTitle) : that.mToastTitle != null)
            return false;
        return mToastMessage != null ? mToastMessage.equals(that.mToastMessage) : that.mToastMessage == null;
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
        // This sequence defines the Parcel layout; CREATOR must read the typed list, the string
        // list, the image and the two strings in exactly this order.
        dest.writeTypedList(mObjectsToInsert);
        dest.writeStringList(mRefsToInvalidate);
        dest.writeParcelable(mToastImage, flags);
        dest.writeString(mToastTitle);
        dest.writeString(mToastMessage);
    }

    public static class Serializer extends JsonSerializer<ActionButtonResponse> {
        private static Serializer sInstance;

        /**
         * Lazily creates one shared Serializer and reuses it.
         */
        public static Serializer getInstance() {  if (sInstance == null) sInstance = new Serializer(); return sInstance;  }

        @Override
        public void serialize(ActionButtonResponse object, JsonGenerator jgen, SerializerProvider sp) throws IOException {
            if (object == null) { jgen.writeNull(); return; }
            jgen.writeStartObject();
            // All five keys are always written. The JSON for the lists comes from the
            // SerializationUtils helpers and the image's from QualifiedImage's serializer,
            // including what they emit for null.
            jgen.writeFieldName(PROP_OBJECTS_TO_INSERT);
            SerializationUtils.writeArray(object.mObjectsToInsert, jgen, sp,
                    CollapsedObject.Serializer.getInstance());
            jgen.writeFieldName(PROP_REFS_TO_INVALIDATE);
            SerializationUtils.writeStringArray(object.mRefsToInvalidate, jgen, sp);
            jgen.writeFieldName(PROP_TOAST_IMAGE);
            QualifiedImage.Serializer.getInstance().serialize(object.mToastImage, jgen, sp);
            jgen.writeFieldName(PROP_TOAST_TITLE);
            jgen.writeString(object.mToastTitle);
            jgen.writeFieldName(PROP_TOAST_MESSAGE);
            jgen.writeString(object.mToastMessage);
            jgen.writeEndObject();
        }
    }

    public static class Deserializer extends JsonDeserializer<ActionButtonResponse> {
        private static Deserializer sInstance;

        public static Deserializer getInstance() {  if (sInstance == null) sInstance = new Deserializer(); return sInstance;  }

        @Override
        public ActionButtonResponse deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // Steps past a missing current token and past START_OBJECT, so the loop begins on a
            // field name or on END_OBJECT.
            if ( jp.getCurrentToken() == null ) jp.nextToken();
            if ( jp.getCurrentToken() == JsonToken.START_OBJECT ) jp.nextToken();

            List<CollapsedObject> objectsToInsert = null;
            List<String> refsToInvalidate = null;
            QualifiedImage toastImage = null;
            String toastTitle = null;
            String toastMessage = null;
            while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                String name = jp.getCurrentName();
                switch (name) {
                      case PROP_OBJECTS_TO_INSERT:
                        // The loop relies on each case ending on its value's last token; for the
                        // lists and the image, that is left to the SerializationUtils readers.
                        objectsToInsert = SerializationUtils.readArray(jp, ctxt, CollapsedObject.Deserializer.getInstance());
                        break;
                case PROP_REFS_TO_INVALIDATE:
                        refsToInvalidate = SerializationUtils.readStringArray(jp, ctxt);
                        break;
                      case PROP_TOAST_IMAGE:
                        toastImage = SerializationUtils.readObject(jp, ctxt, QualifiedImage.Deserializer.getInstance());
                        break;
                case PROP_TOAST_TITLE:
                        // nextTextValue gives null for any value that is not a JSON string, so a
                        // JSON null title reads back as null.
                        toastTitle = jp.nextTextValue();
                        break;
                case PROP_TOAST_MESSAGE:
                        toastMessage = jp.nextTextValue();
                        break;
                    default:
                        // Unknown keys are reported to the context, which may fail depending on
                        // its configuration; otherwise their value is skipped.
                        ctxt.reportUnknownProperty(null, name, Deserializer.this);
                        SerializationUtils.skipNext(jp, ctxt);
                    break;
                }
                jp.nextToken();
            }

            // An object with only toast keys passes this check, but it reaches the constructor
            // with both lists null, where checkRequired receives them.
            if ( jp.getCurrentToken() != JsonToken.END_OBJECT ) {
                throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
            }
            return new ActionButtonResponse(objectsToInsert, refsToInvalidate, toastImage, toastTitle, toastMessage);
        }

    }
}
