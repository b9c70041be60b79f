/*
 * Holds the activity, video item, action handler and the metric and page details of one user
 * action on a video in final fields, so they travel together as a single object. Every field is
 * set by the constructor and is only read through getters, with no checks on null.
 */
package com.amazon.tv.launcher.content;

import android.app.Activity;

import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.mediabrowse.model.VideoItem;

/**
 * Contains all the required information to execute common actions on a VideoItem.
 */
public class VideoActionContext {
  /** Where on the UI the user found the content; handed on to the app that plays it. */
  public enum ContentDiscoveryType {
    /**
     * Each constant carries a lowercase string that getName() returns, which differs from name(),
     * which gives the uppercase constant.
     */
    UNKNOWN("unknown"), BROWSE("browse"), SEARCH("search"), PLAYER("player"), DEBUG("debug");

    private final String mName;

    ContentDiscoveryType(String name) {
      mName = name;
    }

    public String getName() {
      return mName;
    }
  }

  private final Activity mActivity;
  private final VideoItem mItem;
  private final IUserVideoActionHandler mHandler;

  /**
   * The metric location, ref marker and page types are stored as given, so any of them may be null
   * if a caller passes null.
   */
  private final LauncherMetrics.MetricLocation mPlaybackLocation;
  private final String mRefMarker;
  private final String mPageType;
  private final String mSubPageType;
  private final ContentDiscoveryType mContentDiscoveryType;

  public VideoActionContext(Activity activity, VideoItem item, IUserVideoActionHandler handler,
      LauncherMetrics.MetricLocation location, String refMarker, String pageType) {
    // The short form leaves the sub-page type null and the discovery type UNKNOWN, so readers of
    // getSubPageType must allow for null.
    this(activity, item, handler, location, refMarker, pageType, null, ContentDiscoveryType.UNKNOWN);
  }

  public VideoActionContext(Activity activity, VideoItem item, IUserVideoActionHandler handler,
      LauncherMetrics.MetricLocation location, String refMarker, String pageType, String subPageType,
      ContentDiscoveryType contentDiscoveryType) {
    mActivity = activity;
    mItem = item;
    mHandler = handler;
    mPlaybackLocation = location;
    mRefMarker = refMarker;
    mPageType = pageType;
    mSubPageType = subPageType;
    mContentDiscoveryType = contentDiscoveryType;
  }

  public Activity getActivity() {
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

  public String getSubPageType() {
    return mSubPageType;
  }

  public ContentDiscoveryType getContentDiscoveryType() {
    return mContentDiscoveryType;
  }
}
