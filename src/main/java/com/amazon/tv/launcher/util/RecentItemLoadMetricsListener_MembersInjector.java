/*
 * Dagger members-injection helper that gives a RecentItemLoadMetricsListener its TraceUtil through
 * the listener's setter.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.launcher.util.tracing.TraceUtil;

import dagger.MembersInjector;

public abstract class RecentItemLoadMetricsListener_MembersInjector implements MembersInjector<RecentItemLoadMetricsListener> {
  /**
   * Static because the class is abstract and never instantiated, so callers use it directly.
   */
  public static void injectSetTraceUtil(RecentItemLoadMetricsListener instance,
      TraceUtil util) {
    instance.setTraceUtil(util);
  }
}
