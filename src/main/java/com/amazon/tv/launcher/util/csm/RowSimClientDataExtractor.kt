/*
 * Supplies voice metadata for a grid row. Each Any?-typed override casts its argument to
 * Row.RowMetadata and delegates to a typed overload, so any other argument type throws
 * ClassCastException. Every value comes from the row key or the header text, and nothing is kept
 * between calls.
 */
package com.amazon.tv.launcher.util.csm

import com.amazon.superbowltypes.directives.alexauicontroller.Entity
import com.amazon.superbowltypes.events.localvoiceui.items.LocalVoiceUiIdType
import com.amazon.tv.launcher.grid.model.Row
import com.amazon.tv.launcher.util.Util

/**
 * This is the ClientDataExtractor for an `com.amazon.tv.launcher.grid.model.Row`
 */
class RowSimClientDataExtractor : BaseVoiceMetadataExtractor<Any?>() {

    override fun getElementId(item: Any?): String {
        return getElementId(item as Row.RowMetadata)
    }

    fun getElementId(rowMetadata: Row.RowMetadata): String {
        // Uses the fixed placeholder when truncation yields null.
        return Util.truncateLongElementId(rowMetadata.key) ?: "emptyElementId"
    }

    override fun getExternalIds(item: Any?): Map<String, String> {
        return getExternalIds(item as Row.RowMetadata)
    }

    protected fun getExternalIds(rowMetadata: Row.RowMetadata): Map<String, String> {
        val externalIds = HashMap<String, String>()
        // Holds exactly one entry with the full, untruncated key, while getElementId returns a
        // shortened form.
        externalIds[LocalVoiceUiIdType.MEDIA_BROWSE_ID.toString()] = rowMetadata.key
        return externalIds
    }

    override fun getUIElementEntityType(item: Any?): Entity.EntityType? {
        return getUIElementEntityType(item as Row.RowMetadata)
    }

    protected fun getUIElementEntityType(rowMetadata: Row.RowMetadata): Entity.EntityType? {
        // Every row is reported as an item list, whatever it contains.
        return Entity.EntityType.ITEM_LIST
    }

    override fun getVoiceFriendlyTitle(item: Any?): String? {
        return getVoiceFriendlyTitle(item as Row.RowMetadata)
    }

    fun getVoiceFriendlyTitle(rowMetadata: Row.RowMetadata): String? {
        return rowMetadata.rowHeaderText
    }
}
