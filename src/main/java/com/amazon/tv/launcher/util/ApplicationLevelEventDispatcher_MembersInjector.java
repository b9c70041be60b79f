/*
 * Supplies a static helper that hands a TabSwitchAndContentClickTracker to an
 * ApplicationLevelEventDispatcher through its setter, for Dagger member injection.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.launcher.metrics.clickstream.TabSwitchAndContentClickTracker;

import dagger.MembersInjector;

public abstract class ApplicationLevelEventDispatcher_MembersInjector
    implements MembersInjector
{

    public ApplicationLevelEventDispatcher_MembersInjector()
    {
    }

    /**
     * Passes the tracker straight to the dispatcher's setter, with no null check or other
     * validation on either argument.
     */
    public static void injectSetTabSwitchAndContentClickTracker(ApplicationLevelEventDispatcher applicationleveleventdispatcher, TabSwitchAndContentClickTracker tabswitchandcontentclicktracker)
    {
        applicationleveleventdispatcher.setTabSwitchAndContentClickTracker(tabswitchandcontentclicktracker);
    }
}
