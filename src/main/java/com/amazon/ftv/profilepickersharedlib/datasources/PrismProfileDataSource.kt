/*
 * Turns the Prism profile service into a ProfileDataSource. getEnrolledProfiles builds an
 * AuthProof from the device account and its token, sends an async list request through
 * ProfileManager, and suspends until the callback resumes it. Prism profiles and avatars are
 * mapped into domain Profile and Avatar objects. Prism failures become
 * ProfilePickerOperationException, with a code chosen by PrismErrorCodeMapper. Metrics are
 * recorded at three points: an attempt counter before the request, a success or error counter in
 * the callback, and an elapsed time in a finally block.
 */
package com.amazon.ftv.profilepickersharedlib.datasources

import android.net.Uri
import android.util.Log

import com.amazon.ftv.profilepickersharedlib.TokenManager
import com.amazon.ftv.profilepickersharedlib.domain.Avatar
import com.amazon.ftv.profilepickersharedlib.domain.BirthDate
import com.amazon.ftv.profilepickersharedlib.domain.Profile
import com.amazon.ftv.profilepickersharedlib.domain.ProfilePickerOperationException
import com.amazon.ftv.profilepickersharedlib.domain.toBirthDate
import com.amazon.ftv.profilepickersharedlib.domain.toCalendar
import com.amazon.ftv.profilepickersharedlib.metrics.MinervaMetricsModule
import com.amazon.ftv.profilepickersharedlib.metrics.ProfilePickerMinervaMetrics
import com.amazon.ftv.profilepickersharedlib.utils.TimeUtils
import com.amazon.prism.management.ProfileManager
import com.amazon.prism.management.callback.ProfileOperationCallback
import com.amazon.prism.management.data.AbstractAvatar
import com.amazon.prism.management.data.AbstractProfile
import com.amazon.prism.management.data.ProfileSuggestion
import com.amazon.prism.management.exceptions.ProfileOperationException
import com.amazon.prism.management.requests.AuthProof
import com.amazon.prism.management.requests.ListEnrolledProfilesRequest
import com.amazon.prism.management.requests.RequestContext
import com.amazon.prism.management.responses.ListEnrolledProfilesResponse

import java.util.UUID

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import org.json.JSONObject

/**
 * ProfileDataSource backed by Prism. ProfileManager does every remote operation shown here,
 * TokenManager supplies the account id and access token, and MinervaMetricsModule receives all
 * counters and timings.
 */
class PrismProfileDataSource(
    private val profileManager: ProfileManager,
    private val tokenManager: TokenManager,
    private val prismErrorCodeMapper: PrismErrorCodeMapper,
    private val metricsReporter: MinervaMetricsModule,
) : ProfileDataSource {
    
    companion object {
        private val TAG = PrismProfileDataSource::class.java.simpleName
        private val PROFILE_SUGGESTION_FILTER = emptyList<String>()
    }
    
    /**
     * Metric definitions used by the reporting calls. Each one supplies the group id, schema id
     * and metric name passed to metricsReporter, and time definitions also supply a source name.
     */
    private val CALL_PRISM_DEF = ProfilePickerMinervaMetrics.ProfilePickerCallMetrics.CALL_PRISM
    
    private val GET_PROFILE_TIME_DEF = ProfilePickerMinervaMetrics.ProfilePickerProfileMetrics.GET_PROFILE_TIME
    
    /**
     * Counted once for each successful enrolled-profiles callback, before its profiles are mapped.
     */
    val GET_PROFILE_DEF = ProfilePickerMinervaMetrics.ProfilePickerProfileMetrics.GET_PROFILE
    
    /**
     * Counted once for each failed enrolled-profiles callback.
     */
    val GET_PROFILE_ERROR_DEF = ProfilePickerMinervaMetrics.ProfilePickerProfileMetrics.GET_PROFILE_ERROR
    
    private val CREATE_PROFILE_DEF = ProfilePickerMinervaMetrics.CreateProfileMetrics.CREATE_PROFILE
    
    private val CREATE_PROFILE_ERROR_DEF = ProfilePickerMinervaMetrics.CreateProfileMetrics.CREATE_PROFILE_ERROR
    
    private val CREATE_PROFILE_TIME_DEF = ProfilePickerMinervaMetrics.CreateProfileMetrics.CREATE_PROFILE_TIME
    
    private val UPDATE_PROFILE_DEF = ProfilePickerMinervaMetrics.CreateProfileMetrics.UPDATE_PROFILE
    
    private val UPDATE_PROFILE_ERROR_DEF = ProfilePickerMinervaMetrics.CreateProfileMetrics.UPDATE_PROFILE_ERROR
    
    private val UPDATE_PROFILE_TIME_DEF = ProfilePickerMinervaMetrics.CreateProfileMetrics.UPDATE_PROFILE_TIME
    
    private val REMOVE_PROFILE_DEF = ProfilePickerMinervaMetrics.CreateProfileMetrics.REMOVE_PROFILE
    
    private val REMOVE_PROFILE_ERROR_DEF = ProfilePickerMinervaMetrics.CreateProfileMetrics.REMOVE_PROFILE_ERROR
    
    private val REMOVE_PROFILE_TIME_DEF = ProfilePickerMinervaMetrics.CreateProfileMetrics.REMOVE_PROFILE_TIME
    
    private val IMPORT_PROFILE_DEF = ProfilePickerMinervaMetrics.CreateProfileMetrics.IMPORT_PROFILE
    
    private val IMPORT_PROFILE_ERROR_DEF = ProfilePickerMinervaMetrics.CreateProfileMetrics.IMPORT_PROFILE_ERROR
    
    private val IMPORT_PROFILE_TIME_DEF = ProfilePickerMinervaMetrics.CreateProfileMetrics.IMPORT_PROFILE_TIME
    
    private val GET_SUGGESTED_PROFILE_DEF = ProfilePickerMinervaMetrics.ProfilePickerProfileMetrics.GET_SUGGESTED_PROFILE
    
    private val GET_SUGGESTED_PROFILE_ERROR_DEF =
            ProfilePickerMinervaMetrics.ProfilePickerProfileMetrics.GET_SUGGESTED_PROFILE_ERROR
    
    private val GET_SUGGESTED_PROFILE_TIME_DEF =
            ProfilePickerMinervaMetrics.ProfilePickerProfileMetrics.GET_SUGGESTED_PROFILE_TIME
    
    private val GET_PROFILE_DETAIL_DEF = ProfilePickerMinervaMetrics.ProfilePickerProfileMetrics.GET_PROFILE_DETAIL
    
    private val GET_PROFILE_DETAIL_ERROR_DEF =
            ProfilePickerMinervaMetrics.ProfilePickerProfileMetrics.GET_PROFILE_DETAIL_ERROR
    
    private val GET_PROFILE_DETAIL_TIME_DEF = ProfilePickerMinervaMetrics.ProfilePickerProfileMetrics.GET_PROFILE_DETAIL_TIME
    
    private val GET_ADULT_AVATARS_DEF = ProfilePickerMinervaMetrics.ProfilePickerAvatarMetrics.GET_ADULT_AVATARS
    
    private val GET_ADULT_AVATARS_ERROR_DEF = ProfilePickerMinervaMetrics.ProfilePickerAvatarMetrics.GET_ADULT_AVATARS_ERROR
    
    private val GET_ADULT_AVATARS_TIME_DEF = ProfilePickerMinervaMetrics.ProfilePickerAvatarMetrics.GET_ADULT_AVATARS_TIME
    
    private val GET_KID_AVATARS_DEF = ProfilePickerMinervaMetrics.ProfilePickerAvatarMetrics.GET_KID_AVATARS
    
    private val GET_KID_AVATARS_ERROR_DEF = ProfilePickerMinervaMetrics.ProfilePickerAvatarMetrics.GET_KID_AVATARS_ERROR
    
    private val GET_KID_AVATARS_TIME_DEF = ProfilePickerMinervaMetrics.ProfilePickerAvatarMetrics.GET_KID_AVATARS_TIME
    
    /**
     * A fresh random UUID string for each request. It is sent in the RequestContext and repeated
     * in the callback log lines, so the logs of one request can be matched.
     */
    private fun generateRequestId() = UUID.randomUUID().toString()
    
    /**
     * A null attribute gives a null birth date. A non-null value is parsed as a JSON object, so
     * malformed text throws JSONException to the caller.
     */
    private fun parseBirthDate(birthDate: String?): BirthDate? =
            birthDate?.let {
                JSONObject(it).toBirthDate()
            }
    
    /**
     * Uses the "ROUND" image variant. If Prism returns no URL for it, the domain avatar gets a
     * null Uri instead of failing.
     */
    private fun AbstractAvatar.toDomainModel() = Avatar(id, getUrl("ROUND")?.let { Uri.parse(it) })
    
    /**
     * The pickable flag is inverted and passed into two consecutive Profile arguments. For
     * example, a ProfileSuggestion with isPickable false gives true, true, while an enrolled
     * AbstractProfile gives false, false. The dateOfBirth custom attribute is cast to String?, so
     * a non-string value there throws ClassCastException. A missing key yields a null Calendar.
     */
    private fun AbstractProfile.toDomainModel(): Profile {
        // Only profile suggestions can be unpickable; other profiles are always pickable
        val pickable = if (this is ProfileSuggestion) this.isPickable else true
        return Profile(
                id,
                name,
                avatar.toDomainModel(),
                parseBirthDate(customAttributes["dateOfBirth"] as String?)?.toCalendar(),
                isChild,
                isForeign,
                isDefaultProfile,
                !pickable,
                !pickable,
        )
    }
    
    /**
     * Passes the operation type to the mapper, so the same Prism subErrorCode can map to a
     * different domain code per operation. The raw message, errorCode and subErrorCode are kept as
     * well.
     */
    private fun ProfileOperationException.toDomainModel(operationType: ProfileDataSource.OperationType) =
            ProfilePickerOperationException(
            message,
            errorCode,
            subErrorCode,
            prismErrorCodeMapper.map(subErrorCode, operationType),
        )
    
    /**
     * Builds the credentials for a Prism request. forceRefresh is passed through to the token
     * lookup.
     */
    private suspend fun getAuthProof(forceRefresh: Boolean): AuthProof {
        // Read outside the try, so a failure here propagates to the caller, unlike a token
        // failure.
        val customerDirectedId = tokenManager.getDeviceAccountId()
        // Any exception while getting the token is swallowed, and the request goes out with an
        // empty access token. Prism then decides how to answer.
        val authToken =
                try {
            tokenManager.handleAuthTokenForDeviceAccount(customerDirectedId, forceRefresh)
                } catch (e: Exception) {
                    ""
                }
        return AuthProof.builder()
        .customerDirectedId(customerDirectedId)
        .accessToken(authToken)
        .build()
    }
    
    /**
     * Order of steps: count the attempt, start the timer, get credentials, send the request, wait
     * for one callback, then record the elapsed time. Returns the mapped profiles or throws the
     * mapped Prism error.
     */
    override suspend fun getEnrolledProfiles(forceRefresh: Boolean): List<Profile> {
        Log.i(TAG, "Getting Enrolled Profiles from Prism")
        // Recorded before any work, so attempts that fail during auth are still counted.
        metricsReporter.recordCounterMetric(
            CALL_PRISM_DEF.mGroupId,
            CALL_PRISM_DEF.mSchemaId,
            CALL_PRISM_DEF.mMetricName,
            1L,
        )
        // Captured before the try, so the recorded time covers both token retrieval and the Prism
        // round trip.
        val startTime = TimeUtils.currentTime
        try {
            val authProof = getAuthProof(forceRefresh)
            val requestId = generateRequestId()
            // Suspends until the callback resumes the continuation. Exactly one resume must
            // happen, because a second one throws IllegalStateException.
            return suspendCoroutine { continuation ->
                val listEnrolledProfilesRequest = ListEnrolledProfilesRequest.builder()
                .proof(authProof)
                .context(RequestContext.builder().requestId(requestId).build())
                .programName("PCA_FIRE_TV")
                .build()
                // Returns at once. The result arrives later through one of the two callback
                // methods below.
                profileManager.listEnrolledProfilesAsync(
                listEnrolledProfilesRequest,
                object : ProfileOperationCallback {
                    override fun onFailure(error: ProfileOperationException) {
                        Log.e(TAG, "RequestId: $requestId, Failed to get Enrolled Profiles!")
                        // Converted with the GET_ENROLLED_PROFILES operation type, so the mapper
                        // picks codes for this operation.
                        val ex =
                                error.toDomainModel(
                                operationType = ProfileDataSource.OperationType.GET_ENROLLED_PROFILES,
                            )
                        metricsReporter.recordCounterMetric(
                            GET_PROFILE_ERROR_DEF.mGroupId,
                            GET_PROFILE_ERROR_DEF.mSchemaId,
                            GET_PROFILE_ERROR_DEF.mMetricName,
                            1L,
                        )
                        // Resumes the suspended caller with the error, so getEnrolledProfiles
                        // throws ProfilePickerOperationException.
                        continuation.resumeWithException(ex)
                    }
                    override fun onSuccess(result: ListEnrolledProfilesResponse) {
                        Log.i(
                                TAG,
                                "RequestId: $requestId, Got [${result.enrolledProfiles.size}] Enrolled Profiles successfully",
                            )
                        metricsReporter.recordCounterMetric(
                            GET_PROFILE_DEF.mGroupId,
                            GET_PROFILE_DEF.mSchemaId,
                            GET_PROFILE_DEF.mMetricName,
                            1L,
                        )
                        // The mapping is wrapped in runCatching. Otherwise a bad birth date or
                        // attribute would throw on the callback thread and leave the coroutine
                        // suspended forever. One bad profile fails the whole list.
                        val enrolledProfiles =
                                runCatching {
                                    result.enrolledProfiles.map { profile ->
                                        profile.toDomainModel()
                                    }
                                }
                        // Delivers either the mapped list or the mapping exception to the caller.
                        continuation.resumeWith(enrolledProfiles)
                    }
                },
            )
            }
        } finally {
            // Runs after success, failure or an auth exception, so every attempt gets a time
            // metric. The elapsed value is converted to Double for the reporter.
            val time = TimeUtils.getElapsedTime(startTime)
            metricsReporter.recordTimeMetric(
                GET_PROFILE_TIME_DEF.mGroupId,
                GET_PROFILE_TIME_DEF.mSchemaId,
                GET_PROFILE_TIME_DEF.mMetricName,
                GET_PROFILE_TIME_DEF.mSourceName,
                time.toDouble()
            )
        }
    }
}
