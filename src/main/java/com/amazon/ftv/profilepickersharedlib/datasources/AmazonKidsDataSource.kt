/*
 * Answers kids-mode questions for the profile picker and builds the intents that open the kids
 * settings and PIN screens. It does this by delegating to the FreeTime feature gate, the Amazon
 * profile manager and the Amazon user manager. Every public method first records a counter of 1
 * under the call metric for the service it is about to use, then logs the query and its result.
 * The methods share no mutable state, so they can be called in any order. The only branch is the
 * Android-version check that picks which service reports whether the current account is a child.
 */
package com.amazon.ftv.profilepickersharedlib.datasources

import amazon.os.AmazonUserManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.amazon.android.amazonprofile.AmazonProfileManager
import com.amazon.android.os.MultipleProfileHelper
import com.amazon.ftv.profilepickersharedlib.metrics.MinervaMetricsModule
import com.amazon.ftv.profilepickersharedlib.metrics.ProfilePickerMinervaMetrics
import com.amazon.tahoe.ftv.api.FTUserManagement
import com.amazon.tahoe.ftv.api.constants.FTIngress
import com.amazon.tahoe.ftv.api.contentprovider.FTFeatureGating
import com.amazon.tahoe.ftv.api.intent.FTPinIntent
import com.amazon.tahoe.ftv.api.intent.FTSettingsIntent

class AmazonKidsDataSource (
        private val context: Context,
        private val ftUserManagement: FTUserManagement,
        private val ftFeatureGating: FTFeatureGating,
        private val amazonProfileManager: AmazonProfileManager,
        private val metricsReporter: MinervaMetricsModule) :
        KidsDataSource, KidsOperation {

    /**
     * Metric definitions are read once per instance. Each call site passes their group id, schema
     * id and metric name to the reporter.
     */
    private val CALL_FREETIME_DEF = ProfilePickerMinervaMetrics.ProfilePickerCallMetrics.CALL_FREETIME
    private val CALL_AMAZON_USER_MANAGER_DEF = ProfilePickerMinervaMetrics.ProfilePickerCallMetrics.CALL_AMAZON_USER_MANAGER
    private val CALL_AMAZON_PROFILE_MANAGER_DEF = ProfilePickerMinervaMetrics.ProfilePickerCallMetrics.CALL_AMAZON_PROFILE_MANAGER
    private val CREATE_KID_PROFILE_DEF = ProfilePickerMinervaMetrics.KidsProfileMetrics.CREATE_KID_PROFILE
    private val IMPORT_KID_PROFILE_DEF = ProfilePickerMinervaMetrics.KidsProfileMetrics.IMPORT_KID_PROFILE
    private val KID_PIN_DEF = ProfilePickerMinervaMetrics.KidsProfileMetrics.KID_PIN

    companion object {
        private val TAG = AmazonKidsDataSource::class.java.simpleName
    }

    /**
     * Fetches a profile manager from the context on every call, separate from the injected
     * amazonProfileManager that isPinEnabled uses.
     */
    private fun getAmazonProfileManager(): AmazonProfileManager =
            AmazonProfileManager.getAmazonProfileManager(context)

    /**
     * Looked up from the user system service on each access. The cast throws ClassCastException if
     * that service is not an AmazonUserManager.
     */
    private val amazonUserManager: AmazonUserManager
        get() = context.getSystemService(Context.USER_SERVICE) as AmazonUserManager

    override fun getKidsModeSettingIntent(): Intent {
        metricsReporter.recordCounterMetric(CALL_FREETIME_DEF.mGroupId, CALL_FREETIME_DEF.mSchemaId, CALL_FREETIME_DEF.mMetricName, 1)
        Log.i(TAG, "Calling to get [KidsModeSettingIntent]")
        return FTSettingsIntent(FTIngress.PROFILE_PICKER)
    }

    /**
     * Counts both a FreeTime call and a kid-PIN event, so one PIN request raises two counters by 1
     * each.
     */
    override fun getPinActivityIntent(): Intent {
        metricsReporter.recordCounterMetric(CALL_FREETIME_DEF.mGroupId, CALL_FREETIME_DEF.mSchemaId, CALL_FREETIME_DEF.mMetricName, 1)
        metricsReporter.recordCounterMetric(KID_PIN_DEF.mGroupId, KID_PIN_DEF.mSchemaId, KID_PIN_DEF.mMetricName, 1)
        Log.i(TAG, "Calling to get [PinActivityIntent]")
        return FTPinIntent(FTIngress.PROFILE_PICKER)
    }

    override fun isCurrentAccountChild(): Boolean {
        var isCurrentAccountChild: Boolean
        metricsReporter.recordCounterMetric(CALL_AMAZON_USER_MANAGER_DEF.mGroupId, CALL_AMAZON_USER_MANAGER_DEF.mSchemaId, CALL_AMAZON_USER_MANAGER_DEF.mMetricName, 1)
        Log.i(TAG, "Checking isCurrentAccountChild from AmazonUserManager")
        // UPSIDE_DOWN_CAKE is API level 34. On API 33 or lower, the child flag is read for the
        // profile id returned by MultipleProfileHelper.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            // Android 14 and later ask AmazonProfileManager instead
            isCurrentAccountChild = getAmazonProfileManager().isCurrentProfileChild
        } else{
            isCurrentAccountChild = amazonUserManager.isUserAChild(MultipleProfileHelper.myProfileId())
        }
        Log.i(TAG, "Result for isCurrentAccountChild: [" + isCurrentAccountChild + "]")
        return isCurrentAccountChild
    }

    override fun isKidsModeSupported(): Boolean {
        metricsReporter.recordCounterMetric(CALL_FREETIME_DEF.mGroupId, CALL_FREETIME_DEF.mSchemaId, CALL_FREETIME_DEF.mMetricName, 1)
        Log.i(TAG, "Checking isKidsModeSupported from FreeTime")
        // The result comes straight from the FreeTime feature gate with no caching, so each call
        // queries it again.
        val isKidsModeSupported = ftFeatureGating.isFeatureEnabled()
        Log.i(TAG, "Result for isKidsModeSupported: [" + isKidsModeSupported + "]")
        return isKidsModeSupported
    }

    override fun isPinEnabled(): Boolean {
        metricsReporter.recordCounterMetric(CALL_AMAZON_PROFILE_MANAGER_DEF.mGroupId, CALL_AMAZON_PROFILE_MANAGER_DEF.mSchemaId, CALL_AMAZON_PROFILE_MANAGER_DEF.mMetricName, 1)
        Log.i(TAG, "Checking isPinEnabled from AmazonProfileManager")
        // Uses the constructor-injected profile manager, not the one getAmazonProfileManager
        // fetches, and counts the call under the profile-manager metric.
        val isPinEnabled = amazonProfileManager.isChildPINEnabled
        Log.i(TAG, "Result for isPinEnabled: [" + isPinEnabled + "]")
        return isPinEnabled
    }
}
