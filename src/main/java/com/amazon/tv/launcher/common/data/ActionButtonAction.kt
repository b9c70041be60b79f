/*
 * Click action that pairs a cached media object with an action-button payload string.
 */
package com.amazon.tv.launcher.common.data

import com.amazon.tv.mediabrowse.model.CacheableObject

data class ActionButtonAction (
    val mbObject: CacheableObject,
    val actionButtonPayload: String
) : ClickAction()
