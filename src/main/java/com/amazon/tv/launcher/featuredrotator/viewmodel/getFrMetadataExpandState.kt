/*
 * Reads the current value of the model's expandState.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

private fun getFrMetadataExpandState(model: FeaturedRotatorViewModel): ExpandState {
        return model.expandState.value
    }
