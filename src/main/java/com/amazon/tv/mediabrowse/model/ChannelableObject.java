package com.amazon.tv.mediabrowse.model;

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
    // Only Channel and ClientChannel are listed, using the same names as in CacheableObject.
    @JsonSubTypes.Type(name = Channel.TYPE, value = Channel.class),
    @JsonSubTypes.Type(name = "com.amazon.mediabrowse.clientchannel@1", value = ClientChannel.class)
})
public abstract class ChannelableObject extends CacheableObject {

    static final String PROP_REFS = "refs";
    static final String PROP_SMARTLIST_ACTIONS = "smartlistActions";
    static final String PROP_CS_ID = "csId";
    static final String PROP_CS_CHANNEL = "csChannel";
    static final String PROP_CS_ITEM = "csItems";

    protected final List<String> mReferenceList;
    protected final SmartlistActions mActions;
    protected final String mCsId;
    protected final Map<String, String> mCsChannel;
    protected final Map<String, String> mCsItem;

    // The expirationTime rule of CacheableObject applies: -1 derives the time from ttl.
    protected ChannelableObject(String type, String text, String ref, int ttl, long expirationTime, List<String> referenceList, SmartlistActions actions,
            String csId, Map<String, String> csChannel, Map<String, String> csItem) {
        super(type, text, ref, ttl, expirationTime);
        // refs is required. Smartlist actions and clickstream data may all be null.
        mReferenceList = checkRequired(referenceList, PROP_REFS);
        mActions = actions; // Optional
        mCsId = csId; // Optional
        mCsChannel = csChannel; // Optional
        mCsItem = csItem; // Optional
    }

    @JsonProperty(PROP_REFS)
    public List<String> getItemRefs() {
        return mReferenceList;
    }

    public SmartlistActions getSmartlistActions() {
        return mActions;
    }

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

    // Kept out of JSON because it is computed from the smartlist actions.
    @JsonIgnore
    public boolean isRemoveSupported() {

        // Defaults to false when there are no smartlist actions or when their remove flag is null.
        boolean isSupported = false;

        if (mActions != null) {
            Boolean isSmartlistRemoveSupported = mActions.getIsRemoveSupported();
            if (isSmartlistRemoveSupported != null) {
                isSupported = isSmartlistRemoveSupported;
            }
        }

        return isSupported;

    }

}
