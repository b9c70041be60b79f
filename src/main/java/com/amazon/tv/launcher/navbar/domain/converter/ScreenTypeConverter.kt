/*
 * Maps a MediaBrowse screen type to the local ScreenType, keeping the screen tag and, for remote
 * screens, the screen reference. Any other subtype is logged and mapped to null, which makes
 * NavBarItemConverter drop the item that carried it.
 */
package com.amazon.tv.launcher.navbar.domain.converter

import android.util.Log
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.launcher.navbar.domain.entity.ScreenType
import com.amazon.tv.mediabrowse.model.LocalScreenType as MBLocalScreenType
import com.amazon.tv.mediabrowse.model.RemoteScreenType as MBRemoteScreenType
import com.amazon.tv.mediabrowse.model.ScreenType as MBScreenType
import com.amazon.tv.util.Utils
import javax.inject.Inject

class ScreenTypeConverter @Inject constructor() {

    companion object {
        private val TAG = Utils.safeTag(ScreenTypeConverter::class.java.simpleName)
    }

    fun convertToScreenType(mediaBrowseScreenType: MBScreenType): ScreenType? =
        when (mediaBrowseScreenType) {
            is MBLocalScreenType -> {
                ScreenType.LocalScreenType(
                    screenTag = mediaBrowseScreenType.screenTag
                )
            }
            is MBRemoteScreenType -> {
                // Remote screens also keep screenRef; local screens need only the tag.
                ScreenType.RemoteScreenType(
                    screenTag = mediaBrowseScreenType.screenTag,
                    screenRef = mediaBrowseScreenType.screenRef
                )
            }
            else -> {
                // Returning null instead of throwing means one unknown screen type removes only
                // its own item, not the whole nav bar.
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Received unsupported MediaBrowse ScreenType type. Dropping item $mediaBrowseScreenType which results in the NavBarItem being dropped.")
                }
                null
            }
        }
}
