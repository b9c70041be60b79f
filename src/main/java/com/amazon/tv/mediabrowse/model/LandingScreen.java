/*
 * LandingScreen is a MultiChannelScreen that adds a logo image, a header image and a header URI,
 * and it can be carried in three forms: an Android Parcel (writeToParcel and CREATOR), JSON
 * written by Serializer and read by Deserializer, and JSON bound by Jackson through the annotated
 * constructor and getters. The parcel and JSON paths both end in the one private constructor, so
 * its argument list fixes the field order that every path follows. Two equality modes are offered:
 * equals compares everything, and equalsContent compares what the parent class counts as content
 * plus the three fields added here.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.json.IPolymorphicDeserializer;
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

public class LandingScreen extends MultiChannelScreen {

    protected final QualifiedImage mLogoImage;
    protected final QualifiedImage mHeaderImage;
    protected final String mHeaderUri;

    /**
     * These names are shared by the constructor annotations, the getters, Serializer and the
     * Deserializer switch, so renaming one changes the JSON key everywhere at once.
     */
    static final String PROP_LOGO_IMAGE = "logoImage";
    static final String PROP_HEADER_IMAGE = "headerImage";
    static final String PROP_HEADER_URI = "headerUri";

    /**
     * Deserializer compares the incoming "type" field with this value, but a mismatch is only
     * logged and parsing goes on.
     */
    public static final String TYPE = "com.amazon.mediabrowse.landingscreen@1";

    /**
     * This is the only constructor, reached by Jackson binding, by CREATOR and by Deserializer;
     * the order of its arguments is the order in which createFromParcel reads the parcel.
     */
    @JsonCreator
    private LandingScreen(@JsonProperty("type") String type,
                          @JsonProperty("text") String text,
                          @JsonProperty("ref") String ref,
                          @JsonProperty("ttl") int ttl,
                          @JsonProperty("expirationTime") long expirationTime,
                          @JsonProperty("metaData") Map<String, String> metaData,
                          @JsonProperty("tags") List<String> tags,
                          @JsonProperty("csId") String csId,
                          @JsonProperty("emptyContentMessage") String emptyContentMessage,
                          @JsonProperty("strips") List<String> strips,
                          @JsonProperty(PROP_LOGO_IMAGE) QualifiedImage logoImage,
                          @JsonProperty(PROP_HEADER_IMAGE) QualifiedImage headerImage,
                          @JsonProperty(PROP_HEADER_URI) String headerUri) {
        super(type, text, ref, ttl, expirationTime, metaData, tags, csId, emptyContentMessage, strips);
        mLogoImage = logoImage;
        mHeaderImage = headerImage;
        mHeaderUri = headerUri;
    }

    /**
     * The fullEquals flag picks only how the inherited part is compared (super.equals or
     * super.equalsContent); the three fields added here are compared the same way in both modes,
     * and a null field matches only a null field.
     */
    private boolean equalsWithOptions(Object o, boolean fullEquals) {
        if (this == o) return true;
        // The instanceof test accepts subclasses of LandingScreen as well.
        if (!(o instanceof LandingScreen)) return false;
        if (fullEquals && !super.equals(o)) return false;
        if (!fullEquals && !super.equalsContent(o)) return false;

        LandingScreen that = (LandingScreen) o;

        if (mLogoImage != null ? !mLogoImage.equals(that.mLogoImage) : that.mLogoImage != null)
            return false;
        if (mHeaderImage != null ? !mHeaderImage.equals(that.mHeaderImage) : that.mHeaderImage != null)
            return false;
        return mHeaderUri != null ? mHeaderUri.equals(that.mHeaderUri) : that.mHeaderUri == null;
    }

    @Override
    public boolean equals(Object o) {
        return equalsWithOptions(o, true);
    }


    @Override
    public boolean equalsContent(Object o) {
        return equalsWithOptions(o, false);
    }

    /**
     * Get {@link #PROP_HEADER_IMAGE}.
     */
    @JsonProperty(PROP_HEADER_IMAGE)
    public QualifiedImage getHeaderImage() {
        return mHeaderImage;
    }

    /**
     * Get {@link #PROP_HEADER_URI}.
     */
    @JsonProperty(PROP_HEADER_URI)
    public String getHeaderUri() {
        return mHeaderUri;
    }

    /**
     * Get {@link #PROP_LOGO_IMAGE}
     */
    @JsonProperty(PROP_LOGO_IMAGE)
    public QualifiedImage getLogoImage() {
        return mLogoImage;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A parcel carries no field names, so these writes must stay in exactly the order that
        // createFromParcel reads them; for example, swapping the two image writes would swap the
        // logo and header images after a round trip.
        dest.writeString(this.mType);
        dest.writeString(this.mText);
        dest.writeString(this.mRef);
        dest.writeInt(this.mTtl);
        dest.writeLong(this.mExpirationTime);
        // The map goes through SerializationUtils and must be read back with
        // readStringMapFromParcel at the same position.
        SerializationUtils.writeStringMapToParcel(dest, this.mMetaData);
        dest.writeStringList(this.mTags);
        dest.writeString(this.mCsId);
        dest.writeString(this.mEmptyContentMessage);
        dest.writeStringList(this.mStrips);
        // Each image is written as a Parcelable, and createFromParcel reads it back using
        // QualifiedImage's class loader.
        dest.writeParcelable(this.mLogoImage, flags);
        dest.writeParcelable(this.mHeaderImage, flags);
        dest.writeString(this.mHeaderUri);
    }

    public static final Parcelable.Creator<LandingScreen> CREATOR = new Parcelable.Creator<LandingScreen>() {
        @Override
        public LandingScreen createFromParcel(Parcel source) {
            // Java evaluates arguments from left to right, so these reads use up the parcel in the
            // order the constructor lists its parameters, which matches writeToParcel.
            return new LandingScreen(source.readString(), source.readString(), source.readString(),
                    source.readInt(), source.readLong(), SerializationUtils.readStringMapFromParcel(source),
                    source.createStringArrayList(), source.readString(), source.readString(),
                    source.createStringArrayList(),
                    (QualifiedImage) source.readParcelable(QualifiedImage.class.getClassLoader()),
                    (QualifiedImage) source.readParcelable(QualifiedImage.class.getClassLoader()),
                    source.readString());
        }

        @Override
        public LandingScreen[] newArray(int size) {
            return new LandingScreen[size];
        }
    };

    public static class Serializer extends JsonSerializer<LandingScreen> {

        /**
         * The instance is created lazily on the first getInstance call and reused afterwards,
         * because the serializer holds no state per call.
         */
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(LandingScreen val, JsonGenerator gen, SerializerProvider provider)
                throws IOException {
            // A null screen is written as a JSON null instead of an object.
            if (val == null) {
                gen.writeNull();
                return;
            }
            gen.writeStartObject();
            {
                // "type" is written first because Deserializer's entry point gives up unless
                // "type" is the first field it meets.
                gen.writeFieldName("type");
                gen.writeString(val.mType);
                gen.writeFieldName("text");
                gen.writeString(val.mText);
                gen.writeFieldName("ref");
                gen.writeString(val.mRef);
                gen.writeFieldName("ttl");
                gen.writeNumber(val.mTtl);
                gen.writeFieldName("expirationTime");
                gen.writeNumber(val.mExpirationTime);
                gen.writeFieldName("metaData");
                SerializationUtils.writeStringMap(val.mMetaData, gen);
                gen.writeFieldName("tags");
                SerializationUtils.writeStringArray(val.mTags, gen, provider);
                gen.writeFieldName("csId");
                gen.writeString(val.mCsId);
                gen.writeFieldName("emptyContentMessage");
                gen.writeString(val.mEmptyContentMessage);
                gen.writeFieldName("strips");
                SerializationUtils.writeStringArray(val.mStrips, gen, provider);
                gen.writeFieldName(PROP_LOGO_IMAGE);
                // Nested images are delegated to QualifiedImage's own serializer, so their JSON
                // shape is defined there.
                QualifiedImage.Serializer.getInstance().serialize(val.mLogoImage, gen, provider);
                gen.writeFieldName(PROP_HEADER_IMAGE);
                QualifiedImage.Serializer.getInstance().serialize(val.mHeaderImage, gen, provider);
                gen.writeFieldName(PROP_HEADER_URI);
                gen.writeString(val.mHeaderUri);
            }
            gen.writeEndObject();
        }

    }

    public static class Deserializer extends JsonDeserializer<LandingScreen> implements
            IPolymorphicDeserializer {

        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public LandingScreen deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
            // The parser may start before any token, on START_OBJECT or already on the first field
            // name; these two steps bring each of these starting points to the first field name.
            if (jp.getCurrentToken() == null) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                jp.nextToken();
            }
            if (jp.getCurrentToken() == JsonToken.FIELD_NAME && jp.getCurrentName()
                    .equals("type")) {
                // The JSON's own type string is passed on and stored, even when it differs from
                // TYPE.
                String type = jp.nextTextValue();
                if (!TYPE.equals(type)) {
                    Log.e(SerializationUtils.TAG, "LandingScreen - Unexpected type: " + type + " - Was expecting: " + TYPE);
                }
                // This step moves past the type value to the next field name or to END_OBJECT,
                // which is where the second overload expects to start.
                jp.nextToken();
                return deserialize(type, jp, ctxt);
            }
            else {
                // When "type" is missing or not first, the method logs the field it found and
                // returns null instead of throwing.
                Log.e(SerializationUtils.TAG, "LandingScreen - 'type' is required as first parameter. Got '" + jp.getCurrentName() + "'");
            }
            return null;
        }

        @Override
        public LandingScreen deserialize(String type, JsonParser jp, DeserializationContext ctxt) {
            try {
                if (jp.getCurrentToken() == null) {
                    jp.nextToken();
                }
                if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
                    jp.nextToken();
                }
                String text = null;
                String ref = null;
                // -1 marks a missing ttl or expirationTime; nextIntValue(-1) and
                // nextLongValue(-1L) also give -1 when the value is not a plain number.
                int ttl = -1;
                long expirationTime = -1L;
                Map<String, String> metaData = null;
                List<String> tags = null;
                String csId = null;
                String emptyContentMessage = null;
                List<String> strips = null;
                QualifiedImage logoImage = null;
                QualifiedImage headerImage = null;
                String headerUri = null;

                // Each case leaves the parser on the last token of its value, and the nextToken
                // call at the end of the loop moves it to the next field name; the loop stops at
                // any other token. If a field repeats, the later value wins.
                while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                    switch (jp.getCurrentName()) {
                        case "text":
                            text = jp.nextTextValue();
                            break;
                        case "ref":
                            ref = jp.nextTextValue();
                            break;
                        case "ttl":
                            ttl = jp.nextIntValue(-1);
                            break;
                        case "expirationTime":
                            expirationTime = jp.nextLongValue(-1L);
                            break;
                        case "metaData":
                            metaData = SerializationUtils.readStringMap(jp, ctxt);
                            break;
                        case "tags":
                            tags = SerializationUtils.readStringArray(jp, ctxt);
                            break;
                        case "csId":
                            csId = jp.nextTextValue();
                            break;
                        case "emptyContentMessage":
                            emptyContentMessage = jp.nextTextValue();
                            break;
                        case "strips":
                            strips = SerializationUtils.readStringArray(jp, ctxt);
                            break;
                        case PROP_LOGO_IMAGE:
                            logoImage = (QualifiedImage) SerializationUtils
                                    .readObject(jp, ctxt, QualifiedImage.Deserializer.getInstance());
                            break;
                        case PROP_HEADER_IMAGE:
                            headerImage = (QualifiedImage) SerializationUtils
                                    .readObject(jp, ctxt, QualifiedImage.Deserializer.getInstance());
                            break;
                        case PROP_HEADER_URI:
                            headerUri = jp.nextTextValue();
                            break;
                        // A second "type" field also ends up here, because this overload treats
                        // type as already read.
                        default:
                            // Jackson's reportUnknownProperty throws when
                            // FAIL_ON_UNKNOWN_PROPERTIES is enabled; otherwise it returns, and the
                            // value is skipped so that parsing can go on.
                            ctxt.reportUnknownProperty(null, jp.getCurrentName(), this);
                            SerializationUtils.skipNext(jp, ctxt);
                    }
                    jp.nextToken();
                }
                // Any token other than END_OBJECT here, such as a stray value in place of a field
                // name, ends the parse with a wrong-token error.
                if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
                    throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
                }
                return new LandingScreen(type, text, ref, ttl, expirationTime, metaData, tags, csId,
                        emptyContentMessage, strips, logoImage, headerImage, headerUri);
            } catch (Throwable t) {
                // This overload declares no checked exceptions, so IOException and the other
                // parser failures are thrown again unchanged and not wrapped.
                throw sneakyThrow(t);
            }
        }

        // Rethrows checked parser exceptions without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased at run time, so the original Throwable is thrown as it is
            // and the compiler does not require a throws clause for checked types.
            throw (T) thrown;
        }

    }

}
