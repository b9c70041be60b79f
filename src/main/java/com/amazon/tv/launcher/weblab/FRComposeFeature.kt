package com.amazon.tv.launcher.weblab

import com.amazon.tv.featureconfiguration.FeatureTreatment

import java.util.concurrent.atomic.AtomicBoolean

import javax.inject.Inject
import javax.inject.Named

/**
 * The OS check is evaluated first. With neither flag set, && short-circuits, so no treatment is
 * read and no trigger is recorded.
 */
class FRComposeFeature @Inject constructor(
    private val frComposeR20Feature: FRComposeR20Feature,
    @Named("hasSicsSystemFeature") private val hasSicsSystemFeature: AtomicBoolean,
    @Named("hasImageDecoderSystemLibrary") private val hasImageDecoderSystemLibrary: AtomicBoolean,
) {

    /**
     * Only T1 enables the feature. C, other treatments and null all return false.
     */
    private fun checkWeblab(treatmentFunc: (SimpleWeblabFeature) -> FeatureTreatment?): Boolean {
        return (treatmentFunc(frComposeR20Feature) == FeatureTreatment.T1)
    }

    // Check if OS still supports FR Compose
    // and if Weblab was enabled the last time it was triggered
    val lastTriggeredShouldShowFRCompose: Boolean
        get() = (
            hasSicsSystemFeature.get()
                || hasImageDecoderSystemLibrary.get()
            ) && checkWeblab(SimpleWeblabFeature::lastTriggeredTreatment)

    // Check if OS still supports FR Compose,
    // then get Weblab treatment and record Trigger
    fun triggerAndCheckShouldShowFRCompose(): Boolean =
        (hasSicsSystemFeature.get()
            || hasImageDecoderSystemLibrary.get()
            ) && checkWeblab(SimpleWeblabFeature::getTreatmentAndRecordTrigger)
}
