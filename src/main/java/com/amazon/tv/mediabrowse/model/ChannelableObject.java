/*
 * Defines the abstract parent of channel-like models: a required list of item refs plus optional
 * smartlist actions, clickstream data, item height and refresh data. The shorter constructor
 * leaves metadata, tags and refresh data null. updateChannelableObject applies refresh results in
 * place, rewriting refs, refresh policies and metadata and replacing the refresh context.
 * isRemoveSupported reads the remove flag from the smartlist actions.
 */
package com.amazon.tv.mediabrowse.model;

import android.util.Pair;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;

import java.util.List;
import java.util.Map;

/**
 * Represents a CacheableObject that holds a list of item refs, with optional smartlist actions
 * and clickstream data.
 */
@JsonSubTypes({
    @JsonSubTypes.Type(name = Channel.TYPE, value = Channel.class),
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.clientchannel@1", value = ClientChannel.class)
})
public abstract class ChannelableObject extends CacheableObject {

    // JSON field names used by the subclass creators and serializers.
    static final String PROP_REFS = "refs";
    static final String PROP_SMARTLIST_ACTIONS = "smartlistActions";
    static final String PROP_CS_ID = "csId";
    static final String PROP_CS_CHANNEL = "csChannel";
    static final String PROP_CS_ITEM = "csItems";

    protected final List<String> mRefs;
    protected final SmartlistActions mSmartlistActions;
    protected final String mCsId;
    protected final Map<String, String> mCsChannel;
    protected final Map<String, String> mCsItem;
    protected final Integer mItemHeight;
    // Not final because updateChannelableObject replaces it after each refresh.
    protected String mRefreshContext;
    // Keyed by item position as a decimal string, such as "0" or "3", whereas metadata is keyed by
    // item ref.
    protected final Map<String, RefreshPolicy> mRefreshPolicies;
    protected final Map<String, Long> mTtk;

    protected ChannelableObject(String type, String text, String ref, int ttl, long expirationTime, List<String> referenceList, SmartlistActions actions,
            String csId, Map<String, String> csChannel, Map<String, String> csItem) {
        this(type, text, ref, ttl, expirationTime, null, null, referenceList, actions, csId, csChannel, csItem, null, null, null, null);
    }

    protected ChannelableObject(String type, String text, String ref, int ttl, long expirationTime, Map<String, String> metaData,
            List<String> tags, List<String> referenceList, SmartlistActions actions, String csId, Map<String, String> csChannel,
            Map<String, String> csItem, Integer itemHeight, String refreshContext, Map<String, RefreshPolicy> refreshPolicies,
            Map<String, Long> ttk) {
        super(type, text, ref, ttl, expirationTime, metaData, tags);
        // refs is required. Smartlist actions, clickstream data and the refresh data may all be null.
        mRefs = checkRequired(referenceList, PROP_REFS);
        mSmartlistActions = actions; // Optional
        mCsId = csId; // Optional
        mCsChannel = csChannel; // Optional
        mCsItem = csItem; // Optional
        mItemHeight = itemHeight;
        mRefreshContext = refreshContext;
        mRefreshPolicies = refreshPolicies;
        mTtk = ttk;
    }

    // getItemRefs and getRefs return the same list; only this getter maps to the refs JSON field,
    // and the other is ignored so the list is not written twice.
    @JsonProperty(PROP_REFS)
    public List<String> getItemRefs() {
        return mRefs;
    }

    @JsonIgnore
    public List<String> getRefs() {
        return mRefs;
    }

    public SmartlistActions getSmartlistActions() {
        return mSmartlistActions;
    }

    public Integer getItemHeight() {
        return mItemHeight;
    }

    public String getRefreshContext() {
        return mRefreshContext;
    }

    public Map<String, RefreshPolicy> getRefreshPolicies() {
        return mRefreshPolicies;
    }

    public Map<String, Long> getTtk() {
        return mTtk;
    }

    /**
     * Puts each refreshed item in place of the old one at its position (first of each pair), with
     * its refresh policy (kept by position, like the others) and metadata (kept by item ref), and
     * takes the refresh context the server gave for the next refresh.
     */
    public void updateChannelableObject(List<Pair<Integer, ItemUpdateInfo>> infos, String refreshContext) {
        // Example: a pair (2, info with ref "x") sets refs[2] to "x", stores its policy under "2"
        // and its metadata under "x". mRefs must be modifiable and each position must lie within
        // its size, as List.set requires. A policy or metadata entry is stored only when both the
        // map and the new value are non-null.
        for (Pair<Integer, ItemUpdateInfo> info : infos) {
            final String newRef = info.second.getNewItemRef();
            mRefs.set(info.first, newRef);
            if (mRefreshPolicies != null && info.second.getRefreshPolicy() != null) {
                mRefreshPolicies.put(Integer.toString(info.first), info.second.getRefreshPolicy());
            }
            if (mMetaData != null && info.second.getMetadata() != null) {
                mMetaData.put(newRef, info.second.getMetadata());
            }
        }
        // Replaced even when infos is empty, so the next refresh uses the context just received.
        mRefreshContext = refreshContext;
    }

    public String getCsId() {
        return mCsId;
    }

    // Serialized as csId; getCsId returns the same value.
    @JsonProperty(PROP_CS_ID)
    public String getClickStreamId() {
        return mCsId;
    }

    public Map<String, String> getCsChannel() {
        return mCsChannel;
    }

    public Map<String, String> getCsItem() {
        return mCsItem;
    }

    @JsonIgnore
    public boolean isRemoveSupported() {

        boolean isSupported = false;

        // Remove is supported only when smartlist actions exist and their flag is true; missing
        // actions or a null flag yield false.
        if (mSmartlistActions != null) {
            Boolean isSmartlistRemoveSupported = mSmartlistActions.getIsRemoveSupported();
            if (isSmartlistRemoveSupported != null) {
                isSupported = isSmartlistRemoveSupported;
            }
        }

        return isSupported;

    }

}
