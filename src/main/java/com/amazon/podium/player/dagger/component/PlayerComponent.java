/*
 * Names the three types whose fields the component can fill; each inject method changes the passed
 * object in place and returns nothing.
 */
package com.amazon.podium.player.dagger.component;

import com.amazon.podium.player.custom.EdsAdsPodiumPlayer;
import com.amazon.podium.player.legolas.ad.LegolasAdApiClient;
import com.amazon.podium.player.legolas.content.LegolasPlaybackContentApiClient;

public interface PlayerComponent {

    void inject(final EdsAdsPodiumPlayer player);

    void inject(final LegolasAdApiClient legolasAdApiClient);

    void inject(final LegolasPlaybackContentApiClient legolasPlaybackContentApiClient);
}
