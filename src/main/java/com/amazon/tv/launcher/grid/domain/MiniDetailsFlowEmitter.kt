/*
 * Builds the mini details presentation model for a legacy reference and emits exactly one value
 * into the flow: the factory's model, or None when the factory returns null.
 */
package com.amazon.tv.launcher.grid.domain

import com.amazon.tv.launcher.grid.model.MiniDetailsModel
import com.amazon.tv.launcher.ui.sceneflow.presenters.model1.FilledAdMBObject
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<MiniDetailsModel.MiniDetailsPresentationModel>.emitMiniDetails(
    miniDetailsRef: MiniDetailsModel.MiniDetailsReference,
    miniDetailsRepository: MiniDetailsRepository,
    bindingStartTimeNanos: Long
) {
    // Callers must pass a MiniDetailsLegacy; any other reference type throws ClassCastException
    // here.
    val miniDetailsLegacy = miniDetailsRef as MiniDetailsModel.MiniDetailsLegacy
    // Ads wrap the actual media object; unwrap it for the factory
    val vo: Any = if (miniDetailsLegacy.obj is FilledAdMBObject) {
        (miniDetailsLegacy.obj as FilledAdMBObject).cacheableObject
    } else {
        miniDetailsLegacy.obj
    }

    // The factory gets the unwrapped object, but secondary data is requested for the original
    // object, ad wrapper included.
    val miniDetailsPresentationModel = miniDetailsRepository.miniDetailsFactory.getMiniDetailsData(
        position = miniDetailsLegacy.itemHashCode,
        obj = vo,
        data = miniDetailsRepository.getSecondaryData(
            obj = miniDetailsLegacy.obj,
            startTimeInNanos = bindingStartTimeNanos,
        )
    )
    if (null == miniDetailsPresentationModel) {
        emit(MiniDetailsModel.MiniDetailsPresentationModel.None)
    } else {
        emit(miniDetailsPresentationModel)
    }
}
