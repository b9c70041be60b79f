/*
 * Declares read access to a tracked item's file identifier, data, current and target states,
 * priority, transition runnable and previous-state debug views.
 */
package com.amazon.sics.internal;

import com.amazon.sics.IFileIdentifier;

public interface ISicsInternalStateTracker {
  public Object getData();
  public IFileIdentifier getFileIdentifier();
  public SicsInternalState getState();
  public SicsInternalState debugGetPrevState();
  public SicsTransitionBase debugGetPrevTransition();
  public SicsInternalState getTargetState();

  public long getPriority();
  public SicsTransitionRunnable getTransitionRunnable();
}
