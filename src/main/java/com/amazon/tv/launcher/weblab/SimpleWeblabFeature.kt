package com.amazon.tv.launcher.weblab

import android.app.Application
import android.util.Log
import com.amazon.tv.BuellerSettings
import com.amazon.tv.featureconfiguration.FeatureTreatment
import com.amazon.tv.launcher.common.Logger
import com.amazon.tv.util.Utils

/**
 * See WeblabFeature for more background details.
 *
 * @property buellerSettings - settings holding the persisted treatment
 * @property persistenceSetter - function reference to a [BuellerSettings] setter
 *    function. This gives us the ability to persist the last triggered
 *    treatment so that can be grabbed before the weblab client becomes
 *    ready.
 * @property persistenceGetter - function reference to a [BuellerSettings]
 *    getter function. Supplies the last triggered treatment from last fetch.
 */
abstract class SimpleWeblabFeature(
        private val weblabId: String,
        val buellerSettings: BuellerSettings,
        val persistenceSetter: (buellerSettings: BuellerSettings, featureTreatment: FeatureTreatment) -> Unit,
        persistenceGetter: (buellerSettings: BuellerSettings) -> FeatureTreatment?,
        treatmentTaskFactory: AsyncWeblabTreatmentTaskFactory
) : WeblabFeature<FeatureTreatment>(weblabId, treatmentTaskFactory) {

    companion object {
        private val TAG = Utils.safeTag(SimpleWeblabFeature::class.java.simpleName)
    }

    init {
        // If we have a persisted value when they call weblab.init, initialize
        // it for them.
        mTreatment = persistenceGetter(buellerSettings)
    }

    /**
     * These hooks do nothing; the treatment is read on demand by getTreatmentAndRecordTrigger
     * instead.
     */
    override fun init(application: Application?) {}
    override fun onTreatmentFetched(treatment: String) {}
    override fun refreshTreatment() {}

    /**
     * Reading state always throws; use lastTriggeredTreatment or getTreatmentAndRecordTrigger.
     */
    override fun getState(): FeatureTreatment {
            throw UnsupportedOperationException("Method not supported - use getLastTriggeredTreatment or getTreatmentAndRecordTrigger methods instead")
        }

    override fun getDefaultState(): FeatureTreatment = FeatureTreatment.C

    /**
     * The default state while no treatment has been persisted or fetched.
     */
    val lastTriggeredTreatment: FeatureTreatment
        get() = (mTreatment ?: defaultState) as FeatureTreatment

    /**
     * If the mobile weblab client is ready, then fetch the treatment the
     * weblab. If we successfully fetched the treatment, then persist the value
     * for future use in case the client isn't ready yet.
     */
    open fun getTreatmentAndRecordTrigger(): FeatureTreatment {
        // A local override takes precedence over the client, and it is persisted just like a
        // fetched value.
        val localOverrideTreatment = mMobileWeblabClientManager?.getLocalOverride(name)
        var treatment: String? = null
        if (mMobileWeblabClientManager != null && localOverrideTreatment != null) {
            treatment = localOverrideTreatment.name
            if (Logger.isLogEnabled(TAG, Log.INFO)) {
                Log.i(TAG, "Using local override: $weblabId : $treatment}")
            }
        }
        // The client is consulted only after its manager reports an update; until then the
        // persisted treatment is returned.
        if (treatment == null
                && mMobileWeblabClientManager != null
                && mMobileWeblabClientManager!!.hasUpdated()) {
            // This means that the mobile weblab client is good to go
            treatment = runCatching {
                mMobileWeblabClient?.getWeblab(weblabId)?.treatmentAndRecordTrigger?.treatment
            }.onFailure {
                if (Logger.isLogEnabled(TAG, Log.ERROR)) {
                    Log.e(TAG, "Failed to get treatment for $weblabId", it)
                }
            }.getOrNull()
        }
        // Only a non-null result replaces and persists mTreatment; otherwise the cached value is
        // returned unchanged.
        if (treatment != null) {
            mTreatment = FeatureTreatment.fromString(treatment)
            persistenceSetter(buellerSettings, mTreatment as FeatureTreatment)
        }

        return lastTriggeredTreatment
    }

    /**
     * If the weblab ID matches, then fetch the treatment (local override first)
     * and record the trigger. If not, then return null.
     */
    open fun getTreatmentAndRecordTriggerForWeblabIDIfMatch(weblabID: String) : FeatureTreatment? {
        // Unlike getTreatmentAndRecordTrigger, this does not check hasUpdated, persist the result
        // or catch client exceptions.
        if (weblabID != weblabId) return null
        val localOverrideTreatment = mMobileWeblabClientManager?.getLocalOverride(name)
        val treatment = localOverrideTreatment?.name ?: mMobileWeblabClient?.getWeblab(weblabID)
                ?.treatmentAndRecordTrigger?.treatment
        treatment?.let {
            mTreatment = FeatureTreatment.fromString(it)
        }
        // Returns the cached treatment, which may be null, when nothing new was obtained.
        return mTreatment as FeatureTreatment?
    }

    /**
     * Empty because treatments are converted with FeatureTreatment.fromString rather than looked
     * up in a map.
     */
    override fun getStateMap(): Map<String, FeatureTreatment> = mapOf()
}
