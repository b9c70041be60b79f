/*
 * Works out the menu-button and context-menu behaviour from the Burton flag and remote settings,
 * reading every value fresh on each call with nothing cached.
 */
package com.amazon.tv.launcher.weblab

import com.amazon.tv.launcher.RemoteSettings
import javax.inject.Inject

class MenuButtonRemapFeatureCheck @Inject constructor(
    private val mBurtonFeature: BurtonFeature,
    private val mRemoteSettings: RemoteSettings
) {
    val isEnabled: Boolean
        get() = mBurtonFeature.isBurtonEnabled() && isMenuButtonRemapEnabled

    fun isContextMenuDisabled(): Boolean {
        // The infix and/or here do not short-circuit, so both remote settings are read even when
        // Burton is off.
        return (mBurtonFeature.isBurtonEnabled()
                and (isMenuButtonRemapEnabled or mRemoteSettings.contextMenuDisabled.value))
    }

    fun isContextMenuEnabled(): Boolean {
        return !isContextMenuDisabled()
    }

    val isMenuButtonRemapEnabled: Boolean
        get() = mRemoteSettings.menuButtonRemappingEnabled.value
}
