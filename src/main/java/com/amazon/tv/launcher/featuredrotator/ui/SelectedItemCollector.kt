/*
 * Sends each selectedItem value to the fragment's selectedItemHandler once no newer value has
 * arrived for 300 ms.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import com.amazon.tv.launcher.featuredrotator.viewmodel.FeaturedRotatorViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce

/**
 * If a newer value passes the debounce, collectLatest cancels the handler still running for the
 * older one.
 */
internal suspend fun collectSelectedItem(
    model: FeaturedRotatorViewModel,
    fragment: FeaturedRotatorFragment
) =
    model.selectedItem.debounce(300L).collectLatest(fragment.selectedItemHandler())
