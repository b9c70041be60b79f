/*
 * Starts Prime Video playback by opening a deep link, and keeps the superclass's playback path as
 * a fallback. play builds a URI from fixed client fields plus the caller's optional values. It
 * launches the URI with an ACTION_VIEW intent from the application context when some activity
 * resolves it, and otherwise passes every original argument to PrimeVideoPlaybackDelegate.play.
 * The constructor hands its four dependencies straight to the superclass.
 */
package com.amazon.tv.launcher.content

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import androidx.core.content.ContextCompat
import com.amazon.firebatapi.playback.PrimeVideoPlayback
import com.amazon.tv.firetvdevicemetricslibrary.IMetricsReporter
import com.amazon.tv.launcher.ui.loading.AppTransitionManager
import com.amazon.tv.util.Utils
import com.amazon.weblab.mobile.metrics.ApplicationContextHolder
import java.util.concurrent.ExecutorService

class PrimeVideoDeeplinkingPlaybackDelegate(
    playback: PrimeVideoPlayback,
    executor: ExecutorService,
    metricsReporter: IMetricsReporter,
    appTransitionManager: AppTransitionManager
) : PrimeVideoPlaybackDelegate(playback, executor, metricsReporter, appTransitionManager) {

    override fun play(
        titleId: String,
        videoMaterialType: String,
        refMarker: String?,
        rentalStarted: Boolean,
        rentalConfirmation: String?,
        resumeTimeCode: Long?,
        launchTimeMillis: Long,
        profileId: String?,
        activityContext: Context?
    ) {
        val uri: Uri.Builder = Uri.parse(DEEPLINK_BASE).buildUpon()
            .appendQueryParameter(TITLE_ID_KEY, titleId)
            .appendQueryParameter(VIDEO_MATERIAL_TYPE_KEY, videoMaterialType)
            .appendQueryParameter(CLIENT_ID_KEY, CLIENT_ID)
            .appendQueryParameter(INTERACTION_SOURCE_KEY, LAUNCHER_INTERACTION_SOURCE)
            .appendQueryParameter(PLAYBACK_ACTION_START_TIME_MILLIS_KEY, launchTimeMillis.toString())
            .appendQueryParameter(PACKAGE_NAME_KEY, LAUNCHER_PACKAGE_NAME)

        if (refMarker != null) {
            uri.appendQueryParameter(REF_MARKER_KEY, refMarker)
        }

        if (profileId != null) {
            uri.appendQueryParameter(PROFILE_ID_KEY, profileId)
        }

        // A resume time of 0 is still non-null, so it is appended.
        if (resumeTimeCode != null) {
            uri.appendQueryParameter(RESUME_TIME_CODE_MILLIS_KEY, resumeTimeCode.toString())
        }

        // Both rental parameters are added together or not at all. rentalStarted true with a null
        // rentalConfirmation adds neither of them.
        if (rentalStarted && rentalConfirmation != null) {
            uri.appendQueryParameter(RENTAL_START_AGREEMENT_KEY, "true")
                .appendQueryParameter(RENTAL_CONFIRMATION_KEY, rentalConfirmation)
        }

        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, not from activityContext, which reaches only the fallback call.
        val intent = Intent(Intent.ACTION_VIEW).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setData(uri.build())
        val context: Context = ApplicationContextHolder.getApplicationContext()
        // Without MATCH_DEFAULT_ONLY, activities lacking the default category also count. A null
        // result means no activity matches the URI.
        if (context.packageManager.resolveActivity(intent, PackageManager.MATCH_ALL) != null) {
            ContextCompat.startActivity(context, intent, null)
        } else {
            Log.w(TAG, "No activity found to handle deeplink, fall back to PrimeVideoPlaybackDelegate")
            super.play(titleId, videoMaterialType, refMarker, rentalStarted, rentalConfirmation, resumeTimeCode, launchTimeMillis, profileId, activityContext)
        }
    }

    companion object {

        internal val TAG = Utils.safeTag(PrimeVideoDeeplinkingPlaybackDelegate::class.java.simpleName)

        const val CLIENT_ID = "YOUR_CLIENT_ID"

        const val CLIENT_ID_KEY = "clientId"

        const val DEEPLINK_BASE = "amzn://pvde/watch"

        const val TITLE_ID_KEY = "titleId"

        const val VIDEO_MATERIAL_TYPE_KEY = "type"

        const val PLAYBACK_ACTION_START_TIME_MILLIS_KEY = "playbackActionStartTimeMillis"

        const val REF_MARKER_KEY = "refMarker"

        const val PACKAGE_NAME_KEY = "packageName"

        const val INTERACTION_SOURCE_KEY = "interactionSource"

        const val LAUNCHER_INTERACTION_SOURCE = "Launcher"

        const val LAUNCHER_PACKAGE_NAME = "com.amazon.tv.launcher"

        const val PROFILE_ID_KEY = "profileId"

        const val RESUME_TIME_CODE_MILLIS_KEY = "resumeTimecodeMillis"

        const val RENTAL_START_AGREEMENT_KEY = "hasRentalStartAgreement"

        const val RENTAL_CONFIRMATION_KEY = "customerRentalStartAgreementAgent"
    }

}
