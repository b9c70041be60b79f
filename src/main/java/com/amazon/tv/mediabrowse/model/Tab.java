/*
 * Immutable model of a tab: seven JSON properties are held in final fields and exposed through
 * getters annotated with the same property names. Tabs are compared either by full identity or by
 * content only. Concrete subclasses supply the type string to the constructor. JSON conversion of
 * the abstract type goes through the nested Serializer and Deserializer, which hand each call to
 * TabHandler. tabId, csId, text and nodeIds pass through the base class's checkRequired, labelled
 * with their property names.
 */
package com.amazon.tv.mediabrowse.model;

import com.amazon.tv.mediabrowse.json.TabHandler;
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

/**
 * A tab of an internal destination. This class is abstract: the nested Serializer and
 * Deserializer hand the choice of concrete type (IconTab, TextTab) to TabHandler.
 */
public abstract class Tab extends BasePolymorphicMediaBrowseModel {

    /**
     * Property names shared by the constructor's checks and the getters' JsonProperty annotations,
     * so a renamed key changes in one place.
     */
    protected static final String PROP_TAB_ID = "tabId";
    protected static final String PROP_CS_ID = "csId";
    protected static final String PROP_TEXT = "text";
    protected static final String PROP_VMP_REFERENCE = "vmpReference";
    protected static final String PROP_IS_DEFAULT = "isDefault";
    protected static final String PROP_NODE_IDS = "nodeIds";
    protected static final String PROP_VISIBILITY_WINDOW = "visibilityWindow";

    protected final String mTabId;
    protected final String mCsId;
    protected final String mText;
    protected final BrowseAreaVmpReference mVmpReference;
    protected final boolean mIsDefault;
    protected final List<String> mNodeIds;
    protected final TimeWindow mVisibilityWindow;

    protected Tab(String type, String tabId, String csId, String text, BrowseAreaVmpReference vmpReference,
            boolean isDefault, List<String> nodeIds, TimeWindow visibilityWindow) {
        super(type);
        mTabId = checkRequired(tabId, PROP_TAB_ID);
        mCsId = checkRequired(csId, PROP_CS_ID);
        mText = checkRequired(text, PROP_TEXT);
        // vmpReference and visibilityWindow are optional and may be null.
        mVmpReference = vmpReference;
        mIsDefault = isDefault;
        mNodeIds = checkRequired(nodeIds, PROP_NODE_IDS);
        mVisibilityWindow = visibilityWindow;
    }

    /**
     * Shared body of equals and equalsContent: identity picks the base comparison, super.equals
     * when true and super.equalsContent when false. The condition groups as (identity &&
     * !super.equals) || (!identity && !super.equalsContent), since && binds tighter than ||. Once
     * that passes, all eight fields including mType must match, and Objects.equals treats two
     * nulls as equal for the optional references.
     */
    private boolean equalsWithOptions(Object obj, boolean identity) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Tab)) {
            return false;
        }
        if (identity && !super.equals(obj) || !identity && !super.equalsContent(obj)) {
            return false;
        }
        Tab other = (Tab) obj;
        return Objects.equals(mType, other.mType) && Objects.equals(mTabId, other.mTabId)
                && Objects.equals(mCsId, other.mCsId) && Objects.equals(mText, other.mText)
                && Objects.equals(mVmpReference, other.mVmpReference) && mIsDefault == other.mIsDefault
                && Objects.equals(mNodeIds, other.mNodeIds) && Objects.equals(mVisibilityWindow, other.mVisibilityWindow);
    }

    @Override
    public boolean equals(Object obj) {
        return equalsWithOptions(obj, true);
    }

    @Override
    public boolean equalsContent(Object obj) {
        return equalsWithOptions(obj, false);
    }

    /**
     * Hashes a subset of the fields compared in equals, leaving out vmpReference and
     * visibilityWindow. Tabs equal by equals therefore hash alike, while tabs that differ only in
     * those two fields share a hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mType, mTabId, mCsId, mText, mIsDefault, mNodeIds);
    }

    @JsonProperty(PROP_TAB_ID)
    public String getTabId() {
        return mTabId;
    }

    @JsonProperty(PROP_CS_ID)
    public String getCsId() {
        return mCsId;
    }

    @JsonProperty(PROP_TEXT)
    public String getText() {
        return mText;
    }

    @JsonProperty(PROP_VMP_REFERENCE)
    public BrowseAreaVmpReference getVmpReference() {
        return mVmpReference;
    }

    @JsonProperty(PROP_IS_DEFAULT)
    public boolean getIsDefault() {
        return mIsDefault;
    }

    @JsonProperty(PROP_NODE_IDS)
    public List<String> getNodeIds() {
        return mNodeIds;
    }

    @JsonProperty(PROP_VISIBILITY_WINDOW)
    public TimeWindow getVisibilityWindow() {
        return mVisibilityWindow;
    }

    /**
     * Serializer implementation for {@link Tab}.
     */
    public static class Serializer extends JsonSerializer<Tab> {
        private static Serializer sInstance;

        /**
         * Created on the first call and reused afterwards.
         */
        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(Tab src, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            // Custom handler picks the correct type
            TabHandler.getInstance().getSerializer().serialize(src, gen, serializers);
        }
    }

    /**
     * Deserializer implementation for {@link Tab}.
     */
    public static class Deserializer extends JsonDeserializer<Tab> {
        private static Deserializer sInstance;

        /**
         * As with Serializer.getInstance, one instance is built lazily and then reused.
         */
        public static Deserializer getInstance() {
            if (sInstance == null) {
                sInstance = new Deserializer();
            }
            return sInstance;
        }

        /**
         * The handler's result is cast to Tab; a value of another type would end in a
         * ClassCastException.
         */
        @Override
        public Tab deserialize(JsonParser p, DeserializationContext ctxt) throws IOException {
            // Custom handler picks the correct type
            return (Tab) TabHandler.getInstance().getDeserializer().deserialize(p, ctxt);
        }
    }
}
