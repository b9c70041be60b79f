/*
 * Builds voice metadata for a SceneNodeDataListRow from the ref of its SceneNode item data. The
 * ref supplies the element id and the single CUSTOM external id, and the title is the name of the
 * row's header item. The entity type is fixed as UNKNOWN and the UI entity type as ITEM_LIST. Each
 * Object-typed override casts to SceneNodeDataListRow and forwards to its typed overload.
 */
package com.amazon.tv.launcher.util.csm;

import com.amazon.superbowltypes.directives.alexauicontroller.Entity;
import com.amazon.superbowltypes.events.localvoiceui.items.LocalVoiceUiIdType;
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.SceneNodeDataListRow;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.leanback.widget.HeaderItem;
import com.amazon.tv.sceneflow.scene.SceneNode;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SceneNodeDataListRowSimClientDataExtractor extends BaseVoiceMetadataExtractor {

    /**
     * Placeholder returned when the row has no item data or no ref.
     */
    private static String EMPTY_ELEMENT_ID = "emptyElementId";

    @Override
    public String getElementId(Object object) {
        return getElementId((SceneNodeDataListRow) object);
    }

    /**
     * A missing node or ref returns the placeholder without truncation; a present ref is
     * truncated.
     */
    public String getElementId(SceneNodeDataListRow itemRow) {
        SceneNode sceneNodeData = itemRow.getItemData();
        if (sceneNodeData == null || sceneNodeData.getRef() == null) {
            return EMPTY_ELEMENT_ID;
        }
        return Util.truncateLongElementId(sceneNodeData.getRef());
    }

    @Override
    protected String getEntityType(Object object) {
        return getEntityType((SceneNodeDataListRow) object);
    }

    /**
     * Constant UNKNOWN for every row.
     */
    protected String getEntityType(SceneNodeDataListRow entity) {
        return EntityType.UNKNOWN.getId();
    }

    @Override
    protected Map getExternalIds(Object object) {
        return getExternalIds((SceneNodeDataListRow) object);
    }

    /**
     * A missing node or ref returns Collections.emptyMap(), which is immutable, instead of a new
     * map. Otherwise the result is one CUSTOM entry holding the untruncated ref.
     */
    protected Map getExternalIds(SceneNodeDataListRow sceneNodeDataListRow) {
        SceneNode sceneNodeData = sceneNodeDataListRow.getItemData();
        if (sceneNodeData == null || sceneNodeData.getRef() == null) {
            return Collections.emptyMap();
        }

        String ref = sceneNodeData.getRef();
        Map externalIds = new HashMap();
        externalIds.put(LocalVoiceUiIdType.CUSTOM.toString(), ref);
        return externalIds;
    }

    @Override
    protected Entity.EntityType getUIElementEntityType(Object object) {
        return getUIElementEntityType((SceneNodeDataListRow) object);
    }

    /**
     * Constant ITEM_LIST, marking the row as a list.
     */
    protected Entity.EntityType getUIElementEntityType(SceneNodeDataListRow entity) {
        return Entity.EntityType.ITEM_LIST;
    }

    @Override
    public String getVoiceFriendlyTitle(Object object) {
        return getVoiceFriendlyTitle((SceneNodeDataListRow) object);
    }

    /**
     * A null header gives a null title; otherwise the header's name is returned as is.
     */
    public String getVoiceFriendlyTitle(SceneNodeDataListRow rows) {
        HeaderItem headerItem = rows.getHeaderItem();
        return (headerItem == null) ? null : headerItem.getName();
    }
}
