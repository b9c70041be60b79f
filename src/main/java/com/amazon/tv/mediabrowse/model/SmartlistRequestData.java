/*
 * Builds the body of a smartlist add or remove request from a channel ref, an item identifier and
 * an action name, and writes it as JSON under the keys channel, item, smartlistItemId and action.
 * The action is checked when the object is built. The item ref is copied out of the identifier at
 * that moment, while the item id is read from the identifier each time it is needed.
 */
package com.amazon.tv.mediabrowse.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class SmartlistRequestData {

    private static final String PROP_CHANNEL = "channel";
    private static final String PROP_ITEM = "item";
    private static final String PROP_SMARTLIST_ID = "smartlistItemId";
    private static final String PROP_ACTION = "action";

    /**
     * Read-only set of accepted action names; the contains check is case-sensitive, so "add" is
     * rejected.
     */
    private static final Set<String> ACTIONS;

    static {
        Set<String> validActions = new HashSet<String>();
        validActions.add("Add");
        validActions.add("Remove");
        ACTIONS = Collections.unmodifiableSet(validActions);
    }

    private final String mChannelRef;
    private final SmartlistIdentifier mSmartlistItemId;
    private final String mItemRef;
    private final String mAction;

    /**
     * Checks the action before assigning anything. A null or unlisted action throws
     * IllegalArgumentException, and a null itemId throws NullPointerException at getRef.
     */
    public SmartlistRequestData(final String channelRef,
            final SmartlistIdentifier itemId,
            final String action) {

        if (!ACTIONS.contains(action)) {
            throw new IllegalArgumentException("Unsupported Action: " + action);
        }
        mChannelRef = channelRef;
        mSmartlistItemId = itemId;
        mItemRef = itemId.getRef();
        mAction = action;
    }

    @JsonProperty(PROP_CHANNEL)
    public String getChannelRef() {
        return mChannelRef;
    }

    /**
     * The protected getters carry the JSON names and getSmartlistIdentifier is ignored, so
     * annotation-driven serialization yields the same four keys as the Serializer.
     */
    @JsonProperty(PROP_ITEM)
    protected String getItemRef() {
        return mItemRef;
    }

    @JsonProperty(PROP_SMARTLIST_ID)
    protected String getSmartlistItemId() {
        return mSmartlistItemId.getSmartListId();
    }

    @JsonProperty(PROP_ACTION)
    protected String getAction() {
        return mAction;
    }

    @JsonIgnore
    public SmartlistIdentifier getSmartlistIdentifier() {
        return mSmartlistItemId;
    }

    public static class Serializer extends JsonSerializer<SmartlistRequestData> {

        private static Serializer sInstance;

        public static Serializer getInstance() {
            if (sInstance == null) {
                sInstance = new Serializer();
            }
            return sInstance;
        }

        @Override
        public void serialize(SmartlistRequestData smartlistRequestData, JsonGenerator jsonGenerator,
                SerializerProvider serializers) throws IOException {
            if (smartlistRequestData == null) {
                jsonGenerator.writeNull();
            } else {
                jsonGenerator.writeStartObject();

                jsonGenerator.writeFieldName(SmartlistRequestData.PROP_CHANNEL);
                jsonGenerator.writeString(smartlistRequestData.mChannelRef);

                jsonGenerator.writeFieldName(SmartlistRequestData.PROP_ITEM);
                jsonGenerator.writeString(smartlistRequestData.mItemRef);

                jsonGenerator.writeFieldName(SmartlistRequestData.PROP_SMARTLIST_ID);
                // Goes through the getter, which reads the id from the stored identifier rather
                // than from a copied field.
                jsonGenerator.writeString(smartlistRequestData.getSmartlistItemId());

                jsonGenerator.writeFieldName(SmartlistRequestData.PROP_ACTION);
                jsonGenerator.writeString(smartlistRequestData.mAction);

                jsonGenerator.writeEndObject();
            }
        }

    }

}
