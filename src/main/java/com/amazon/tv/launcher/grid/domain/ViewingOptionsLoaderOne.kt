/*
 * Delegates to the repository's getViewingOptions for the given object and returns its result
 * unchanged.
 */
package com.amazon.tv.launcher.grid.domain

internal suspend fun loadViewingOptionsOne(
    miniDetailsRepository: MiniDetailsRepository,
    mediabrowseObject: Any
) = miniDetailsRepository.getViewingOptions(
    obj = mediabrowseObject
)
