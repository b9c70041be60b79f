/*
 * Drops items that must be hidden while adult-content blocking is on. filterItems passes each
 * entry through filterItem and keeps only the non-null results, in their original order.
 * filterItem reads the blocking flag again for every item and then asks ClientFilterSelector for a
 * filter that may suppress that item.
 */
package com.amazon.tv.launcher.util.clientfiltering

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.content.AdultContentManager
import com.amazon.tv.util.Utils

object ClientFilterHelper {

    private val TAG: String = Utils.safeTag(ClientFilterHelper::class.java.simpleName)

    @JvmStatic
    fun filterItems(items: List<*>): List<Any?> {
        val filteredItems = ArrayList<Any?>()
        for (item in items) {
            // Null entries in the input are dropped even when blocking is off, so the result can
            // be shorter than the input.
            filterItem(item)?.let { filteredItems.add(it) }
        }
        return filteredItems
    }

    @JvmStatic
    fun filterItem(item: Any?): Any? {
        if (item == null) {
            return null
        }
        if (!AdultContentManager.getInstance().isAdultContentBlocked) {
            return item
        }
        val clientFilter = ClientFilterSelector.getClientFilter(item)
        // If no client filter return item as is
        if (clientFilter.let { it != null && it.shouldSuppress(item) }) {
            if (Logger.isLogEnabled(TAG, Log.WARN)) {
                Log.w(TAG, "$item is blocked by BlackCurtain due to adult content restrictions")
            }
            return null
        }
        return item
    }
}
