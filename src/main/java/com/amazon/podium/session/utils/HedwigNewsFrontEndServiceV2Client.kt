package com.amazon.podium.session.utils

import android.content.Context
import com.amazon.hedwignewscifrontendservice.v2.api.HedwigNewsCIFrontEndServiceV2ClientImp
import com.amazon.podium.authentication.map.PodiumAuthenticatedHttpUrlConnectionFactory

/**
 * Singleton class to hold Hedwig News CI client and setup default values
 *
 */
object HedwigNewsFrontEndServiceV2Client {

    /**
     * A HEDWIG News CI Client, this client is thread safe
     */
    private val v2FrontEndClientImp = HedwigNewsCIFrontEndServiceV2ClientImp().apply {
            // The timeout and retry count are set once, when the object is first used, and every
            // caller shares them.
            requestTimeout = Constants.DOWNLOAD_TIMEOUT.toInt()
            this.setMaxRetry(3)
            this.endpoint = "https://api.example/2/"
    }

    /**
     * Method to acquire a thread safe instance of HedwigNewsServer API v2 to interact
     *
     * @return Client to query HedwigNewsServer
     */
    fun v2FrontEndClientImp(context: Context): HedwigNewsCIFrontEndServiceV2ClientImp{
        // Each call swaps the connection factory on the one shared client, so later requests use
        // whichever context was passed most recently.
        v2FrontEndClientImp.setHttpURLConnectionFactory(PodiumAuthenticatedHttpUrlConnectionFactory(context))
        return v2FrontEndClientImp
    }
}
