/*
 * Declares navigation entry points for the channel manager and the station player.
 */
package com.amazon.tv.livetv.corev2.navigation;

public interface LiveTvLauncher {

    void openChannelManager();

    void openPlayer(long stationId, String stationGroupId);

}
