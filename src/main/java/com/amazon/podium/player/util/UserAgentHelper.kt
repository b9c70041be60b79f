/*
 * Appends the app name/version and a fixed player-library tag to the system agent.
 */
package com.amazon.podium.player.util

object UserAgentHelper {

    fun getUserAgent(appName: String, appVersion: String): String{

        return System.getProperty("http.agent") + " " + appName + "/" + appVersion + " ExoPlayerLib/2.8.4"
    }
}
