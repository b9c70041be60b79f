/*
 * Reads whether the rotator currently has focus from hasFocus.
 */
package com.amazon.tv.launcher.featuredrotator.viewmodel

private fun getFrMetadataHasFocus(model: FeaturedRotatorViewModel): Boolean {
        return model.hasFocus.value
    }
