/*
 * Abstract base for destination models. It holds an id, display text, csId, icon URL, a default
 * flag, a list of node ids and an optional visibility window, and defines both equality modes over
 * these fields. Subclasses pass their type string up to the polymorphic base through the
 * constructor. JSON conversion is not done in this class: the nested Serializer and Deserializer
 * both forward to the single DestinationHandler instance.
 */
package com.amazon.tv.mediabrowse.model;

import com.amazon.tv.mediabrowse.json.DestinationHandler;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;
import java.util.Objects;

public abstract class Destination extends BasePolymorphicMediaBrowseModel {

    protected static final String PROP_DESTINATION_ID = "destinationId";
    protected static final String PROP_DESTINATION_TEXT = "destinationText";
    protected static final String PROP_CS_ID = "csId";
    protected static final String PROP_ICON_URL = "iconUrl";
    protected static final String PROP_IS_DEFAULT = "isDefault";
    protected static final String PROP_NODE_IDS = "nodeIds";
    protected static final String PROP_VISIBILITY_WINDOW = "visibilityWindow";

    protected final String mDestinationId;
    protected final String mDestinationText;
    protected final String mCsId;
    protected final String mIconUrl;
    protected final boolean mIsDefault;
    protected final List<String> mNodeIds;
    protected final TimeWindow mVisibilityWindow;

    @JsonCreator
    protected Destination(
            @JsonProperty("type") String type,
            @JsonProperty(PROP_DESTINATION_ID) String destinationId,
            @JsonProperty(PROP_DESTINATION_TEXT) String destinationText,
            @JsonProperty(PROP_CS_ID) String csId,
            @JsonProperty(PROP_ICON_URL) String iconUrl,
            @JsonProperty(PROP_IS_DEFAULT) boolean isDefault,
            @JsonProperty(PROP_NODE_IDS) List<String> nodeIds,
            @JsonProperty(PROP_VISIBILITY_WINDOW) TimeWindow visibilityWindow) {
        // Six of the seven values go through checkRequired, including the primitive isDefault.
        // Only the visibility window is stored as given, so it may be null.
        super(type);
        mDestinationId = checkRequired(destinationId, PROP_DESTINATION_ID);
        mDestinationText = checkRequired(destinationText, PROP_DESTINATION_TEXT);
        mCsId = checkRequired(csId, PROP_CS_ID);
        mIconUrl = checkRequired(iconUrl, PROP_ICON_URL);
        mIsDefault = checkRequired(isDefault, PROP_IS_DEFAULT);
        mNodeIds = checkRequired(nodeIds, PROP_NODE_IDS);
        mVisibilityWindow = visibilityWindow;
    }

    /**
     * The identity flag chooses base equals or base equalsContent. The field checks below are
     * identical in both modes, and each one can end the comparison early with false.
     */
    private boolean equalsWithOptions(Object obj, boolean identity) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof Destination)) {
            return false;
        }

        if (identity && !super.equals(obj) || !identity && !super.equalsContent(obj)) {
            return false;
        }

        Destination other = (Destination) obj;
        if (mDestinationId == null ?
                other.mDestinationId != null :
                !mDestinationId.equals(other.mDestinationId)) {
            return false;
        }

        if (mDestinationText == null ?
                other.mDestinationText != null :
                !mDestinationText.equals(other.mDestinationText)) {
            return false;
        }

        if (mCsId == null ?
                other.mCsId != null :
                !mCsId.equals(other.mCsId)) {
            return false;
        }

        if (mIconUrl == null ?
                other.mIconUrl != null :
                !mIconUrl.equals(other.mIconUrl)) {
            return false;
        }

        if (mIsDefault != other.mIsDefault) {
            return false;
        }

        // List.equals matches element by element, so node ids must agree in count and order. For
        // example, [a, b] and [b, a] differ.
        if (!mNodeIds.equals(other.mNodeIds)) {
            return false;
        }

        // The window is optional. Objects.equals treats two null windows as equal, and a null
        // window as different from a non-null one.
        if (!Objects.equals(mVisibilityWindow, other.mVisibilityWindow)) {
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

    @JsonProperty(PROP_CS_ID)
    public String getCsId() {
        return mCsId;
    }

    @JsonProperty(PROP_DESTINATION_ID)
    public String getDestinationId() {
        return mDestinationId;
    }

    @JsonProperty(PROP_DESTINATION_TEXT)
    public String getDestinationText() {
        return mDestinationText;
    }

    @JsonProperty(PROP_ICON_URL)
    public String getIconUrl() {
        return mIconUrl;
    }

    @JsonProperty(PROP_IS_DEFAULT)
    public boolean getIsDefault() {
        return mIsDefault;
    }

    @JsonProperty(PROP_NODE_IDS)
    public List<String> getNodeIds() {
        // Returns the field itself, so callers share the list held by this instance.
        return mNodeIds;
    }

    @JsonProperty(PROP_VISIBILITY_WINDOW)
    public TimeWindow getVisibilityWindow() {
        return mVisibilityWindow;
    }

    /**
     * Serializer implementation for {@link Destination}.
     */
    public static class Serializer extends JsonSerializer<Destination> {
        /**
         * Created on the first getInstance call and reused afterwards.
         */
        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        /**
         * Writes nothing itself. The source, generator and provider are handed to the serializer
         * held by DestinationHandler, so the JSON layout for each destination is defined there.
         */
        @Override
        public void serialize(Destination src, JsonGenerator gen, SerializerProvider serializers)
                throws IOException {
            // Custom handler picks the correct type
            DestinationHandler.getInstance().getSerializer().serialize(src, gen, serializers);
        }
    }

    /**
     * Deserializer implementation for {@link Destination}.
     */
    public static class Deserializer extends JsonDeserializer<Destination> {
        private static Deserializer sInstance;

        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }


        /**
         * Delegates to DestinationHandler's deserializer and casts the result to Destination. A
         * null result passes through the cast, while a non-Destination result fails with
         * ClassCastException.
         */
        @Override
        public Destination deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            // Custom handler picks the correct type
            return (Destination) DestinationHandler.getInstance().getDeserializer().deserialize(p, ctxt);
        }
    }
}
