/*
 * Holds one live channel as an immutable value: the base cache fields plus a required list of
 * program stations, an image map, two string maps, an id string and a list of attributes. The
 * value moves between three forms. The nested Serializer and Deserializer turn it to and from JSON
 * by hand. writeToParcel and CREATOR carry it across a Parcel. equals and equalsContent compare
 * two channels. The Parcel code depends on read order: CREATOR must read fields in exactly the
 * order writeToParcel writes them. The JSON code depends on field order: a channel can only be
 * read when "type" is the first field of its object.
 */
package com.amazon.tv.mediabrowse.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.amazon.tv.mediabrowse.json.IPolymorphicDeserializer;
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

import java.util.List;
import java.util.Map;

/**
 * A live channel with its program stations, images, cs data and attributes.
 */
public class LiveChannel extends CacheableObject {

	/**
	 * Entity type constant.
	 */
	public static final String TYPE = "com.amazon.mediabrowse.livechannel@1";

	/**
	 * Reads the seven base fields and then the six channel fields in the same sequence that
	 * writeToParcel uses; if either side is reordered or given an extra field, every value after
	 * that point is read into the wrong slot.
	 */
	public static final Parcelable.Creator<LiveChannel> CREATOR = new Parcelable.Creator<LiveChannel>() {
		public LiveChannel createFromParcel(Parcel in) {
			// The constructor is private, so this creator and the JSON Deserializer are the two
			// shown ways to build a channel.
			return new LiveChannel(
				// CacheableObject
				in.readString(),
				in.readString(),
				in.readString(),
				in.readInt(),
				in.readLong(),
				SerializationUtils.readStringMapFromParcel(in),
				in.createStringArrayList(),
				// LiveChannel
				in.createTypedArrayList(LiveProgramStation.CREATOR),
				in.<ImageMap> readParcelable(ImageMap.class.getClassLoader()),
				SerializationUtils.readStringMapFromParcel(in),
				SerializationUtils.readStringMapFromParcel(in),
				in.readString(),
				SerializationUtils.createEnumListFromParcel(in, LiveChannel.Attribute.class)
			);
		}

		public LiveChannel[] newArray(int size) {
			return new LiveChannel[size];
		}
	};

	/**
	 * List of {@link Attribute}.
	 */
	static final String PROP_ATTRIBUTES = "attributes";

	/**
	 * String map of the cs channel.
	 */
	static final String PROP_CS_CHANNEL = "csChannel";

	/**
	 * The cs ID of this channel.
	 */
	static final String PROP_CS_ID = "csId";

	/**
	 * String map of the cs items.
	 */
	static final String PROP_CS_ITEMS = "csItems";

	/**
	 * All related images.
	 */
	static final String PROP_IMAGES = "images";

	/**
	 * List of {@link LiveProgramStation}.
	 */
	static final String PROP_PROGRAM_CHANNELS = "programChannels";

	/**
	 * All six fields are final and hold the references passed to the constructor as they are, so
	 * any later change to a passed-in list or map shows through the getters.
	 */
	protected final List<LiveProgramStation> mProgramChannels;
	protected final ImageMap mImages;
	protected final Map<String, String> mCsChannel;
	protected final Map<String, String> mCsItems;
	protected final String mCsId;
	protected final List<Attribute> mAttributes;

	/**
	 * Jackson matches constructor arguments to JSON properties by name, so the PROP_ constants
	 * must stay equal to the names the Serializer writes.
	 */
	@JsonCreator
	private LiveChannel(
		// CacheableObject
		@JsonProperty("type") String type,
		@JsonProperty("text") String text,
		@JsonProperty("ref") String ref,
		@JsonProperty("ttl") int ttl,
		@JsonProperty("expirationTime") long expirationTime,
		@JsonProperty("metaData") Map<String, String> metaData,
		@JsonProperty("tags") List<String> tags,
		// LiveChannel
		@JsonProperty(PROP_PROGRAM_CHANNELS) List<LiveProgramStation> programChannels,
		@JsonProperty(PROP_IMAGES) ImageMap images,
		@JsonProperty(PROP_CS_CHANNEL) Map<String, String> csChannel,
		@JsonProperty(PROP_CS_ITEMS) Map<String, String> csItems,
		@JsonProperty(PROP_CS_ID) String csId,
		@JsonProperty(PROP_ATTRIBUTES) List<Attribute> attributes
	) {
		super(type, text, ref, ttl, expirationTime, metaData, tags);
		// Only the program channels go through checkRequired, with the property name for
		// reporting; every other channel field may be null.
		mProgramChannels = checkRequired(programChannels, PROP_PROGRAM_CHANNELS);
		mImages = images;
		mCsChannel = csChannel;
		mCsItems = csItems;
		mCsId = csId;
		mAttributes = attributes;
	}

	/**
	 * compareCacheProperties picks the base check: true uses super.equals, false uses
	 * super.equalsContent. The LiveChannel fields are compared the same way in both cases, except
	 * that with false the program channels are compared with their equalsContent. Two nulls count
	 * as equal.
	 */
	private boolean equalsWithOptions(Object o, boolean compareCacheProperties) {
		// Returns early on the same instance and rejects any object that is not a LiveChannel,
		// before the base class comparison runs.
		if (this == o) { return true; }
		if (!(o instanceof LiveChannel)) { return false; }
		if (compareCacheProperties) {
			if (!super.equals(o)) { return false; }
		} else {
			if (!super.equalsContent(o)) { return false; }
		}

		LiveChannel that = (LiveChannel) o;

		// Example: two channels that differ only in the cache properties of one station are
		// unequal under equals but can still be equal under equalsContent, because only the equals
		// path uses List.equals on the stations.
		if (mProgramChannels != null ? !(compareCacheProperties ? mProgramChannels.equals(that.mProgramChannels) : listEqualsContent(mProgramChannels, that.mProgramChannels)) : that.mProgramChannels != null) { return false; }
		if (mImages != null ? !mImages.equals(that.mImages) : that.mImages != null) { return false; }
		if (mCsChannel != null ? !mCsChannel.equals(that.mCsChannel) : that.mCsChannel != null) { return false; }
		if (mCsItems != null ? !mCsItems.equals(that.mCsItems) : that.mCsItems != null) { return false; }
		if (mCsId != null ? !mCsId.equals(that.mCsId) : that.mCsId != null) { return false; }
		if (mAttributes != null ? !mAttributes.equals(that.mAttributes) : that.mAttributes != null) { return false; }

		return true;
	}

	@Override
	public boolean equals(Object o) {
		// Full comparison, including the cache-related base properties.
		return equalsWithOptions(o, true);
	}

	@Override
	public boolean equalsContent(Object that) {
		// Comparison of content only, for callers that want to ignore the cache-related
		// properties.
		return equalsWithOptions(that, false);
	}

	/**
	 * Returns the list of {@link LiveChannel.Attribute}.
	 *
	 * @return list of {@link LiveChannel.Attribute}
	 */
	@JsonProperty(PROP_ATTRIBUTES)
	public List<Attribute> getAttributes() {
		return mAttributes;
	}

	/**
	 * Returns the cs channel string map.
	 *
	 * @return map of string key-value pairs
	 */
	@JsonProperty(PROP_CS_CHANNEL)
	public Map<String, String> getCsChannel() {
		return mCsChannel;
	}

	/**
	 * Returns the cs ID of this channel.
	 *
	 * @return id string
	 */
	@JsonProperty(PROP_CS_ID)
	public String getCsId() {
		return mCsId;
	}

	/**
	 * Returns the cs items string map.
	 *
	 * @return map of string key-value pairs
	 */
	@JsonProperty(PROP_CS_ITEMS)
	public Map<String, String> getCsItems() {
		return mCsItems;
	}

	/**
	 * Returns the images associated with this channel.
	 *
	 * @return {@link ImageMap} object
	 */
	@JsonProperty(PROP_IMAGES)
	public ImageMap getImages() {
		return mImages;
	}

	/**
	 * Returns the list of {@link LiveProgramStation}.
	 *
	 * @return list of {@link LiveProgramStation}
	 */
	@JsonProperty(PROP_PROGRAM_CHANNELS)
	public List<LiveProgramStation> getProgramChannels() {
		return mProgramChannels;
	}

	public static class Serializer extends JsonSerializer<LiveChannel> {

		/**
		 * Created on the first call to getInstance and then reused, because the serializer keeps
		 * no per-call state.
		 */
		private static Serializer sInstance;

		public static Serializer getInstance() {
			if (sInstance == null) {
				sInstance = new Serializer();
			}
			return sInstance;
		}

		@Override
		public void serialize(LiveChannel value, JsonGenerator jg, SerializerProvider provider) {
			try {
				if (value == null) {
					jg.writeNull();
				} else {
					// Writes "type" as the first field on purpose, because the Deserializer's
					// single-argument entry returns null unless the first field is "type".
					jg.writeStartObject();
					// CacheableObject properties
					jg.writeFieldName("type"); jg.writeString(value.mType);
					jg.writeFieldName("text"); jg.writeString(value.mText);
					jg.writeFieldName("ref"); jg.writeString(value.mRef);
					jg.writeFieldName("ttl"); jg.writeNumber(value.mTtl);
					jg.writeFieldName("expirationTime"); jg.writeNumber(value.mExpirationTime);
					jg.writeFieldName("metaData"); SerializationUtils.writeStringMap(value.mMetaData, jg);
					jg.writeFieldName("tags"); SerializationUtils.writeStringArray(value.mTags, jg, provider);
					// LiveChannel properties
					jg.writeFieldName(PROP_PROGRAM_CHANNELS); SerializationUtils.writeArray(value.mProgramChannels, jg, provider, LiveProgramStation.Serializer.getInstance());
					// Calls the ImageMap serializer directly rather than through the provider, so
					// that serializer writes the value or its null itself.
					jg.writeFieldName(PROP_IMAGES); ImageMap.Serializer.getInstance().serialize(value.mImages, jg, provider);
					jg.writeFieldName(PROP_CS_CHANNEL); SerializationUtils.writeStringMap(value.mCsChannel, jg);
					jg.writeFieldName(PROP_CS_ITEMS); SerializationUtils.writeStringMap(value.mCsItems, jg);
					jg.writeFieldName(PROP_CS_ID); jg.writeString(value.mCsId);
					jg.writeFieldName(PROP_ATTRIBUTES); SerializationUtils.writeEnumArray(value.mAttributes, jg, provider);
					jg.writeEndObject();
				}
			} catch (Throwable t) {
				// Rethrows the original throwable without wrapping, so a JsonGenerator IOException
				// reaches the caller unchanged.
				sneakyThrow(t);
			}
		}

	}

	public static class Deserializer extends JsonDeserializer<LiveChannel> implements IPolymorphicDeserializer {

		private static Deserializer sInstance;

		public static Deserializer getInstance() {
			if (sInstance == null) {
				sInstance = new Deserializer();
			}
			return sInstance;
		}

		@Override
		public LiveChannel deserialize(JsonParser jp, DeserializationContext ctxt) {
			try {
				// Accepts a parser that has not started, or one that sits on START_OBJECT, and
				// moves it forward to the first field name.
				if (jp.getCurrentToken() == null) { jp.nextToken(); }
				if (jp.getCurrentToken() == JsonToken.START_OBJECT) { jp.nextToken(); }
				// The declared type must come first. When it does not match TYPE, the mismatch is
				// only logged, and the object is still built with the type that was read.
				if (jp.getCurrentToken() == JsonToken.FIELD_NAME && jp.getCurrentName().equals("type")) {
					String type = jp.nextTextValue();
					if (!TYPE.equals(type)) {
						Log.e(SerializationUtils.TAG, "LiveChannel - Unexpected type: " + type + " - Was expecting: " + TYPE);
					}
					// Moves past the type value to the next field name or to END_OBJECT, which is
					// where the two-argument deserialize expects the parser to be.
					jp.nextToken();
					return deserialize(type, jp, ctxt);
				}
				Log.e(SerializationUtils.TAG, "LiveChannel - 'type' is required as first parameter. Got '" + jp.getCurrentName() + "'");
				// Returns null rather than throwing when the first field is not "type".
				return null;
			} catch (Throwable t) {
				throw sneakyThrow(t);
			}
		}

		@Override
		public LiveChannel deserialize(String parserType, JsonParser jp, DeserializationContext ctxt) {
			try {
				if (jp.getCurrentToken() == null) { jp.nextToken(); }
				if (jp.getCurrentToken() == JsonToken.START_OBJECT) { jp.nextToken(); }

				// CacheableObject properties
				String text = null;
				String ref = null;
				// Uses -1 for ttl and expirationTime when a field is missing, and nextIntValue(-1)
				// and nextLongValue(-1) also give -1 when the next token is not a number.
				int ttl = -1;
				long expirationTime = -1;
				Map<String, String> metaData = null;
				List<String> tags = null;
				// LiveChannel properties
				List<LiveProgramStation> programChannels = null;
				ImageMap images = null;
				Map<String, String> csChannel = null;
				Map<String, String> csItems = null;
				String csId = null;
				List<Attribute> attributes = null;

				// Each case reads its own value, and the nextToken at the bottom moves to the next
				// field. Example: for {"csId":"a"} the parser starts on FIELD_NAME csId,
				// nextTextValue reads "a", nextToken reaches END_OBJECT, and the loop ends.
				while (jp.getCurrentToken() == JsonToken.FIELD_NAME) {
					String fieldName = jp.getCurrentName();
					switch (fieldName) {
						case "text": text = jp.nextTextValue(); break;
						case "ref": ref = jp.nextTextValue(); break;
						case "ttl": ttl = jp.nextIntValue(-1); break;
						case "expirationTime": expirationTime = jp.nextLongValue(-1); break;
						case "metaData": metaData = SerializationUtils.readStringMap(jp, ctxt); break;
						case "tags": tags = SerializationUtils.readStringArray(jp, ctxt); break;
						case PROP_PROGRAM_CHANNELS: programChannels = SerializationUtils.readArray(jp, ctxt, LiveProgramStation.Deserializer.getInstance()); break;
						case PROP_IMAGES: images = (ImageMap) SerializationUtils.readObject(jp, ctxt, ImageMap.Deserializer.getInstance()); break;
						case PROP_CS_CHANNEL: csChannel = SerializationUtils.readStringMap(jp, ctxt); break;
						case PROP_CS_ITEMS: csItems = SerializationUtils.readStringMap(jp, ctxt); break;
						case PROP_CS_ID: csId = jp.nextTextValue(); break;
						case PROP_ATTRIBUTES: attributes = SerializationUtils.readEnumArray(jp, ctxt, Attribute.class); break;
						default:
							// Reports the unknown name to the context, which in Jackson may throw
							// depending on the unknown-property setting, then skips the value so
							// the loop stays on field boundaries.
							ctxt.reportUnknownProperty(null, fieldName, this);
							SerializationUtils.skipNext(jp, ctxt);
					}
					jp.nextToken();
				}
				// Anything other than the closing brace here, such as a stray value, fails with a
				// wrong-token error.
				if (jp.getCurrentToken() != JsonToken.END_OBJECT) {
					throw ctxt.wrongTokenException(jp, JsonToken.END_OBJECT, null);
				}

				// A missing programChannels field reaches the constructor as null and is passed to
				// checkRequired.
				return new LiveChannel(
					parserType,
					text,
					ref,
					ttl,
					expirationTime,
					metaData,
					tags,
					programChannels,
					images,
					csChannel,
					csItems,
					csId,
					attributes
				);
			} catch (Throwable t) {
				throw sneakyThrow(t);
			}
		}
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes in the exact order that CREATOR reads; change both together.
		dest.writeString(mType);
		dest.writeString(mText);
		dest.writeString(mRef);
		dest.writeInt(mTtl);
		dest.writeLong(mExpirationTime);
		SerializationUtils.writeStringMapToParcel(dest, mMetaData);
		dest.writeStringList(mTags);
		dest.writeTypedList(mProgramChannels);
		dest.writeParcelable(mImages, flags);
		SerializationUtils.writeStringMapToParcel(dest, mCsChannel);
		SerializationUtils.writeStringMapToParcel(dest, mCsItems);
		dest.writeString(mCsId);
		// The attribute list is written through the enum list helper and read back by
		// SerializationUtils.createEnumListFromParcel with Attribute.class.
		SerializationUtils.writeEnumLisToParcel(dest, mAttributes);
	}

	/**
	 * Constants for defining channel attributes.
	 */
	public enum Attribute {
		/**
		 * Each constant keeps the exact string used for it in JSON.
		 */
		UNENTITLED("UNENTITLED");

		private final String mJsonString;

		Attribute(String s) {
			mJsonString = s;
		}

		@JsonValue
		@Override
		public String toString() {
			return mJsonString;
		}
	}

	/**
	 * Rethrows any throwable, checked or not, without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		// The cast to the type variable is erased at runtime, so the throwable is rethrown as it
		// is. The declared RuntimeException return type lets callers write throw sneakyThrow(t) so
		// the method's flow ends there.
		throw (T) t;
	}

}
