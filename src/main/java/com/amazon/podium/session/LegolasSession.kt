package com.amazon.podium.session

import android.util.Log

import com.amazon.hedwignewscifrontendservice.v2.CreateNewsSessionRequest
import com.amazon.hedwignewscifrontendservice.v2.CreateNewsSessionResponse
import com.amazon.hedwignewscifrontendservice.v2.api.HedwigNewsCIFrontEndServiceV2ClientImp
import com.amazon.podium.session.utils.MinervaHelper

import java.net.UnknownHostException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

/**
 * Creates the remote news session as soon as it is constructed. The network call runs on the given
 * executor, so the constructor returns before the call completes.
 */
class LegolasSession(private val frontEndClientImp: HedwigNewsCIFrontEndServiceV2ClientImp,
                     private val sessionCreationExecutorService: ExecutorService,
                     private val sessionId: String,
                     private val experienceId: String,
                     private val adsId : String,
                     private val isAdTargeting : Boolean,
                     private val triggerType: String?,
                     private val utteranceId: String?) {
    @Volatile
    private var initialized: Boolean = false
    @Volatile
    private var stopped: Boolean = false
    @Volatile
    var authToken: String? = null
        private set
    /**
     * Handle to the submitted creation task, kept so stop() can cancel it.
     */
    private var legolasSessionUpdate: Future<*>? = null

    companion object {
        /**
         * Shares the "[EdsAdsPodiumSessionManager]" prefix with the other session classes' tags,
         * so their logs can be filtered together.
         */
        private val TAG = "[EdsAdsPodiumSessionManager]: ${LegolasSession::class.simpleName}"
    }

    init {
        // Submitted from init, so each instance schedules exactly one createSession() call.
        this.legolasSessionUpdate = sessionCreationExecutorService.submit(Runnable {
            createSession(sessionId, experienceId, adsId, isAdTargeting, frontEndClientImp, triggerType, utteranceId)
        })
    }

    /**
     * The function calls Legolas's createNewsSession API with @param as request param.
     */
    private fun createSession(
        sessionId: String,
        experienceId: String,
        adsId: String,
        isAdTargeting: Boolean,
        frontEndClientImp: HedwigNewsCIFrontEndServiceV2ClientImp,
        triggerType: String?,
        utteranceId: String?

    ) {
        Log.d(TAG, "Start createSession()")
        val createNewsSessionRequest = CreateNewsSessionRequest().apply {
            setSessionId(sessionId)
            setExperienceId(experienceId)
            setAdsId(adsId)
            setAdTargeting(isAdTargeting)
            setTriggerType(triggerType)
            setUtteranceId(utteranceId)
        }
        // Latency covers the createNewsSession call and the handling of its response, but not the
        // building of the request.
        val startTime = System.currentTimeMillis()
        try {
            val createNewsSessionResponse : CreateNewsSessionResponse = frontEndClientImp.createNewsSession(createNewsSessionRequest)
                // authToken and initialized are set only when the call returns and stop() has not
                // been called. On any exception they keep their previous values.
                synchronized(this) {
                    if (!stopped) {
                        this.authToken = createNewsSessionResponse.authToken
                        this.initialized = true
                    }
                }
                Log.d(TAG, "Successful createSession().")

            recordCreateNewsSessionOperationMetrics(System.currentTimeMillis() - startTime, 200)
        }
        catch (exception: UnknownHostException) {
            // An unresolvable host is reported as 400. This catch has to stay ahead of the generic
            // Exception catch, which would otherwise take it.
            recordCreateNewsSessionOperationMetrics(System.currentTimeMillis() - startTime, 400)
        } catch (exception: Exception) {
            // Any other failure from the client call is reported as 500.
            recordCreateNewsSessionOperationMetrics(System.currentTimeMillis() - startTime, 500)
        }
    }

    /**
     * This method publishes the metric event of createNewsSessionOperation.
     */
    private fun recordCreateNewsSessionOperationMetrics(latency: Long, responseCode: Long) {
        val metricEvent = MinervaHelper.createMetricEvent(
            "CREATE_NEWS_SESSION_METRIC",
            latency,
            responseCode,
            experienceId
        )
        MinervaHelper.record(metricEvent)

        Log.d(TAG, "Recorded Minerva metrics for createNewsSessionOperation API with response code = $responseCode and latency = $latency")
    }

    /**
     * Resets the instance variables of the class and stops only those operations
     * in the background which are scheduled for this session instance.
     */
    fun stop(){
        synchronized(this) {
            stopped = true
            initialized = false
            authToken = null
        }

        //Stop any scheduled async task related to Legolas operations
        //This will not stop tasks if they are currently running.

        //This is useful in cases like back to back session creation where
        //older tasks in background thread should be first stopped so aren't blocked by
        //running multiple threads parallely.
        legolasSessionUpdate?.cancel(true)
    }
}
