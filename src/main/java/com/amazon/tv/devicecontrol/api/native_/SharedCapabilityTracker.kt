/*
 * Keeps a DeviceCapabilityManager in step with the globally shared capability set. Construction
 * seeds it with the current capabilities, and each change reported by the observer later replaces
 * them through updateCapabilities.
 */
package com.amazon.tv.devicecontrol.api.native_

import android.content.Context

import com.amazon.tv.devicecontrol.commons.capability.DeviceCapabilityManager
import com.amazon.tv.devicecontrol.commons.capability.GlobalSharedCapabilities

class SharedCapabilityTracker(
    context: Context,
    sharedCapabilities: GlobalSharedCapabilities.Observer = GlobalSharedCapabilities.Observer(context)
) : DeviceCapabilityManager() {

    init {
        this.updateCapabilities(sharedCapabilities.capabilities)
        sharedCapabilities.observeCapabilityChange { capabilities ->
            this.updateCapabilities(capabilities)
        }
    }
}
