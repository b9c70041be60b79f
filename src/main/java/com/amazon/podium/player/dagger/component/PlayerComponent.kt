/*
 * Dagger component built from NetworkModule and PlaybackModule that field-injects the player and
 * both Legolas API clients.
 */
package com.amazon.podium.player.dagger.component

import com.amazon.podium.player.custom.EdsAdsPodiumPlayer
import com.amazon.podium.player.dagger.module.NetworkModule
import com.amazon.podium.player.dagger.module.PlaybackModule
import com.amazon.podium.player.legolas.ad.LegolasAdApiClient
import com.amazon.podium.player.legolas.content.LegolasPlaybackContentApiClient
import dagger.Component
import javax.inject.Singleton

/**
 * Singleton-scoped bindings are created once per component instance, so sharing them relies on
 * callers reusing one component.
 */
@Singleton
@Component(modules = [NetworkModule::class, PlaybackModule::class])
interface PlayerComponent {

    fun inject(edsAdsPodiumPlayer: EdsAdsPodiumPlayer)

    fun inject(legolasAdApiClient: LegolasAdApiClient)

    fun inject(legolasPlaybackAdApiClient: LegolasPlaybackContentApiClient)
}
