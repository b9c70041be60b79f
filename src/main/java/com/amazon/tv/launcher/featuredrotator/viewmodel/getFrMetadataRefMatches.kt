/*
 * True only when frItems is non-empty and ref equals currentTabRef's value.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

private fun getFrMetadataRefMatches(model: FeaturedRotatorViewModel, ref: String?): Boolean {
        return model.frItems.isNotEmpty() && ref == model.currentTabRef.value
    }
