/*
 * Immutable model with three required values and one nullable string, convertible to and from JSON
 * and Android Parcels. Jackson's annotated creator, the hand-written Deserializer and the
 * Parcelable CREATOR all build instances through the one private constructor, so the
 * required-field checks run however an instance is made. The Serializer writes the same four
 * property names the Deserializer reads. writeToParcel writes the fields in exactly the order
 * createFromParcel reads them, so each of those pairs must change together. equals compares the
 * base class's equals plus all fields, while equalsContent swaps in the base content comparison.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;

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

/**
 * Test model object with required and optional attributes.
 */
public class TestObject extends BaseMediaBrowseModel {
    /**
     * These constants serve as the Jackson creator names, the Deserializer switch labels and the
     * Serializer field names at once, so changing one renames the property in all three places.
     */
    static final String PROP_TEXT = "text";
    static final String PROP_FURTHER_DATA = "furtherData";
    static final String PROP_ENUM_EXAMPLE = "enumExample";
    static final String PROP_OPTIONAL_DATA = "optionalData";

    /**
     * Example enum, serialized as its JSON string.
     */
    public enum Example {
        /**
         * The trailing semicolon after the last constant lets new constants be added without
         * editing the previous line.
         */
        CHOICE_A("choiceA"),
        CHOICE_B("choiceB"),
        CHOICE_C("choiceC"),
        ;

        private final String mJsonString;
        private Example(String jsonString) {
            mJsonString = jsonString;
        }

        @JsonValue
        public String toString() {
            return mJsonString;
        }
    }

    /*
     * Required attributes
     */
    protected final String mText;
    /**
     * A primitive int cannot be null, so an absent value has no null marker; the hand-written
     * Deserializer starts it at -1 and keeps -1 when the property is missing or not an integer.
     */
    protected final int mFurtherData;
    protected final Example mEnumExample;

    // Optional (nullable) attributes
    protected final String mOptionalData;

    /*
    ----------------------------------
    Constructors
    ----------------------------------
    */
    @JsonCreator
    private TestObject(@JsonProperty(PROP_TEXT) String text,
                      @JsonProperty(PROP_FURTHER_DATA) int furtherData,
                      @JsonProperty(PROP_ENUM_EXAMPLE) Example enumExample,
                      @JsonProperty(PROP_OPTIONAL_DATA) String optionalData) {
        // Each required value is passed with its property name to checkRequired and the returned
        // value is stored; the optional value is kept exactly as given, null included.
        mText = checkRequired(text, PROP_TEXT);
        mFurtherData = checkRequired(furtherData, PROP_FURTHER_DATA);
        mEnumExample = checkRequired(enumExample, PROP_ENUM_EXAMPLE);

        mOptionalData = optionalData;
    }

    /*
    ----------------------------------
    Getters, Equals
    ----------------------------------
    */
    @JsonProperty(PROP_TEXT)
    public String getText() {return mText;}
    @JsonProperty(PROP_FURTHER_DATA)
    public int getFurtherData() {return mFurtherData;}
    @JsonProperty(PROP_ENUM_EXAMPLE)
    public Example getExample() {return mEnumExample;}
    @JsonProperty(PROP_OPTIONAL_DATA)
    public String getOptionalData() {return mOptionalData;}

    /**
     * The two public equality methods share this body and differ only in the base-class check:
     * compareId true uses super.equals, false uses super.equalsContent; the field comparisons
     * below are the same for both.
     */
    private boolean equalsWithOptions(Object o, boolean compareId){
        if (this == o) return true;
        if (!(o instanceof TestObject)) return false;
        if (compareId && !super.equals(o)) return false;
        if (!compareId && !super.equalsContent(o)) return false;

        TestObject that = (TestObject) o;

        // Null-safe comparison, so two null texts count as equal and a null never causes a
        // NullPointerException.
        if (mText == null ? that.mText != null : !mText.equals(that.mText)) return false;
        if (mFurtherData != that.mFurtherData) return false;
        if (mEnumExample == null ? that.mEnumExample != null : !mEnumExample.equals(that.mEnumExample)) return false;
        if (mOptionalData == null ? that.mOptionalData != null : !mOptionalData.equals(that.mOptionalData)) return false;
        return true;
    }
    @Override
    public boolean equals(Object o) {return equalsWithOptions(o, true);}
    @Override
    public boolean equalsContent(Object o) {return equalsWithOptions(o, false);}

    /*
    ----------------------------------
    Serialization methods.
    ----------------------------------
    */
    public static class Deserializer extends JsonDeserializer<TestObject> {
        /**
         * Created on the first call and reused afterwards; the class has no instance fields, so
         * sharing one instance carries no state between parses.
         */
        private static Deserializer sInstance = null;
        public static Deserializer getInstance() {
            if (sInstance == null)
                sInstance = new Deserializer();
            return sInstance;
        }

        @Override
        public TestObject deserialize(JsonParser jp, DeserializationContext context) {
            // Reads the object token by token rather than through databind, and accepts any
            // property order.
            try {
                // These two steps let the call start before the first token, on START_OBJECT, or
                // already on the first FIELD_NAME; the loop below needs the parser positioned on a
                // field name or END_OBJECT.
                if (jp.getCurrentToken() == null) jp.nextToken();
                if (jp.getCurrentToken() == JsonToken.START_OBJECT) jp.nextToken();

                String text = null;
                int furtherData = -1;
                Example enumExample = null;
                String optionalData = null;

                // Each pass begins on a FIELD_NAME, reads that field's value, then advances once
                // at the bottom; an empty object "{}" skips the loop and goes straight to the
                // END_OBJECT check.
                while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
                    String curField = jp.getCurrentName();

                    switch (curField) {
                        case PROP_TEXT:
                            // nextTextValue moves onto the value token and yields null when it is
                            // not a string, so a JSON null or a number leaves text null.
                            text = jp.nextTextValue();
                            break;
                        case PROP_FURTHER_DATA:
                            // When the value is not an integer, -1 is returned, the same as the
                            // initial default; for example "furtherData":"5" becomes -1.
                            furtherData = jp.nextIntValue(-1);
                            break;
                        case PROP_ENUM_EXAMPLE:
                            // The helper is given the parser positioned on the field name, so it
                            // reads the enum value itself; the reset below assumes it leaves the
                            // parser on the last token of that value.
                            enumExample = SerializationUtils.readEnum(jp, context, Example.class);
                            break;
                        case PROP_OPTIONAL_DATA:
                            optionalData = jp.nextTextValue();
                            break;
                        default:
                            // An unrecognised name is reported to the context, then the parser
                            // goes to SerializationUtils.skipNext before the shared advance below
                            // moves on.
                            context.reportUnknownProperty(null, curField, this);
                            SerializationUtils.skipNext(jp, context);
                    }

                    // Moves from the value just read to the next FIELD_NAME or to END_OBJECT,
                    // which ends the loop.
                    jp.nextToken();
                }

                // Anything other than END_OBJECT here, such as a stray value token, ends the loop
                // early and is turned into a Jackson wrong-token error.
                if(jp.getCurrentToken() != JsonToken.END_OBJECT) {
                    throw context.wrongTokenException(jp, JsonToken.END_OBJECT, null);
                }

                return new TestObject(text, furtherData, enumExample, optionalData);
            }
            catch (Throwable t) {
                // Any failure, including a checked IOException from the parser, is rethrown
                // unchanged rather than wrapped, since this method declares no checked exceptions.
                throw sneakyThrow(t);
            }
        }

        // Rethrows any throwable without declaring checked exceptions
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
            // At the call site T is inferred as an unchecked type, so the compiler accepts the
            // throw, while at runtime the original throwable propagates as is; the declared return
            // value is never produced.
            throw (T) t;
        }
    }

    public static class Serializer extends JsonSerializer<TestObject> {
        private static Serializer sInstance = null;
        public static Serializer getInstance() {
            if (sInstance == null)
                sInstance = new Serializer();
            return sInstance;
        }

        @Override
        public void serialize(TestObject value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
            // A null instance becomes JSON null instead of an empty object.
            if (value == null) {
                jgen.writeNull();
                return;
            }

            jgen.writeStartObject();

            // Every property is always written, in the order text, furtherData, enumExample,
            // optionalData; the Deserializer does not depend on this order.
            jgen.writeFieldName(PROP_TEXT); jgen.writeString(value.mText);

            jgen.writeFieldName(PROP_FURTHER_DATA); jgen.writeNumber(value.mFurtherData);

            jgen.writeFieldName(PROP_ENUM_EXAMPLE); SerializationUtils.writeEnum(value.mEnumExample, jgen, provider);

            // Jackson writes a null String as JSON null, so an absent optional value appears as
            // "optionalData":null rather than being left out.
            jgen.writeFieldName(PROP_OPTIONAL_DATA); jgen.writeString(value.mOptionalData);

            jgen.writeEndObject();
        }
    }

    /*
    ----------------------------------
    Parcelable methods
    ----------------------------------
    */
    public static final Parcelable.Creator<TestObject> CREATOR = new Parcelable.Creator<TestObject>() {
        @Override
        public TestObject createFromParcel(Parcel in) {
            // Reads string, int, enum, string, the exact order writeToParcel uses; the Java
            // argument order fixes the read order.
            return new TestObject(in.readString(), in.readInt(), SerializationUtils.<Example>readEnumFromParcel(in, Example.class) , in.readString());
        }

        @Override
        public TestObject[] newArray(int size) {
            return new TestObject[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must stay in step with createFromParcel, because Parcel values
        // carry no names.
        dest.writeString(mText);
        dest.writeInt(mFurtherData);
        SerializationUtils.writeEnumToParcel(dest, mEnumExample);
        dest.writeString(mOptionalData);
    }
}
