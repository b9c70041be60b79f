package com.amazon.podium.player.dagger.injector

import com.amazon.podium.player.dagger.component.DaggerPlayerComponent
import com.amazon.podium.player.dagger.component.PlayerComponent
import com.amazon.podium.player.dagger.module.NetworkModule
import com.amazon.podium.player.dagger.module.PlaybackModule

internal object PlayerInjector {
    private var playerComponent: PlayerComponent? = null

    @JvmStatic
    fun getComponent(): PlayerComponent? {
        if (playerComponent == null) {
            playerComponent = DaggerPlayerComponent
                .builder()
                .networkModule(NetworkModule())
                .playbackModule(PlaybackModule())
                .build()
        }
        return playerComponent
    }
}
