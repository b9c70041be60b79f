/*
 * Holds two required strings, frData and gridData, and moves them between JSON and Android
 * Parcels. Jackson can build instances through the annotated private constructor, or through the
 * hand-written Serializer and Deserializer pair, which write and read the same field names held in
 * the PROP_ constants. The Parcel path writes both strings in a fixed order, and CREATOR reads
 * them back in that same order. Every route ends in the private constructor and its checkRequired
 * calls.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.tv.mediabrowse.json.SerializationUtils;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class VmpReference extends BaseMediaBrowseModel {
	static final String PROP_FR_DATA = "frData";
	static final String PROP_GRID_DATA = "gridData";
	
	protected final String mFrData;
	protected final String mGridData;
	
	@JsonCreator
	private VmpReference(@JsonProperty(PROP_FR_DATA) String frData,
						 @JsonProperty(PROP_GRID_DATA) String gridData)
	{
		// Both values go through the base-class checkRequired with their JSON property name,
		// whether the call comes from Jackson, the Deserializer or CREATOR.
		mFrData = checkRequired(frData, PROP_FR_DATA);
		mGridData = checkRequired(gridData, PROP_GRID_DATA);
	}
	
	@Override
	public boolean equals(Object other) {
		return equalsWithOptions(other, true);
	}
	
	@Override
	public boolean equalsContent(Object other) {
		return equalsWithOptions(other, false);
	}
	
	/**
	 * withBaseClass chooses which base comparison gates the field checks: true uses super.equals
	 * and false uses super.equalsContent. Either way, both string fields are then compared with
	 * null-tolerant equality.
	 */
	private boolean equalsWithOptions(Object o, boolean withBaseClass) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof VmpReference)) {
			return false;
		}
		
		if (withBaseClass && !super.equals(o)) {
			return false;
		} else if (!withBaseClass && !super.equalsContent(o)) {
			return false;
		}
		
		VmpReference other = (VmpReference) o;
		
		if (mFrData == null ? other.mFrData != null : !mFrData.equals(other.mFrData)) {
			return false;
		}
		if (mGridData == null ? other.mGridData != null : !mGridData.equals(other.mGridData)) {
			return false;
		}
		return true;
	}
	
	@JsonProperty(PROP_FR_DATA)
	public String getFrData() {
		return mFrData;
	}
	
	@JsonProperty(PROP_GRID_DATA)
	public String getGridData() {
		return mGridData;
	}
	
	public static class Serializer extends JsonSerializer<VmpReference> {
		private static Serializer sInstance;
		
		public static Serializer getInstance() {
			if (sInstance == null) {
				sInstance = new Serializer();
			}
			return sInstance;
		}
		
		@Override
		public void serialize(VmpReference content, JsonGenerator jgen, SerializerProvider sp)
				throws IOException, JsonGenerationException
		{
			if (content == null) {
				jgen.writeNull();
				return;
			}
			
			// Fields are written in the fixed order frData then gridData, while the Deserializer
			// below accepts them in any order.
			jgen.writeStartObject();
			
			jgen.writeFieldName(PROP_FR_DATA);
			jgen.writeString(content.mFrData);
			jgen.writeFieldName(PROP_GRID_DATA);
			jgen.writeString(content.mGridData);
			
			jgen.writeEndObject();
		}
	}
	
	public static class Deserializer extends JsonDeserializer<VmpReference> {
		private static Deserializer sInstance;
		
		public static Deserializer getInstance() {
			if (sInstance == null) {
				sInstance = new Deserializer();
			}
			return sInstance;
		}
		
		@Override
		public VmpReference deserialize(JsonParser p, DeserializationContext ctx) throws IOException {
			if (p.getCurrentToken() == null) {
				p.nextToken();
			}
			
			// Stepping past the opening brace lets the method start either before it or already
			// inside the object, so the loop always begins on a field name.
			if (p.getCurrentToken() == JsonToken.START_OBJECT) {
				p.nextToken();
			}
			
			String frData = null;
			String gridData = null;
			
			while (p.getCurrentToken() == JsonToken.FIELD_NAME) {
				String field = p.getCurrentName();
				
				switch(field) {
					case PROP_FR_DATA:
						frData = p.nextTextValue();
						break;
					case PROP_GRID_DATA:
						gridData = p.nextTextValue();
						break;
					default:
						ctx.reportUnknownProperty(null, field, this);
						SerializationUtils.skipNext(p, ctx);
				}
				
				// nextTextValue left the parser on the value, so this moves to the next field name
				// or to END_OBJECT, which ends the loop. For {"frData":"a","gridData":"b"} the
				// loop runs twice and stops on END_OBJECT.
				p.nextToken();
			}
			
			if (p.getCurrentToken() != JsonToken.END_OBJECT) {
				throw ctx.wrongTokenException(p, JsonToken.END_OBJECT, null);
			}
			
			return new VmpReference(frData, gridData);
		}
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(mFrData);
		out.writeString(mGridData);
	}
	
	public static final Parcelable.Creator<VmpReference> CREATOR
			= new Parcelable.Creator<VmpReference>() {
		
		@Override
		public VmpReference createFromParcel(Parcel in) {
			// Java evaluates arguments left to right, so the first readString yields frData and
			// the second yields gridData, matching the write order in writeToParcel.
			return new VmpReference(in.readString(), in.readString());
		}
		
		@Override
		public VmpReference[] newArray(int size) {
			return new VmpReference[size];
		}
	};
}
