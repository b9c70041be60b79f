/*
 * Turns a TV episode into voice metadata: its text as the title, its ref (or a fixed fallback) as
 * a truncated element id, a video entity type, and its ref as the media-browse external id. Each
 * method reads the episode directly, so callers must pass a non-null episode.
 */
package com.amazon.tv.launcher.util.csm;

import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.superbowltypes.events.localvoiceui.items.LocalVoiceUiIdType;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.TvEpisode;

import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to extract data from {@link TvEpisode}
 * presentable targets for this particular variation.
 */

public class TvEpisodeSimClientDataExtractor extends BaseVoiceMetadataExtractor<TvEpisode> {
    /**
     * Element id used when the episode has no ref.
     */
    private static String EMPTY_ELEMENT_ID = "emptyElementId";
    @Override
    public String getVoiceFriendlyTitle(TvEpisode tvEpisode) {
            return tvEpisode.getText();
        }

    @Override
    public String getElementId(TvEpisode viewable){
        // Falls back before truncating, so Util.truncateLongElementId never receives null.
        String ref = viewable.getRef();
        if (ref == null) {
            ref = EMPTY_ELEMENT_ID;
        }
        return Util.truncateLongElementId(ref);
    }

    @Override
    protected String getEntityType(TvEpisode tvEpisode) {
        return EntityType.VIDEO.getId();
    }

    @Override
    protected Entity.EntityType getUIElementEntityType(TvEpisode tvEpisode){
        return Entity.EntityType.VIDEO_OBJECT;
    }

    @Override
    protected Map getExternalIds(TvEpisode tvEpisode) {
        // Without a ref the map comes back empty instead of holding a null value.
        Map<String, String> externalIds = new HashMap<>();
        String ref = tvEpisode.getRef();
        if (ref != null) {
            externalIds.put(LocalVoiceUiIdType.MEDIA_BROWSE_ID.toString(), ref);
        }
        return externalIds;
    }
}
