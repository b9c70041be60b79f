/*
 * Builds voice metadata for a LiveAiringItem, keyed by the item's ref. Its element id and its
 * single MEDIA_BROWSE_ID external id both come from that ref, and the title prefers the subtitle
 * over the text. Both entity types are always the video ones. Each Object-typed override casts to
 * LiveAiringItem and forwards to its typed overload.
 */
package com.amazon.tv.launcher.util.csm;

import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.superbowltypes.events.localvoiceui.items.LocalVoiceUiIdType;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.LiveAiringItem;
import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Live Airing Item Client Data Extractor used for CSM triggered by SIM clients
 */
public class LiveAiringItemSimClientDataExtractor extends BaseVoiceMetadataExtractor {

    /**
     * Placeholder used when the item's ref is null.
     */
    private static String EMPTY_ELEMENT_ID = "emptyElementId";

    @Inject
    public LiveAiringItemSimClientDataExtractor() {
    }

    public String getElementId(LiveAiringItem liveAiringItem) {
        // Unlike the launcher card extractor, the placeholder here also passes through truncation.
        String ref = liveAiringItem.getRef() == null ? EMPTY_ELEMENT_ID : liveAiringItem.getRef();
        return Util.truncateLongElementId(ref);
    }

    @Override
    public String getElementId(Object object) {
        return getElementId((LiveAiringItem) object);
    }


    /**
     * Always returns a one-entry map; a null ref is stored as a null value, which HashMap permits.
     * The ref is not truncated here, unlike in getElementId.
     */
    protected Map getExternalIds(LiveAiringItem liveAiringItem) {
        String ref = liveAiringItem.getRef();
        Map externalIds = new HashMap();
        externalIds.put(LocalVoiceUiIdType.MEDIA_BROWSE_ID.toString(), ref);
        return externalIds;
    }

    /**
     * Constant VIDEO whatever the item holds.
     */
    protected String getEntityType(LiveAiringItem liveAiringObject) {
        return EntityType.VIDEO.getId();
    }

    @Override
    protected String getEntityType(Object object) {
        return getEntityType((LiveAiringItem) object);
    }

    @Override
    protected Map getExternalIds(Object object) {
        return getExternalIds((LiveAiringItem) object);
    }

    /**
     * A null or empty subtitle falls back to getText, which is returned as is and may itself be
     * null.
     */
    public String getVoiceFriendlyTitle(LiveAiringItem liveAiringItem) {
        String subtitle = liveAiringItem.getSubtitle();
        if (Strings.isNullOrEmpty(subtitle)) {
            return liveAiringItem.getText();
        } else {
            return subtitle;
        }
    }

    @Override
    public String getVoiceFriendlyTitle(Object object) {
        return getVoiceFriendlyTitle((LiveAiringItem) object);
    }

    @Override
    protected Entity.EntityType getUIElementEntityType(Object object) {
        return getUIElementEntityType((LiveAiringItem) object);
    }

    protected Entity.EntityType getUIElementEntityType(LiveAiringItem liveAiringObject) {
        return Entity.EntityType.VIDEO_OBJECT;
    }
}
