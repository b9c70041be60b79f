/*
 * Callback for the end of playback, reporting the item, the position reached and which content
 * type ended.
 */
package com.amazon.podium.player;

import com.amazon.podium.player.model.PlaybackContentType;
import com.amazon.podium.player.model.PlaybackItem;

public interface IPlaybackEventListener {

    void onPlaybackEnded(final PlaybackItem playbackItem,
                         final long position,
                         final PlaybackContentType endedPlaybackType);

}
