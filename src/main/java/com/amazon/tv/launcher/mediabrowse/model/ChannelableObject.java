/*
 * Abstract base for channel-like models that adds the list of item refs, optional smartlist
 * actions and a clickstream id to the cacheable fields of its parent. The refs list must pass
 * checkRequired, while actions and the clickstream id may be null. Subclasses write these fields
 * into their own parcels and JSON.
 */
package com.amazon.tv.launcher.mediabrowse.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;

import java.util.List;

/**
 * These subtype names equal the TYPE constants of Channel and ClientChannel, so a change to either
 * one has to be made in both places.
 */
@JsonSubTypes({
        @JsonSubTypes.Type(value = Channel.class, name = "com.amazon.mediabrowse.channel@1"),
        @JsonSubTypes.Type(value = ClientChannel.class, name = "com.amazon.mediabrowse.clientchannel@1"),
})

/**
 * ChannelableObject model objects define channel name, the logical
 * reference id and an array of associated cached items.
 */
public abstract class ChannelableObject extends CacheableObject {

    static final String PROP_REFS = "refs";
    static final String PROP_SMARTLIST_ACTIONS = "smartlistActions";
    static final String PROP_CS_ID = "csId";

    protected final List<String> mReferenceList;
    protected final SmartlistActions mActions;
    protected final String mCsId;

    protected ChannelableObject(
            String type,
            String text,
            String ref,
            int ttl,
            long expirationTime,
            List<String> referenceList,
            SmartlistActions actions,
            String csId) {
        super(type, text, ref, ttl, expirationTime);
        this.mReferenceList = checkRequired(referenceList, PROP_REFS);
        this.mActions = actions;
        this.mCsId = csId;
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

    // Returns false when there are no actions or their remove flag is null; @JsonIgnore keeps this
    // derived value out of the JSON.
    @JsonIgnore
    public boolean isRemoveSupported() {
        boolean isSupported = false;
        if (mActions != null && mActions.getIsRemoveSupported() != null) {
            isSupported = mActions.getIsRemoveSupported();
        }
        return isSupported;
    }
}
