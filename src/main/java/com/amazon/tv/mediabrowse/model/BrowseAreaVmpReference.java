/*
 * Pairs a VMP identifier with a nested VmpReference and carries the pair through Android parcels
 * and JSON. The private constructor requires both values and is the common end point of the
 * Parcelable creator, Jackson's annotated creator and the hand-written Deserializer. The nested
 * reference is handled by VmpReference's own machinery at every step: readParcelable and
 * writeParcelable for parcels, and VmpReference.Deserializer and VmpReference.Serializer for JSON.
 * Equality checks either the full inherited state or only the inherited content, then compares the
 * two fields.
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
 * BrowseAreaVmpReference. A VMP reference with an ID.
 *
 */
public class BrowseAreaVmpReference extends BaseMediaBrowseModel
{
    /**
     * JSON key for the VMP identifier. The constructor annotation, the getter, the Deserializer
     * switch and the Serializer all use it.
     */
    static final String PROP_VMP_ID = "vmpId";

    /**
     * JSON key under which the nested VmpReference object is read and written.
     */
    static final String PROP_VMP_REFERENCE_DATA = "vmpReferenceData";

    /**
     * Reads in writeToParcel's order: the id string, then the nested parcelable. VmpReference's
     * class loader is passed so that the nested object's own creator can be found during
     * unparceling.
     */
    public static final Parcelable.Creator<BrowseAreaVmpReference> CREATOR = new Parcelable.Creator<BrowseAreaVmpReference>()
    {
        @Override
        public BrowseAreaVmpReference createFromParcel(Parcel parcel)
        {
            return new BrowseAreaVmpReference(parcel.readString(),
                    parcel.<VmpReference>readParcelable(VmpReference.class.getClassLoader()));
        }

        @Override
        public BrowseAreaVmpReference[] newArray(int size)
        {
            return new BrowseAreaVmpReference[size];
        }
    };

    /**
     * The ID of the VMP.
     */
    protected final String mVmpId;

    /**
     * Reference data of the VMP.
     */
    protected final VmpReference mVmpReferenceData;

    /**
     * Both arguments go through checkRequired with their property names, whether they come from a
     * parcel, from Jackson or from the Deserializer.
     */
    @JsonCreator
    private BrowseAreaVmpReference(@JsonProperty(PROP_VMP_ID) String vmpId,
                                   @JsonProperty(PROP_VMP_REFERENCE_DATA) VmpReference vmpReferenceData)
    {
        mVmpId = checkRequired(vmpId, PROP_VMP_ID);
        mVmpReferenceData = checkRequired(vmpReferenceData,
                                          PROP_VMP_REFERENCE_DATA);
    }

    /**
     * matchParentProperties chooses super.equals or super.equalsContent for the inherited part.
     * The id is then compared null-safely, and the nested reference is compared through
     * VmpReference.equals. A different class returns false before any field is looked at.
     */
    private boolean equalsWithOptions(Object obj, boolean matchParentProperties)
    {
        boolean eq;
        if (this == obj)
        {
            eq = true;
        }
        else if (!(obj instanceof BrowseAreaVmpReference))
        {
            eq = false;
        }
        else if (matchParentProperties && !super.equals(obj))
        {
            eq = false;
        }
        else if (!matchParentProperties && !super.equalsContent(obj))
        {
            eq = false;
        }
        else
        {
            BrowseAreaVmpReference other = (BrowseAreaVmpReference) obj;

            eq = (mVmpId == null ?
                  other.mVmpId == null :
                  mVmpId.equals(other.mVmpId)) &&

                 (mVmpReferenceData == null ?
                  other.mVmpReferenceData == null :
                  mVmpReferenceData.equals(other.mVmpReferenceData));
        }
        return eq;
    }

    @Override
    public boolean equals(Object obj)
    {
        return equalsWithOptions(obj, true);
    }

    @Override
    public boolean equalsContent(Object obj)
    {
        return equalsWithOptions(obj, false);
    }

    /**
     *
     * Getter property: vmpId
     * <dl>
     * <dt>description</dt>
     * <dd>The ID of the VMP.</dd>
     * </dl>
     *
     * @return the value of vmpId.
     */
    @JsonProperty(PROP_VMP_ID)
    public String getVmpId()
    {
        return mVmpId;
    }

    /**
     *
     * Getter property: vmpReferenceData
     *
     * @return the value of vmpReferenceData.
     */
    @JsonProperty(PROP_VMP_REFERENCE_DATA)
    public VmpReference getVmpReferenceData()
    {
        return mVmpReferenceData;
    }

    /**
     * The write order must mirror createFromParcel. Passing flags on lets the nested VmpReference
     * receive the same parcel flags as this object.
     */
    @Override
    public void writeToParcel(Parcel out, int flags)
    {
        out.writeString(mVmpId);
        out.writeParcelable(mVmpReferenceData, flags);
    }

    static public class Deserializer extends JsonDeserializer<BrowseAreaVmpReference>
    {

        private static Deserializer sInstance = null;

        /**
         * Lazily creates one Deserializer and reuses it on every later call.
         */
        public static Deserializer getInstance()
        {
            if (sInstance == null)
            {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        @Override
        public BrowseAreaVmpReference deserialize(JsonParser p,
                                               DeserializationContext ctxt) throws
                                                                            IOException
        {
            // Skips a leading null token and an opening brace, so the method works whether the
            // caller has already entered the object or not.
            if (p.getCurrentToken() == null) p.nextToken();
            if (p.getCurrentToken() == JsonToken.START_OBJECT) p.nextToken();

            String vmpId = null;
            VmpReference vmpReferenceData = null;
            String fieldName;
            // Each key's value is consumed inside the switch, and the nextToken at the end of the
            // pass steps to the next key or to END_OBJECT. For
            // {"vmpId":"v","vmpReferenceData":{...}} the second key hands the whole nested object
            // to the VmpReference deserializer before the loop moves on.
            while (p.getCurrentToken() == JsonToken.FIELD_NAME)
            {
                fieldName = p.getCurrentName();
                switch (fieldName)
                {
                    case PROP_VMP_ID:
                        vmpId = p.nextTextValue();
                        break;
                    case PROP_VMP_REFERENCE_DATA:
                        // Delegates the nested object to VmpReference's Deserializer through
                        // readObject, which leaves the parser positioned so that the loop's
                        // nextToken can continue with the outer object.
                        vmpReferenceData = SerializationUtils.readObject(p, ctxt, VmpReference.Deserializer
                                .getInstance());
                        break;
                    default:
                        // Unknown keys are reported to the context. skipNext then consumes their
                        // value, including nested objects or arrays, so that the loop stays
                        // aligned on key tokens.
                        ctxt.reportUnknownProperty(null, fieldName, this);
                        SerializationUtils.skipNext(p, ctxt);
                        break;
                }
                p.nextToken();
            }

            // Any token other than END_OBJECT after the last key is rejected with a wrong-token
            // exception.
            if (p.getCurrentToken() != JsonToken.END_OBJECT)
            {
                throw ctxt.wrongTokenException(p, JsonToken.END_OBJECT, null);
            }

            // Keys that were absent remain null and reach checkRequired in the constructor.
            return new BrowseAreaVmpReference(vmpId, vmpReferenceData);
        }
    }

    static public class Serializer extends JsonSerializer<BrowseAreaVmpReference>
    {

        private static Serializer sInstance = null;

        public static Serializer getInstance()
        {
            if (sInstance == null)
            {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(BrowseAreaVmpReference value, JsonGenerator gen,
                              SerializerProvider serializers) throws IOException
        {
            // A null value is written as JSON null.
            if (value == null)
            {
                gen.writeNull();
                return;
            }

            gen.writeStartObject();

            gen.writeFieldName(PROP_VMP_ID);
            gen.writeString(value.mVmpId);

            gen.writeFieldName(PROP_VMP_REFERENCE_DATA);
            // Writes the nested reference as an inline object directly after its key, using the
            // same serializer family that the Deserializer's counterpart reads.
            VmpReference.Serializer.getInstance()
                                 .serialize(value.mVmpReferenceData, gen,
                                            serializers);

            gen.writeEndObject();
        }
    }
}
