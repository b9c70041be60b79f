/*
 * Describes a watchlist action made of a type string plus required ref and smartlistItemId values,
 * and converts it to and from JSON and Android Parcels. The Serializer writes type first because
 * the Deserializer's main entry requires type as the first field. It reads that value, logs it if
 * it differs from TYPE, then passes the rest of the object to the typed overload declared by
 * IPolymorphicDeserializer. Both the JSON and Parcel paths finish in the private constructor.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.json.IPolymorphicDeserializer;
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

public class WatchlistAction extends BaseAction {
	public static final String TYPE = "com.amazon.mediabrowse.watchlistAction@1";
	
	static final String PROP_REF = "ref";
	static final String PROP_SMARTLIST_ITEM_ID = "smartlistItemId";
	
	protected final String mRef;
	protected final String mSmartlistItemId;
	
	@JsonCreator
	private WatchlistAction(@JsonProperty("type") String type,
						 @JsonProperty(PROP_REF) String ref,
						 @JsonProperty(PROP_SMARTLIST_ITEM_ID) String smartlistItemId)
	{
		super(type);
		// ref and smartlistItemId go through checkRequired with their property names, while type
		// is handed to BaseAction.
		mRef = checkRequired(ref, PROP_REF);
		mSmartlistItemId = checkRequired(smartlistItemId,PROP_SMARTLIST_ITEM_ID);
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
	 * withBaseClass chooses super.equals or super.equalsContent as the gate, and then ref and
	 * smartlistItemId are compared, allowing nulls.
	 */
	private boolean equalsWithOptions(Object o, boolean withBaseClass) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof WatchlistAction)) {
			return false;
		}
		
		if (withBaseClass && !super.equals(o)) {
			return false;
		} else if (!withBaseClass && !super.equalsContent(o)) {
			return false;
		}
		
		WatchlistAction other = (WatchlistAction) o;
		
		if (mRef == null ? other.mRef != null : !mRef.equals(other.mRef)) {
			return false;
		}
		if (mSmartlistItemId == null ? other.mSmartlistItemId != null : !mSmartlistItemId.equals(other.mSmartlistItemId)) {
			return false;
		}
		return true;
	}
	
	@JsonProperty(PROP_REF)
	public String getRef() {
		return mRef;
	}
	
	@JsonProperty(PROP_SMARTLIST_ITEM_ID)
	public String getSmartlistItemId() {
		return mSmartlistItemId;
	}
	
	public static class Serializer extends JsonSerializer<WatchlistAction> {
		private static Serializer sInstance;
		
		public static Serializer getInstance() {
			if (sInstance == null) {
				sInstance = new Serializer();
			}
			return sInstance;
		}
		
		@Override
		public void serialize(WatchlistAction content, JsonGenerator jgen, SerializerProvider sp)
				throws IOException, JsonGenerationException
		{
			if (content == null) {
				jgen.writeNull();
				return;
			}
			
			jgen.writeStartObject();
			
			// type must come first, because the Deserializer returns null when the first field
			// name is anything else.
			jgen.writeFieldName("type");
			jgen.writeString(content.mType);
			jgen.writeFieldName(PROP_REF);
			jgen.writeString(content.mRef);
			jgen.writeFieldName(PROP_SMARTLIST_ITEM_ID);
			jgen.writeString(content.mSmartlistItemId);
			
			jgen.writeEndObject();
		}
	}
	
	public static class Deserializer extends JsonDeserializer<WatchlistAction> implements IPolymorphicDeserializer {
		private static Deserializer sInstance;
		
		public static Deserializer getInstance() {
			if (sInstance == null) {
				sInstance = new Deserializer();
			}
			return sInstance;
		}
		
		@Override
		public WatchlistAction deserialize(JsonParser p, DeserializationContext ctx) throws IOException {
			if (p.getCurrentToken() == null) {
				p.nextToken();
			}
			
			if (p.getCurrentToken() == JsonToken.START_OBJECT) {
				p.nextToken();
			}
			
			// read 'type' as first value
			if (p.getCurrentToken() == JsonToken.FIELD_NAME && p.getCurrentName().equals("type")) {
				// A mismatching type is only logged. Parsing carries on, and the object is built
				// with the type exactly as read.
				String type = p.nextTextValue();
				if (!TYPE.equals(type)) {
					Log.e(SerializationUtils.TAG, "WatchlistAction - Unexpected type: " + type + " - Was expecting: " + TYPE);
				}
				// Moves past the type value onto the next field name or END_OBJECT. The overload
				// below therefore finds neither a null token nor START_OBJECT and goes straight
				// into its loop.
				p.nextToken();
				return deserialize(type, p, ctx);
			} else {
				// If the object is empty or starts with another field, nothing more is read and
				// the caller gets null instead of an exception.
				Log.e(SerializationUtils.TAG, "WatchlistAction - 'type' is required as first parameter. Got '" + p.getCurrentName() + "'");
				return null;
			}
		}
		
		@Override
		public WatchlistAction deserialize(String type, JsonParser p, DeserializationContext ctx) {
			try {
				if (p.getCurrentToken() == null) {
					p.nextToken();
				}
				
				if (p.getCurrentToken() == JsonToken.START_OBJECT) {
					p.nextToken();
				}
				
				String ref = null;
				String smartlistItemId = null;
				
				while (p.getCurrentToken() == JsonToken.FIELD_NAME) {
					String field = p.getCurrentName();
					
					switch(field) {
						case PROP_REF:
							ref = p.nextTextValue();
							break;
						case PROP_SMARTLIST_ITEM_ID:
							smartlistItemId = p.nextTextValue();
							break;
						default:
							ctx.reportUnknownProperty(null, field, this);
							SerializationUtils.skipNext(p, ctx);
					}
					
					// Steps from the value, or the skipped value, to the next token. Anything
					// other than a field name ends the loop and must then be END_OBJECT.
					p.nextToken();
				}
				
				if (p.getCurrentToken() != JsonToken.END_OBJECT) {
					throw ctx.wrongTokenException(p, JsonToken.END_OBJECT, null);
				}
				
				return new WatchlistAction(type, ref, smartlistItemId);
			} catch (Throwable thrown) {
				// sneakyThrow always throws, so this throw keyword never runs. It only tells the
				// compiler that the method does not return normally.
				throw sneakyThrow(thrown);
			}
		}
		
		// Rethrows checked exceptions without declaring them
		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
			// The cast to T is erased at run time, so the original Throwable, including a checked
			// IOException, propagates unchanged even though the overload declares no checked
			// exceptions.
			throw (T) thrown;
		}
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(mType);
		out.writeString(mRef);
		out.writeString(mSmartlistItemId);
	}
	
	public static final Parcelable.Creator<WatchlistAction> CREATOR
			= new Parcelable.Creator<WatchlistAction>() {
		
		@Override
		public WatchlistAction createFromParcel(Parcel in) {
			// Arguments are evaluated left to right, so type, ref and smartlistItemId are read in
			// the same order writeToParcel wrote them.
			return new WatchlistAction(in.readString(), in.readString(),in.readString());
		}
		
		@Override
		public WatchlistAction[] newArray(int size) {
			return new WatchlistAction[size];
		}
	};
}
