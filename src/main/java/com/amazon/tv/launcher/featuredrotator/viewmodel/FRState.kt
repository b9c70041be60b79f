/*
 * Load state of a rotator: Loading, Success with its metadata, or Failed carrying only the
 * reference string.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

import com.amazon.tv.launcher.data.model.entity.FeaturedRotatorMetadata

sealed class FRState {
    data class Success(val featuredRotatorMetadata: FeaturedRotatorMetadata) : FRState()
    data class Failed(val reference: String) : FRState()
    object Loading : FRState()
}
