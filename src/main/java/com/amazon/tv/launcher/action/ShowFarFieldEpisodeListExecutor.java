/*
 * Opens the episode list screen for a TV season by sending an in-launcher navigation intent that
 * carries the season's media-browse ref. The content caching manager, when there is one, is told
 * about the transition before the intent is sent.
 */
package com.amazon.tv.launcher.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.content.ContentCachingManager;
import com.amazon.tv.mediabrowse.model.TvSeason;
import com.google.common.base.Preconditions;

public class ShowFarFieldEpisodeListExecutor implements IExecutor<TvSeason> {

    private final ContentCachingManager mContentCachingManager;

    public ShowFarFieldEpisodeListExecutor(ContentCachingManager contentCachingManager) {
        mContentCachingManager = contentCachingManager;
    }

    @Override
    public void execute(Context context, TvSeason data, IExecutorCallback callback,
                        @Nullable MetricObjectsMap metricObjectsMap, @Nullable BaseMetadata metadata) {
        Preconditions.checkNotNull(context, "The Activity context must not be null.");
        Preconditions.checkNotNull(data, "The TvSeason item must not be null.");

        // The manager is optional. When present, it is notified before startActivity, so the
        // transition is announced before the new screen is requested.
        if (mContentCachingManager != null) {
            mContentCachingManager.transitionWithinLauncher();
        }

        Intent intent = new Intent("amazon.intent.action.NAVIGATE_EPISODES_LIST");
        intent.addCategory("amazon.intent.category.LAUNCHER");
        intent.putExtra("com.amazon.tv.launcher.ui.extra.MEDIA_BROWSE_REF", data.getRef());

        // A non-activity context needs NEW_TASK to start an activity. setFlags overwrites nothing
        // here because the intent was just created.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // There is no resolution check, so if nothing handles the action, startActivity throws and
        // the callback is never reached.
        context.startActivity(intent);

        if (callback != null) {
            callback.onSuccess(data);
        }
    }
}
