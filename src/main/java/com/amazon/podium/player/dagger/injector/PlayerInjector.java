/*
 * Holds one process-wide PlayerComponent, built on first request with fresh network and playback
 * modules.
 */
package com.amazon.podium.player.dagger.injector;

import com.amazon.podium.player.dagger.component.DaggerPlayerComponent;
import com.amazon.podium.player.dagger.component.PlayerComponent;
import com.amazon.podium.player.dagger.module.NetworkModule;
import com.amazon.podium.player.dagger.module.PlaybackModule;

public final class PlayerInjector {

    public static final PlayerInjector INSTANCE = new PlayerInjector();

    /**
     * Static, so every caller, including the INSTANCE singleton, sees the same component once it
     * is built.
     */
    private static PlayerComponent playerComponent;

    private PlayerInjector() {}

    public final PlayerComponent getComponent() {
        // After the first build, later calls skip this branch and return the cached component
        // unchanged.
        if (playerComponent == null) {
            playerComponent = DaggerPlayerComponent.builder()
                    .networkModule(new NetworkModule())
                    .playbackModule(new PlaybackModule())
                    .build();
        }
        return playerComponent;
    }
}
