package com.amazon.tv.launcher.content;

import com.amazon.tv.activity.ActivityBase;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.mediabrowse.model.VideoItem;

/**
 * Contains all the required information to execute common actions on a VideoItem.
 */
public class VideoActionContext {
  private final ActivityBase mActivity;
  private final VideoItem mItem;
  private final IUserVideoActionHandler mHandler;

  private final LauncherMetrics.MetricLocation mPlaybackLocation;
  private final String mRefMarker;
  private final String mPageType;

  /**
   * Values are stored as given, with no null checks. Each getter returns the same reference it was
   * given.
   */
  public VideoActionContext(ActivityBase activity, VideoItem item, IUserVideoActionHandler handler,
      LauncherMetrics.MetricLocation location, String refMarker, String pageType) {
    mActivity = activity;
    mItem = item;
    mHandler = handler;
    mPlaybackLocation = location;
    mRefMarker = refMarker;
    mPageType = pageType;
  }

  public ActivityBase getActivity() {
    return mActivity;
  }

  public VideoItem getItem() {
    return mItem;
  }

  public IUserVideoActionHandler getHandler() {
    return mHandler;
  }

  public LauncherMetrics.MetricLocation getPlaybackLocation() {
    return mPlaybackLocation;
  }

  public String getRefMarker() {
    return mRefMarker;
  }

  public String getPageType() {
    return mPageType;
  }
}
