/*
 * Resolves the MAP account id to act for, then turns MAP's callback-based token request into a
 * suspend call that returns the OAuth token string. For a child profile, the account id is the one
 * mapped as primary user for profile 0; otherwise it is the current MAP account. If neither lookup
 * yields an id, a ProfilePickerOperationException is thrown. handleAuthTokenForDeviceAccount uses
 * a given id or resolves one, asks MAP for the token, and resumes with the token or an exception.
 * Along the way it records one counter metric per forced refresh, success or error.
 */
package com.amazon.ftv.profilepickersharedlib

import android.os.Bundle
import android.util.Log

import com.amazon.ftv.profilepickersharedlib.datasources.KidsDataSource
import com.amazon.ftv.profilepickersharedlib.domain.Error
import com.amazon.ftv.profilepickersharedlib.domain.ProfilePickerOperationException
import com.amazon.ftv.profilepickersharedlib.metrics.MinervaMetricsModule
import com.amazon.ftv.profilepickersharedlib.metrics.ProfilePickerMinervaMetrics
import com.amazon.identity.auth.device.api.Callback
import com.amazon.identity.auth.device.api.MAPAccountManager
import com.amazon.identity.auth.device.api.MultipleAccountManager
import com.amazon.identity.auth.device.api.MultipleAccountManager.PrimaryUserMappingType
import com.amazon.identity.auth.device.api.TokenKeys
import com.amazon.identity.auth.device.api.TokenManagement
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * [TokenManager] prepares a mapAccountManager ID and a valid OAuth token
 */
class TokenManager(
    private val mapAccountManager: MAPAccountManager,
    private val mapTokenManager: TokenManagement,
    private val multipleAccountManager: MultipleAccountManager,
    private val kidsDataSource: KidsDataSource,
    private val metricsReporter: MinervaMetricsModule,
) {

    /**
     * Each metric def supplies the group, schema and name passed to recordCounterMetric; this one
     * and the error def below are each counted once per matching token callback.
     */
    val GET_MAP_TOKEN_DEF: MetricDef = ProfilePickerMinervaMetrics.SettingsProfileMetrics.GET_MAP_TOKEN
    val GET_MAP_TOKEN_ERROR_DEF: MetricDef = ProfilePickerMinervaMetrics.SettingsProfileMetrics.GET_MAP_TOKEN_ERROR
    /**
     * Counted when a forced refresh is requested, before the token request is sent, so it counts
     * requests rather than outcomes.
     */
    private val FORCE_REFRESH_MAP_TOKEN_DEF: MetricDef = ProfilePickerMinervaMetrics.SettingsProfileMetrics.FORCE_REFRESH_MAP_TOKEN

    private fun getCurrentUserDirectedId(): String? {
        // A null result is only logged here; getDeviceAccountId decides what to do with it.
        val userId = mapAccountManager.account
        val status = if ( userId != null ) "[Successfully]" else "[Null]"
        Log.i(TAG, "Get CurrentUserDirectedId from MAP: $status")
        return userId
    }

    private fun getPrimaryUserDirectedId(): String? {
        // A null result from this primary-user lookup is returned to getDeviceAccountId, which
        // throws.
        val userId = multipleAccountManager.getAccountForMapping(
            PrimaryUserMappingType.createPrimaryMappingForProfile(0)
        )
        val status = if ( userId != null ) "[Successfully]" else "[Null]"
        Log.i(TAG, "Get PrimaryUserDirectedId from MAP: $status")
        return userId
    }

    internal fun getAuthTokenForAccount(
        accountId: String,
        forceRefresh: Boolean,
        callback: Callback,
    ) {
        // Passing null as the package gives the access-token key used for every request, and the
        // options bundle stays empty unless forceRefresh is set.
        val authTokenKey = TokenKeys.getAccessTokenKeyForPackage(null)
        val authTokenOptions = Bundle()
        if (forceRefresh) {
            metricsReporter.recordCounterMetric(FORCE_REFRESH_MAP_TOKEN_DEF.mGroupId, FORCE_REFRESH_MAP_TOKEN_DEF.mSchemaId, FORCE_REFRESH_MAP_TOKEN_DEF.mMetricName, 1)
            // Sets the force-refresh option under its full key name so getToken is asked for a
            // fresh OAuth token.
            authTokenOptions.putBoolean("com.amazon.identity.auth.device.api.TokenKeys.Options.ForceRefreshOAuthToken", true)
        }
        // The result arrives only through callback, so this method returns before the token is
        // known.
        mapTokenManager.getToken(accountId, authTokenKey, authTokenOptions, callback)
    }

    /**
     * Get the logged-in user's profile id for API calls.
     */
    fun getDeviceAccountId(): String {
        // Child profiles use the primary user's account
        val accountId = if (kidsDataSource.isCurrentAccountChild()) getPrimaryUserDirectedId() else getCurrentUserDirectedId()
        // Example: a child profile with no primary mapping gets null here and throws below instead
        // of falling back to the current account.
        if (accountId != null) {
            return accountId
        }

        /** If the profile Id is null, fail and let calling method handle the error. */
        Log.e(TAG, "Cannot find logged-in user ID")
        // The Error carries the general title and subtitle string resources for the caller to
        // show.
        throw ProfilePickerOperationException(
            message = "Cannot find logged-in user ID from MapAccountManager",
            error = Error(R.string.general_error_title, R.string.general_error_subtitle),
        )
    }

    /**
     * Calls TokenManager to handle the auth token of the deviceAccount
     */
    suspend fun handleAuthTokenForDeviceAccount(
        deviceAccountId: String?,
        forceRefreshToken: Boolean,
    ): String {
        // suspendCoroutine suspends until one of onError or onSuccess resumes the continuation.
        // Resuming twice throws IllegalStateException, and if neither callback fires the coroutine
        // stays suspended.
        return suspendCoroutine { continuation ->
            Log.i(TAG, "Get AuthToken from MAP")
            // A null deviceAccountId is resolved inside the block, so an exception from
            // getDeviceAccountId propagates out of suspendCoroutine to the caller.
            getAuthTokenForAccount(
                deviceAccountId ?: getDeviceAccountId(),
                forceRefreshToken,
                object : Callback {
                    override fun onError(bundle: Bundle) {
                        // Bundle.getString returns null when the key is absent, so the exception
                        // message may be null.
                        val error = bundle.getString("com.amazon.map.error.errorMessage")
                        metricsReporter.recordCounterMetric(GET_MAP_TOKEN_ERROR_DEF.mGroupId, GET_MAP_TOKEN_ERROR_DEF.mSchemaId, GET_MAP_TOKEN_ERROR_DEF.mMetricName, 1)
                        Log.e(TAG, "Get AuthToken from MAP with error. $error")
                        val exception = ProfilePickerOperationException(
                            message = error,
                            error = Error(R.string.general_error_title, R.string.general_error_subtitle)
                        )
                        continuation.resumeWithException(exception)
                    }

                    override fun onSuccess(bundle: Bundle) {
                        Log.i(TAG, "Get AuthToken from MAP successfully.")
                        metricsReporter.recordCounterMetric(GET_MAP_TOKEN_DEF.mGroupId, GET_MAP_TOKEN_DEF.mSchemaId, GET_MAP_TOKEN_DEF.mMetricName, 1)
                        // The token string is taken from the value_key entry and becomes the
                        // return value of the suspend call.
                        val token = bundle.getString("value_key")!!
                        continuation.resume(token)
                    }
                }
            )
        }
    }

    companion object {
        /**
         * Log tag shared by every message in this class, taken from its simple name.
         */
        internal val TAG = TokenManager::class.java.simpleName
    }
}
