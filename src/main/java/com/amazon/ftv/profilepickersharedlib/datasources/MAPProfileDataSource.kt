/*
 * Reads and switches the device's active profile for the PCA_FIRE_TV program. Reading goes to the
 * Amazon profile manager. Switching builds an ActorInfo from the device account id held by
 * TokenManager, the given profile id and a child or adult person type, then asks MAPActorManager
 * to switch actors and waits for its result bundle. Each of the two methods counts one call under
 * its own metric before contacting its service, and no state is kept between calls.
 */
package com.amazon.ftv.profilepickersharedlib.datasources

import android.os.Bundle
import android.util.Log
import com.amazon.android.amazonprofile.AmazonProfileManager
import com.amazon.android.amazonprofile.Profile
import com.amazon.ftv.profilepickersharedlib.TokenManager
import com.amazon.ftv.profilepickersharedlib.metrics.MinervaMetricsModule
import com.amazon.ftv.profilepickersharedlib.metrics.ProfilePickerMinervaMetrics
import com.amazon.ftv.profilepickersharedlib.utils.safeTag
import com.amazon.identity.auth.device.api.ActorInfo
import com.amazon.identity.auth.device.api.MAPActorManager
import com.amazon.identity.auth.device.api.MAPCallbackErrorException
import com.amazon.identity.auth.device.api.MAPFuture
import java.util.concurrent.ExecutionException

class MAPProfileDataSource(private val amazonProfileManager: AmazonProfileManager,
                           private val mapActorManager: MAPActorManager,
                           private val tokenManager: TokenManager,
                           private val metricsReporter: MinervaMetricsModule) :
        ActiveProfileDataSource {

    private val CALL_MAP_DEF = ProfilePickerMinervaMetrics.ProfilePickerCallMetrics.CALL_MAP
    private val CALL_APS_DEF = ProfilePickerMinervaMetrics.ProfilePickerCallMetrics.CALL_APS

    companion object {
        private val TAG = MAPProfileDataSource::class.java.simpleName.safeTag()
    }

    override fun getActiveProfileId(): String? {
        Log.i(TAG, "Getting ActiveProfileId from AmazonProfileService")
        metricsReporter.recordCounterMetric(CALL_APS_DEF.mGroupId, CALL_APS_DEF.mSchemaId, CALL_APS_DEF.mMetricName, 1)
        // Null when no active profile is set for the program, and the safe call then returns null
        // too.
        val activeProfile: Profile? = amazonProfileManager.getActiveProfileForProgramId("PCA_FIRE_TV")
        return activeProfile?.profileId
    }

    override suspend fun setActiveProfile(
            profileId: String, isKid: Boolean, forceMode: Boolean
    ) : Boolean {

        Log.i(TAG, "Setting ActiveProfile of isKid being [${isKid}] in MAP with Force mode being [${forceMode}]")
        metricsReporter.recordCounterMetric(CALL_MAP_DEF.mGroupId, CALL_MAP_DEF.mSchemaId, CALL_MAP_DEF.mMetricName, 1)

        val personType : String = if (isKid) "PERSON.CHILD" else "PERSON.ADULT"
        val actorInfo: ActorInfo = ActorInfo("PCA_FIRE_TV", tokenManager.getDeviceAccountId(), profileId, personType)
        // Force is chosen only when forceMode is true; otherwise the switch uses Normal mode.
        val actorSwitchMode: MAPActorManager.ActorSwitchMode = if (forceMode) MAPActorManager.ActorSwitchMode.Force else MAPActorManager.ActorSwitchMode.Normal

        val mapBundle = Bundle()
        mapBundle.putBoolean("do_not_pass_package_name_to_aps", true)
        // Null is passed as the callback, so the result is read only through the returned future.
        val future: MAPFuture<Bundle> = mapActorManager.switchActor(actorSwitchMode, actorInfo, mapBundle, null)

        try {
            // get() blocks the calling thread until MAP answers; it does not suspend the
            // coroutine.
            val bundle = future.get() as Bundle
            val resultCode = bundle.getInt("result_code")
            // Only result_code 1 counts as success. A missing key reads as 0, and any other code
            // falls through to return false.
            if (resultCode == 1) {
                Log.i(TAG, "Setting ActiveProfile: [Success]")
                return true
            }
        } catch (e: Exception) {
            // The three known failure types are logged and end in false; any other exception is
            // rethrown to the caller.
            if (e is MAPCallbackErrorException) {
                val errorMessage = e.errorBundle["com.amazon.map.error.errorMessage"]
                Log.e(TAG, "Setting ActiveProfile [Failed] with MAPCallbackErrorException: $errorMessage")
            } else if (e is InterruptedException) {
                Log.e(TAG, "Setting ActiveProfile [Failed] with InterruptedException: ${e.message}")
            } else if (e is ExecutionException) {
                Log.e(TAG, "Setting ActiveProfile [Failed] with ExecutionException: ${e.message}")
            } else {
                throw e
            }
        }
        return false
    }
}
