/*
 * Opens the launcher's details screen for a video item. Context and item must be non-null. When a
 * caching manager was injected, it is told of an in-launcher transition before the activity
 * starts. The optional callback hears of success only after startActivity returns.
 */
package com.amazon.tv.launcher.action;

import android.content.Context;

import com.amazon.tv.launcher.action.metadata.BaseMetadata;
import com.amazon.tv.launcher.content.ContentCachingManager;
import com.amazon.tv.launcher.util.Util;
import com.amazon.tv.mediabrowse.model.VideoItem;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

public final class VideoItemShowDetailsExecutor implements IExecutor<VideoItem> {
  private final ContentCachingManager mContentCachingManager;

  @Override
	public final void execute(Context context, VideoItem videoItem, IExecutorCallback callback, MetricObjectsMap map, BaseMetadata baseMetadata) {
    Preconditions.checkNotNull(context, "The Activity context must not be null.");
    Preconditions.checkNotNull(videoItem, "The VideoItem must not be null.");

    if (this.mContentCachingManager != null) {
      this.mContentCachingManager.transitionWithinLauncher();
    }
    // A missing map or clickstream context still opens the details page, with null passed in the
    // clickstream context's place.
    if ((map != null) && (map.getClickstreamContext() != null)) {
      context.startActivity(Util.createLauncherDetailsIntent(videoItem, map.getClickstreamContext(), null, null));
    } else {
      context.startActivity(Util.createLauncherDetailsIntent(videoItem, null, null, null));
    }
    if (callback != null) {
      callback.onSuccess(videoItem);
    }
  }
  
  @Inject
  public VideoItemShowDetailsExecutor(ContentCachingManager contentCachingManager) {
    this.mContentCachingManager = contentCachingManager;
  }
}
