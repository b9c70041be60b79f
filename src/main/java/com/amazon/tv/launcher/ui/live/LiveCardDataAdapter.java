package com.amazon.tv.launcher.ui.live;

import com.amazon.tv.cardflow.model.LiveItemCardWrapper;

/**
 * Converts a row item to a live item card observable.
 */
public interface LiveCardDataAdapter<T> {

  /**
   * Called both on refresh pool threads and on the handler thread.
   */
  LiveItemCardWrapper.LiveItemCardObservable convert(T rowItem);
}
