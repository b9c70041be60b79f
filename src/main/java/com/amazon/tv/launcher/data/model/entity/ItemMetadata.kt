/*
 * Item metadata pairs a reference with a media-browse Item response.
 */
package com.amazon.tv.launcher.data.model.entity

import com.amazon.tv.launcher.data.model.Reference
import com.amazon.tv.mediabrowse.model.Item

sealed class ItemMetadata(
    reference: Reference,
    val response: Item
) :
    EntityMetadata(reference) {

    /**
     * The superclass reference comes from the argument, and the Item comes from response.response.
     */
    class LegacyItem(reference: Reference, response: LegacyItemData) : ItemMetadata(
        reference, response.response
    )

    data class LegacyItemData(
        private val reference: Reference,
        val response: Item
    )
}
