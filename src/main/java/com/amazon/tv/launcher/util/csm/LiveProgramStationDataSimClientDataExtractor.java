/*
 * Builds voice metadata for LiveProgramStationData, keyed by its in-memory UUID. The element id
 * and a single CUSTOM external id both come from that UUID. The title is the text of the station's
 * current live item, and both entity types are fixed as UNKNOWN and THING. Each Object-typed
 * override casts to LiveProgramStationData and forwards to its typed overload.
 */
package com.amazon.tv.launcher.util.csm;

import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.superbowltypes.events.localvoiceui.items.LocalVoiceUiIdType;
import com.amazon.tv.launcher.ui.sceneflow.data.LiveProgramStationData;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.CacheableObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Live Program Station Data Client Data Extractor used for CSM triggered by SIM clients
 */
public class LiveProgramStationDataSimClientDataExtractor extends BaseVoiceMetadataExtractor {

    /**
     * Placeholder used when the in-memory UUID is null.
     */
    private static String EMPTY_ELEMENT_ID = "emptyElementId";

    /**
     * The UUID, or the placeholder when it is null, always passes through truncation.
     */
    public String getElementId(LiveProgramStationData liveProgramStationData) {
        String id = liveProgramStationData.getInMemoryUUId() == null
                ? EMPTY_ELEMENT_ID
                : liveProgramStationData.getInMemoryUUId();
        return Util.truncateLongElementId(id);
    }

    @Override
    public String getElementId(Object object) {
        return getElementId((LiveProgramStationData) object);
    }

    /**
     * Always returns a one-entry map whose value is the untruncated UUID, possibly null. This
     * differs from getElementId, which truncates.
     */
    protected Map getExternalIds(LiveProgramStationData liveProgramStationData) {
        String id = liveProgramStationData.getInMemoryUUId();
        Map externalIds = new HashMap();
        externalIds.put(LocalVoiceUiIdType.CUSTOM.toString(), id);
        return externalIds;
    }

    /**
     * Constant UNKNOWN for every station.
     */
    protected String getEntityType(LiveProgramStationData liveAiringObject) {
        return EntityType.UNKNOWN.getId();
    }

    @Override
    protected String getEntityType(Object object) {
        return getEntityType((LiveProgramStationData) object);
    }

    @Override
    protected Map getExternalIds(Object object) {
        return getExternalIds((LiveProgramStationData) object);
    }

    /**
     * The station model is dereferenced without a check, so it must be non-null. A null current
     * live item returns a null title.
     */
    public String getVoiceFriendlyTitle(LiveProgramStationData liveProgramStationData) {
        CacheableObject currentLiveItem = liveProgramStationData.getLiveProgramStationModel().getCurrentLiveItem();
        return currentLiveItem != null ? currentLiveItem.getText() : null;
    }

    @Override
    public String getVoiceFriendlyTitle(Object object) {
        return getVoiceFriendlyTitle((LiveProgramStationData) object);
    }

    @Override
    protected Entity.EntityType getUIElementEntityType(Object object) {
        return getUIElementEntityType((LiveProgramStationData) object);
    }

    /**
     * Constant THING for every station.
     */
    protected Entity.EntityType getUIElementEntityType(LiveProgramStationData liveProgramStationData) {
        return Entity.EntityType.THING;
    }
}
