/*
 * Supplies voice metadata for a media tile. Each Any?-typed override casts its argument to Tile
 * and delegates to a typed overload, so any other type throws ClassCastException. The element ID
 * and external IDs come from the tile's ref, the title from its text, and both entity types are
 * fixed to video values.
 */
package com.amazon.tv.launcher.util.csm

import com.amazon.superbowltypes.directives.alexauicontroller.Entity
import com.amazon.superbowltypes.events.localvoiceui.items.LocalVoiceUiIdType
import com.amazon.tv.launcher.util.Util
import com.amazon.tv.mediabrowse.model.Tile

/**
 * This is the AlexaClientDataExtractor for an `com.amazon.tv.mediabrowse.model.Tile`
 */
class TileSimClientDataExtractor : BaseVoiceMetadataExtractor<Any?>() {

    /**
     * Stands in for a missing ref so that an element ID is still produced.
     */
    private val EMPTY_ELEMENT_ID = "emptyElementId"

    override fun getElementId(item: Any?): String {
        return getElementId(item as Tile)
    }

    fun getElementId(item: Tile): String {
        // A null ref is replaced before truncation, so every tile without a ref gets the same
        // element ID.
        val itemRef = Util.truncateLongElementId(item.ref ?: EMPTY_ELEMENT_ID)!!
        return itemRef
    }

    override fun getEntityType(item: Any?): String? {
        return getEntityType(item as Tile)
    }

    protected fun getEntityType(item: Tile): String {
        return BaseVoiceMetadataExtractor.EntityType.VIDEO.id
    }

    override fun getExternalIds(item: Any?): Map<String?, String?> {
        return getExternalIds(item as Tile)
    }

    protected fun getExternalIds(item: Tile): Map<String?, String?> {
        val externalIds = HashMap<String?, String?>()
        // When ref is null the map is returned empty, whereas getElementId falls back to the
        // placeholder.
        item.ref?.let { externalIds.set(LocalVoiceUiIdType.MEDIA_BROWSE_ID.toString(), it) }
        return externalIds
    }

    override fun getUIElementEntityType(item: Any?): Entity.EntityType? {
        return getUIElementEntityType(item as Tile)
    }

    protected fun getUIElementEntityType(item: Tile): Entity.EntityType? {
        return Entity.EntityType.VIDEO_OBJECT
    }

    override fun getVoiceFriendlyTitle(item: Any?): String? {
        return getVoiceFriendlyTitle(item as Tile)
    }

    fun getVoiceFriendlyTitle(item: Tile): String? {
        return item.text
    }
}
