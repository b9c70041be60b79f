/*
 * Contract for items tracked as recent: last access time, identifier, offline availability, and
 * comparison.
 */
package com.amazon.tv.launcher;

import com.amazon.tv.launcher.ui.cmsmodel.RecentItemId;

import java.util.Date;

public interface Recentable extends Comparable {
    Date getLastAccessed();
    RecentItemId getRecentItemId();
    boolean availableOffline();
}
