/*
 * Lazily builds one Dagger component and caches it in a process-wide object so that later callers
 * share it.
 */
package com.amazon.podium.player.dagger.injector

import android.content.Context
import com.amazon.podium.player.dagger.component.DaggerPlayerComponent
import com.amazon.podium.player.dagger.component.PlayerComponent
import com.amazon.podium.player.dagger.module.NetworkModule
import com.amazon.podium.player.dagger.module.PlaybackModule

internal object PlayerInjector {
    private var playerComponent: PlayerComponent? = null

    /**
     * The first caller must hand in a Context (the player does); until then there is no component.
     */
    @JvmStatic
    fun getComponent(context: Context? = null): PlayerComponent? {
        if (playerComponent == null) {
            // The component is built with the application context rather than the caller's
            // context, so it keeps no shorter-lived context. A null context returns null and
            // caches nothing, so a later call with a context can still build the component.
            val appContext = context?.applicationContext ?: return null
            playerComponent = DaggerPlayerComponent
                .builder()
                .networkModule(NetworkModule())
                .playbackModule(PlaybackModule(appContext))
                .build()
        }
        return playerComponent
    }
}
