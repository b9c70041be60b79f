/*
 * Converts the loaded grid and screen metadata to far-field metadata on the provider's default
 * context, then advertises it to CSM if any trigger holds.
 */
package com.amazon.tv.launcher.grid.viewmodel

import com.amazon.tv.csm.FarFieldMetadata
import com.amazon.tv.launcher.grid.model.GridData

import kotlinx.coroutines.withContext

internal suspend fun GridViewModel.advertiseScreenDataToCsm(
    farFieldEnabled: Boolean,
    screenMetadata: ScreenMetadata
) {
    // Any state other than LoadSuccess skips the whole advertisement.
    val currentGridData = (_gridData.value as? GridData.LoadSuccess) ?: return
    val farFieldMetadata: FarFieldMetadata = withContext(coroutineContextProvider.default) {
        convertScreenDataToFarFieldMetadata(
            screenMetadata,
            currentGridData,
            farFieldEnabled
        )
    }

    // Short-circuiting means the first-report flag is consumed only when rows exist.
    val shouldAdvertiseContent = farFieldMetadata.rowUiElements.isEmpty()
        || firstTimeReport.getAndSet(false) || farFieldEnabled
        || expandUiStatePublishingForComposeGridFeature.isEnabled

    if (shouldAdvertiseContent) {
        csmContentAdvertiser.advertiseContent(farFieldMetadata)
    }
}
