/*
 * Picks the play executor for a video item. TV episodes get the lazily created
 * TvEpisodePlayExecutor, TV seasons get null, and any other type throws InvalidParameterException.
 * The Lazy lives in a static field, so the selector constructed most recently supplies the Lazy
 * used by every instance.
 */
package com.amazon.tv.launcher.action;

import com.amazon.tv.mediabrowse.model.TvEpisode;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.amazon.tv.mediabrowse.model.VideoItem;

import dagger.Lazy;

import java.security.InvalidParameterException;

import javax.inject.Inject;

public class VideoItemPlayExecutorSelector extends BaseExecutorSelector {
    private static Lazy<TvEpisodePlayExecutor> sTvEpisodePlayExecutor;

    @Inject
    public VideoItemPlayExecutorSelector(Lazy<TvEpisodePlayExecutor> tvEpisodePlayExecutor) {
        sTvEpisodePlayExecutor  = tvEpisodePlayExecutor;
    }

    @Override
    public IExecutor getExecutor(Object object) {
        // The cast comes first, so an argument that is not a VideoItem throws ClassCastException.
        // A null argument passes the cast, fails both instanceof checks and throws
        // NullPointerException at getClass.
        VideoItem videoItem = (VideoItem) object;

        if (videoItem instanceof TvEpisode) {
            return sTvEpisodePlayExecutor.get();
        } else if (videoItem instanceof TvSeason) {
            // Callers must handle a null executor for seasons.
            return null;
        } else {
            throw new InvalidParameterException("Invalid object type: " + object.getClass().getSimpleName());
        }
    }
}
