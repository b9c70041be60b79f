/*
 * ExternalDestination is a Destination that adds one intent URI to the base fields, and it
 * converts among three forms. A hand-written Jackson Serializer and Deserializer handle JSON.
 * writeToParcel and CREATOR handle Android Parcels. Both readers end in the private JsonCreator
 * constructor. The parcel write order and the read order in createFromParcel must match field for
 * field. The JSON reader needs "type" as the first field, then accepts the remaining fields in any
 * order.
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

import lombok.SneakyThrows;

import org.apache.commons.lang3.BooleanUtils;

/**
 * A {@link Destination} that is opened through its intent URI.
 */
public class ExternalDestination extends Destination {
	/**
	 * The Deserializer compares the incoming "type" against this value, but a mismatch is only
	 * logged and the object is still built with the incoming type.
	 */
	public static final String TYPE = "com.amazon.mediabrowse.externaldestination@1";

	static final String PROP_INTENT_URI = "intentUri";

	@JsonCreator
	private ExternalDestination(@JsonProperty("type") String type, @JsonProperty("destinationId") String destinationId,
			@JsonProperty("destinationText") String destinationText, @JsonProperty("csId") String csId,
			@JsonProperty("iconUrl") String iconUrl, @JsonProperty("isDefault") boolean isDefault,
			@JsonProperty("nodeIds") List<String> nodeIds, @JsonProperty("visibilityWindow") TimeWindow visibilityWindow,
			@JsonProperty(PROP_INTENT_URI) String intentUri) {
		super(type, destinationId, destinationText, csId, iconUrl, isDefault, nodeIds, visibilityWindow);

		// intentUri is the only field this class adds; it is passed through checkRequired together
		// with its JSON property name.
		mIntentUri = checkRequired(intentUri, PROP_INTENT_URI);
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
	 * With checkBaseClassEquals true the base part is compared by super.equals, otherwise by
	 * super.equalsContent. In both cases the intent URIs are then compared null-safely, so two
	 * null URIs count as equal.
	 */
	private boolean equalsWithOptions(Object other, boolean checkBaseClassEquals) {
		if (this == other) {
			return true;
		}

		// Any subclass of ExternalDestination also passes this check.
		if ((other instanceof ExternalDestination) == false) {
			return false;
		}

		if (checkBaseClassEquals && super.equals(other) == false) {
			return false;
		} else if (checkBaseClassEquals == false && super.equalsContent(other) == false) {
			return false;
		}

		ExternalDestination rhs = (ExternalDestination) other;
		if (mIntentUri == null ? rhs.mIntentUri != null : !mIntentUri.equals(rhs.mIntentUri)) {
			return false;
		}

		return true;
	}

	@JsonProperty("intentUri")
	public String getIntentUri() {
		return this.mIntentUri;
	}

	public static final Parcelable.Creator<ExternalDestination> CREATOR = new Parcelable.Creator<ExternalDestination>() {
		@Override
		public ExternalDestination createFromParcel(Parcel in) {
			ExternalDestination destination;

			// Java evaluates arguments left to right, so the reads follow writeToParcel's order:
			// five strings, an int where 1 means default, the node id list, the TimeWindow, then
			// the intent URI.
			destination = new ExternalDestination(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt() == 1,
					in.createStringArrayList(), in.<TimeWindow> readParcelable(TimeWindow.class.getClassLoader()), in.readString());

			return destination;
		}

		@Override
		public ExternalDestination[] newArray(int size) {
			return new ExternalDestination[size];
		}
	};

	public static class Serializer extends JsonSerializer<ExternalDestination> {
		/**
		 * Creates the shared instance on the first call and returns that same instance afterwards,
		 * with no locking.
		 */
		public static Serializer getInstance() {
			if (Serializer.sInstance == null) {
				Serializer.sInstance = new Serializer();
			}

			return Serializer.sInstance;
		}

		@Override
		public void serialize(ExternalDestination value, JsonGenerator jgen, SerializerProvider provider) throws IOException {
			if (value == null) {
				jgen.writeNull();
			} else {
				jgen.writeStartObject();

				jgen.writeFieldName("type");
				jgen.writeString(value.mType);

				jgen.writeFieldName("destinationId");
				jgen.writeString(value.mDestinationId);

				jgen.writeFieldName("destinationText");
				jgen.writeString(value.mDestinationText);

				jgen.writeFieldName("csId");
				jgen.writeString(value.mCsId);

				jgen.writeFieldName("iconUrl");
				jgen.writeString(value.mIconUrl);

				jgen.writeFieldName("isDefault");
				jgen.writeBoolean(value.mIsDefault);

				jgen.writeFieldName("nodeIds");
				SerializationUtils.writeStringArray(value.mNodeIds, jgen, provider);

				jgen.writeFieldName("visibilityWindow");
				// The visibility window is written by TimeWindow's own serializer, so its JSON
				// shape is defined there.
				TimeWindow.Serializer.getInstance().serialize(value.mVisibilityWindow, jgen, provider);

				jgen.writeFieldName(PROP_INTENT_URI);
				jgen.writeString(value.mIntentUri);

				jgen.writeEndObject();
			}
		}

		private static Serializer sInstance = null;
	}

	public static class Deserializer extends JsonDeserializer<ExternalDestination> implements IPolymorphicDeserializer {
		public static Deserializer getInstance() {
			if (Deserializer.sInstance == null) {
				Deserializer.sInstance = new Deserializer();
			}

			return Deserializer.sInstance;
		}

		@Override
		public ExternalDestination deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
			// Handles a parser that has not yet been advanced (null token) or one sitting on
			// START_OBJECT, so it can be called at either point.
			if (jp.getCurrentToken() == null) {
				jp.nextToken();
			}

			if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
				jp.nextToken();
			}

			// After the type value is read, nextToken moves to the following field name or
			// END_OBJECT before the field loop takes over. If "type" is not first, it logs and
			// returns null.
			if (jp.getCurrentToken() == JsonToken.FIELD_NAME && jp.getCurrentName().equals("type")) {
				String type = jp.nextTextValue();

				if (TYPE.equals(type) == false) {
					Log.e(SerializationUtils.TAG, "ExternalDestination - Unexpected type: " + type + " - Was expecting: "
							+ TYPE);
				}

				jp.nextToken();
				return this.deserialize(type, jp, ctxt);
			}
			Log.e(SerializationUtils.TAG, "ExternalDestination - 'type' is required as first parameter. Got '"
					+ jp.getCurrentName() + "'");
			return null;
		}

		@Override
		@SneakyThrows
		public ExternalDestination deserialize(String type, JsonParser jp, DeserializationContext ctxt) {
			// Repeats the positioning steps so this entry point also works when the caller leaves
			// the parser before or on the object start.
			if (jp.getCurrentToken() == null) {
				jp.nextToken();
			}

			if (jp.getCurrentToken() == JsonToken.START_OBJECT) {
				jp.nextToken();
			}

			String destinationId = null;
			String destinationText = null;
			String csId = null;
			String iconUrl = null;
			List<String> nodeIds = null;
			// If "isDefault" is absent it stays false. When the next token is not a boolean,
			// nextBooleanValue yields null and BooleanUtils.toBoolean maps that to false.
			boolean isDefault = false;
			TimeWindow visibilityWindow = null;
			String intentUri = null;

			// Each case leaves the parser on the field's value. The nextToken at the end of the
			// loop then moves to the next field name, or to END_OBJECT, which ends the loop.
			while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
				String fieldName = jp.getCurrentName();

				switch (fieldName) {
					case "destinationId":
					destinationId = jp.nextTextValue();
					break;

					case "destinationText":
					destinationText = jp.nextTextValue();
					break;

					case "csId":
					csId = jp.nextTextValue();
					break;

					case "iconUrl":
					iconUrl = jp.nextTextValue();
					break;

					case "isDefault":
					isDefault = BooleanUtils.toBoolean(jp.nextBooleanValue());
					break;

					case "nodeIds":
					nodeIds = SerializationUtils.readStringArray(jp, ctxt);
					break;

					case "visibilityWindow":
					visibilityWindow = (TimeWindow) SerializationUtils.readObject(jp, ctxt, TimeWindow.Deserializer.getInstance());
					break;

					case PROP_INTENT_URI:
					intentUri = jp.nextTextValue();
					break;

					default:
					// An unknown field is reported to the context first, then its value is skipped
					// so the loop can go on.
					ctxt.reportUnknownProperty(null, fieldName, this);
					SerializationUtils.skipNext(jp, ctxt);
					break;
				}

				jp.nextToken();
			}

			// Any token other than END_OBJECT after the fields, for example a stray value, causes
			// a wrongTokenException.
			if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
				throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
			}

			return new ExternalDestination(type, destinationId, destinationText, csId, iconUrl, isDefault, nodeIds, visibilityWindow, intentUri);
		}

		private static Deserializer sInstance = null;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mType);
		dest.writeString(this.mDestinationId);
		dest.writeString(this.mDestinationText);
		dest.writeString(this.mCsId);
		dest.writeString(this.mIconUrl);
		dest.writeInt(this.mIsDefault ? 1 : 0);
		dest.writeStringList(this.mNodeIds);
		dest.writeParcelable(this.mVisibilityWindow, flags);
		dest.writeString(this.mIntentUri);
	}

	/**
	 * Final and set only in the constructor, so it can only be changed by building a new instance.
	 */
	protected final String mIntentUri;
}
