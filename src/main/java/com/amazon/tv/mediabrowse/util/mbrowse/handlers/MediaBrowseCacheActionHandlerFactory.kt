package com.amazon.tv.mediabrowse.util.mbrowse.handlers

import javax.inject.Inject

/** Factory to return the appropriate action handler based on the intent action. */
class MediaBrowseCacheActionHandlerFactory
@Inject
constructor(
    actionHandlers: Set<@JvmSuppressWildcards MediaBrowseCacheActionHandler>,
) {
    // associateBy keeps the last handler in iteration order for each actionType, so a duplicate
    // action replaces the earlier handler.
    private val handlerMap = actionHandlers.associateBy { it.actionType }

    // Returns null for an action that has no handler.
    fun getHandler(action: String): MediaBrowseCacheActionHandler? {
        return handlerMap[action]
    }
}
