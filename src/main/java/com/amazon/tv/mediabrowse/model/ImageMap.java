/*
 * Holds up to four image variants for one item: a required default image plus optional focused,
 * selected and focused-and-selected variants. It moves them between JSON and an Android Parcel.
 * JSON goes through the nested Serializer and Deserializer, which hand each variant to
 * QualifiedImage's own serializer and deserializer. writeToParcel and CREATOR write and read the
 * four variants in one fixed order. Both input paths end in the private constructor, so every
 * instance passes the same check on the default image, and the two equality methods share one
 * field comparison, differing only in which base-class comparison runs first.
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

public class ImageMap extends BaseMediaBrowseModel {
    /**
     * These JSON property names are shared by the constructor annotations, the getters, the
     * serializer and the deserializer, so renaming one here changes the wire format on every path
     * at once.
     */
    static final String PROP_IMAGE = "image";
    static final String PROP_FOCUSED = "focused";
    static final String PROP_SELECTED = "selected";
    static final String PROP_FOCUSED_SELECTED = "focusedSelected";

    @JsonCreator
    private ImageMap(@JsonProperty(PROP_IMAGE) QualifiedImage image,
                     @JsonProperty(PROP_FOCUSED) QualifiedImage focused,
                     @JsonProperty(PROP_SELECTED) QualifiedImage selected,
                     @JsonProperty(PROP_FOCUSED_SELECTED) QualifiedImage focusedSelected) {
        // Only the default image goes through checkRequired with its property name. The three
        // variants are stored as given and may be null, for example when the JSON omits them or
        // the parcel holds null for them.
        mImage = checkRequired(image, PROP_IMAGE);
        mFocused = focused;
        mSelected = selected;
        mFocusedSelected = focusedSelected;
    }

    /**
     * compareCommon picks the base check: true runs super.equals and false runs
     * super.equalsContent. Either way the four images are then compared, and each pair counts as
     * equal when both are null or equals returns true.
     */
    private boolean equalsWithOptions(Object obj, boolean compareCommon) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageMap)) {
            return false;
        }
        if (compareCommon && !super.equals(obj)) {
            return false;
        }
        if (!compareCommon && !super.equalsContent(obj)) {
            return false;
        }

        ImageMap imageMap = (ImageMap) obj;
        if (mImage != null ? !mImage.equals(imageMap.mImage) : imageMap.mImage != null) {
            return false;
        }
        if (mFocused != null ? !mFocused.equals(imageMap.mFocused) : imageMap.mFocused != null) {
            return false;
        }
        if (mSelected != null ? !mSelected.equals(imageMap.mSelected)
            : imageMap.mSelected != null) {
            return false;
        }
        if (mFocusedSelected != null ? !mFocusedSelected.equals(imageMap.mFocusedSelected)
            : imageMap.mFocusedSelected != null) {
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

    @JsonProperty(PROP_FOCUSED)
    public QualifiedImage getFocused() {
        return mFocused;
    }

    @JsonProperty(PROP_FOCUSED_SELECTED)
    public QualifiedImage getFocusedSelected() {
        return mFocusedSelected;
    }

    @JsonProperty(PROP_IMAGE)
    public QualifiedImage getImage() {
        return mImage;
    }

    @JsonProperty(PROP_SELECTED)
    public QualifiedImage getSelected() {
        return mSelected;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order here must match the read order in CREATOR.createFromParcel, because
        // parcel values carry no names; swapping two lines would load, say, the focused image into
        // the selected slot.
        out.writeParcelable(mImage, flags);
        out.writeParcelable(mFocused, flags);
        out.writeParcelable(mSelected, flags);
        out.writeParcelable(mFocusedSelected, flags);
    }

    public static final Parcelable.Creator<ImageMap> CREATOR = new Parcelable.Creator<ImageMap>() {

        @Override
        public ImageMap createFromParcel(Parcel in) {
            return new ImageMap((QualifiedImage) in.readParcelable(QualifiedImage.class.getClassLoader()),
                    (QualifiedImage) in.readParcelable(QualifiedImage.class.getClassLoader()),
                    (QualifiedImage) in.readParcelable(QualifiedImage.class.getClassLoader()),
                    (QualifiedImage) in.readParcelable(QualifiedImage.class.getClassLoader()));
        }

        @Override
        public ImageMap[] newArray(int size) {
            return new ImageMap[size];
        }
    };

    protected final QualifiedImage mImage;

    protected final QualifiedImage mFocused;

    protected final QualifiedImage mSelected;

    protected final QualifiedImage mFocusedSelected;

    /**
     * Custom serializer for {@link ImageMap}
     */
    public static class Serializer extends JsonSerializer<ImageMap> {

        /**
         * Created lazily by getInstance and reused afterwards; the serializer has no instance
         * fields, so one object serves every call.
         */
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(ImageMap value, JsonGenerator gen, SerializerProvider serializers)
            throws IOException {
            if (value == null) {
                gen.writeNull();
                return;
            }

            // Every one of the four names is written even when its field is null, and the null
            // value is left to QualifiedImage.Serializer, so the object carries all four keys.
            gen.writeStartObject();
            gen.writeFieldName(PROP_IMAGE);
            QualifiedImage.Serializer.getInstance().serialize(value.mImage, gen, serializers);
            gen.writeFieldName(PROP_FOCUSED);
            QualifiedImage.Serializer.getInstance().serialize(value.mFocused, gen, serializers);
            gen.writeFieldName(PROP_SELECTED);
            QualifiedImage.Serializer.getInstance().serialize(value.mSelected, gen, serializers);
            gen.writeFieldName(PROP_FOCUSED_SELECTED);
            QualifiedImage.Serializer.getInstance()
                                     .serialize(value.mFocusedSelected, gen, serializers);
            gen.writeEndObject();
        }
    }

    /**
     * Deserializer for {@link ImageMap}.
     */
    public static class Deserializer extends JsonDeserializer<ImageMap> {
        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public ImageMap deserialize(JsonParser jp, DeserializationContext ctxt) {
            try {
                // Accepts a parser that has not started yet or one sitting on the opening brace,
                // and moves it to the first field name; an empty object reaches END_OBJECT here
                // and the loop is skipped.
                if (jp.getCurrentToken() == null) {
                    jp.nextToken();
                }
                if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                    jp.nextToken();
                }

                QualifiedImage image = null;
                QualifiedImage focused = null;
                QualifiedImage selected = null;
                QualifiedImage focusedSelected = null;
                // Each pass reads one field, then nextToken moves to the next field name or to the
                // closing brace. A repeated key overwrites the earlier value, and a key not named
                // here is reported to the context and its value skipped.
                while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                    final String key = jp.getCurrentName();
                    switch (key) {
                        case PROP_IMAGE:
                            image = SerializationUtils
                                .readObject(jp, ctxt, QualifiedImage.Deserializer.getInstance());
                            break;
                        case PROP_FOCUSED:
                            focused = SerializationUtils
                                .readObject(jp, ctxt, QualifiedImage.Deserializer.getInstance());
                            break;
                        case PROP_SELECTED:
                            selected = SerializationUtils
                                .readObject(jp, ctxt, QualifiedImage.Deserializer.getInstance());
                            break;
                        case PROP_FOCUSED_SELECTED:
                            focusedSelected = SerializationUtils
                                .readObject(jp, ctxt, QualifiedImage.Deserializer.getInstance());
                            break;
                        default:
                            ctxt.reportUnknownProperty(null, key, this);
                            SerializationUtils.skipNext(jp, ctxt);
                            break;
                    }
                    jp.nextToken();
                }
                // Anything other than the closing brace after the fields ends with a wrong-token
                // exception. Fields that never appeared stay null and are left to the constructor.
                if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                    throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
                }
                return new ImageMap(image, focused, selected, focusedSelected);
            }
            catch (Throwable t) {
                // Any throwable, checked or not, leaves unchanged through rethrow; writing the
                // call as a throw statement lets the compiler see that the method ends here.
                throw rethrow(t);
            }
        }

        // Rethrows any throwable, including checked ones, without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }
    }
}
