/*
 * Holds at most one active Session with its LegolasSession; startSession creates both and
 * stopSession ends both. Each start and end is reported to PodiumEngagementClient. The id and
 * token getters return null unless a session is active, and the timer and counter methods do
 * nothing or return null once stopSession has cleared the session. Both recording helpers read ids
 * through these getters, so they must run while the session is still marked active.
 */
package com.amazon.podium.session

import android.content.Context
import android.util.Log

import com.amazon.hedwignewscifrontendservice.v2.api.HedwigNewsCIFrontEndServiceV2ClientImp
import com.amazon.podium.engagement.provider.PodiumEngagementClient
import com.amazon.podium.engagement.schema.AppInteractionEvent
import com.amazon.podium.engagement.schema.SessionEvent
import com.amazon.podium.session.utils.AppExecutors
import com.amazon.podium.session.utils.HedwigNewsFrontEndServiceV2Client
import com.amazon.podium.session.utils.MinervaHelper

import java.util.Locale
import java.util.concurrent.ExecutorService

class SessionManager (private val context: Context,
                      private val podiumEngagementClient: PodiumEngagementClient) {
    private var session: Session? = null
    private var legolasSession: LegolasSession? = null
    private var isActiveSession = false
    private val frontEndClientImp: HedwigNewsCIFrontEndServiceV2ClientImp
    private val appExecutors: ExecutorService
    /**
     * The client and executor are made once per manager and shared by every LegolasSession it
     * creates; MinervaHelper is set up here before any LegolasSession records metrics.
     */
    init {
        frontEndClientImp = HedwigNewsFrontEndServiceV2Client.v2FrontEndClientImp(context)
        appExecutors = AppExecutors.sessionCreationExecutor()
        MinervaHelper.initialize(context)
    }

    companion object {
        private val TAG = "[EdsAdsPodiumSessionManager]: ${SessionManager::class.simpleName}"
    }

    /**
     * After stopSession, the flag is false and the session is null, so either check alone would
     * also report no session.
     */
    private fun hasActiveSession() : Boolean{
        return isActiveSession && session != null
    }

    /**
     * A null duration stays null; a Long above Int range does not survive toInt() unchanged.
     */
    private fun recordSessionDuration(duration: Long?){
        val appInteractionEvent = AppInteractionEvent(
                        AppInteractionEvent.EventName.SESSION_END,
                        sessionId = getSessionId().toString(),
                        durationInMs = duration?.toInt(),
                        experienceId = getExperienceId()
        )

        podiumEngagementClient.recordAppInteractions(appInteractionEvent)
        Log.d(
            TAG,
            "Recording SESSION_END for sessionId: ${getSessionId()} with session duration: ${duration}"
        )
    }

    private fun recordSessionEvent(
        homeLockScren: String?,
        triggerType: String?,
        source: String?,
        utteranceId: String?
    ) {
        val sessionEvent = SessionEvent (
            sessionId = getSessionId().toString(),
            locale = Locale.getDefault().toLanguageTag(),
            uiType = homeLockScren,
            experienceId = getExperienceId(),
            ingressType = source,
            triggerType = triggerType,
            utteranceId = utteranceId
        )

        podiumEngagementClient.recordSession(sessionEvent)
        Log.d(
            TAG,
            "Recording SessionEvent for sessionId: ${getSessionId()}"
        )
    }

    fun getExperienceId() : String? {
        if (!hasActiveSession()) {
            Log.d(TAG, "getExperienceId called when session is not active.")
            return null
        }
        return session?.experienceId
    }

    fun getSessionId() : String? {
        if(!hasActiveSession()) {
            Log.d(TAG, "getSessionId called when session is not active.")
            return null
        }
        return session?.sessionId
    }

    /**
     * Null until the background create call on the LegolasSession returns, and null again after
     * that session is stopped.
     */
    fun getAuthToken() : String? {
        return if (hasActiveSession()) legolasSession?.authToken else null
    }

    /**
     * Calls made when there is no session are silently skipped by the safe call.
     */
    fun startContentWatchedTimers() {
        session?.startContentWatchedTimers()
    }

    fun stopCurrentContentWatchedTimer() : Long? = session?.stopCurrentContentWatchedTimer()

    fun getCurrentContentWatchedTimeInMs() : Long? = session?.getCurrentContentWatchedTimeInMs()

    fun pauseVideoWatchTimeSinceLastAdTimer() {
        session?.pauseVideoWatchTimeSinceLastAdTimer()
    }

    fun getVideoWatchTimeSinceLastAdInMs() : Long? = session?.getVideoWatchTimeSinceLastAdInMs()

    fun getNoOfVideosWatchedSinceLastAd() : Long? = session?.noOfVideosWatchedSinceLastAd

    fun incrementNoOfVideosWatchedSinceLastAd() {
        session?.incrementNoOfVideosWatchedSinceLastAd()
    }

    fun resetVideosCountAndTimer() {
        session?.resetVideosCountAndTimer()
    }

    fun startSession(
        experienceId: String,
        adsId: String,
        isAdTargeting: Boolean,
        homeLockScreen: String,
        triggerType: String?,
        source: String?,
        utteranceId: String?
    ) {
        // A second call while active is logged and ignored, so the first session, its id and its
        // pending token are kept.
        if (!hasActiveSession()) {
            session = Session(experienceId)
            // The session was assigned on the line above; the LegolasSession constructor only
            // submits the create call to the executor, so this returns at once.
            legolasSession = LegolasSession(frontEndClientImp, appExecutors, session!!.sessionId, experienceId, adsId, isAdTargeting, triggerType, utteranceId)
            // Must come before recordSessionEvent, because getSessionId and getExperienceId return
            // null until the flag is set.
            isActiveSession = true
            session?.let { Log.d(TAG, "Started Session ${it.sessionId}") }
            recordSessionEvent(homeLockScreen, triggerType, source, utteranceId)
        } else {
            Log.w(TAG, "startSession() called twice.")
        }
    }

    /* Stop the current session by marking isActiveSession to false,
    * assigning the session variable to null and stopping the legolasSession.
    */
    fun stopSession() {
        if (hasActiveSession()) {
            // Session.stop() stops all three timers and returns the total session length in ms.
            val activeSessionDuration = session?.stop()
            recordSessionDuration(activeSessionDuration)

            Log.d(TAG, "Stopped Session ${session?.sessionId}")

            // The session is cleared only after the SESSION_END event is recorded, since that
            // event reads the id through the getters.
            isActiveSession = false
            session = null
            // Clears the token and cancels the create task if it has not started yet.
            legolasSession?.stop()
        }
    }
}
