/*
 * Builds a new list of the given items, dropping those whose selected filter asks to suppress
 * them, but only while adult content is blocked.
 */
package com.amazon.tv.launcher.util.clientfiltering;

import com.amazon.tv.launcher.content.AdultContentManager;

import java.util.ArrayList;
import java.util.List;

public final class ClientFilterHelper {

    /** Returns the filtered items. */
    @SuppressWarnings("unchecked")
    public static List filterItems(final List items) {
        //if isAdultContentBlocked is false, there is no point applying filters.
        final boolean isAdultContentBlocked =
                AdultContentManager.getInstance().isAdultContentBlocked();

        final List filteredItems = new ArrayList();
        if (isAdultContentBlocked) {
            for (Object item : items) {
                final ClientFilter clientFilter = ClientFilterSelector.getClientFilter(item);
                // An item with no matching filter is kept, so only an explicit suppress decision
                // removes it.
                if (clientFilter == null || !clientFilter.shouldSuppress(item)) {
                    filteredItems.add(item);
                }
            }
        } else {
            // Still copies into a new list, so the caller never gets back the input list itself.
            filteredItems.addAll(items);
        }
        return filteredItems;
    }
}
