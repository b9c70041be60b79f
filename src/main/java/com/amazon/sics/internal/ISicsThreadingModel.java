package com.amazon.sics.internal;

import android.os.HandlerThread;

import com.amazon.sics.ISicsCache;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * <p>
 * Implements the SICS threading model.
 * </p>
 */
public interface ISicsThreadingModel {

  /**
   * <p>
   * The overlord thread.
   * </p>
   *
   * <p>
   * This single thread is responsible for everything coming from the outside that needs to go to the inside.
   * </p>
   *
   * @return the thread.
   */
  public HandlerThread getOverlordThread();

  public enum TransitionType {

    Cpu,
    Mmf,
    Network,
    Disk;

    /**
     * The index equals the ordinal, so reordering or inserting constants changes every index.
     */
    private final int index = ordinal();

    public int getIndex() {
      return index;
    }
  }

  /**
   * <p>
   * Transition runnable thread.
   * </p>
   *
   * @return the thread.
   */
  public ThreadPoolExecutor getTransitionExecutor(TransitionType type);

  /**
   * <p>
   * Called when the SICs cache is been/is started.
   * </p>
   *
   * @param iSicsCache
   *          The cache calling.
   */
  public void onStart(ISicsCache iSicsCache, ThreadPriority priority);

  /**
   * <p>
   * Called when the SICS cache is been/is shutdown.
   * </p>
   *
   * @param iSicsCache
   *          The cache calling.
   */
  public void onStop(ISicsCache iSicsCache);


  /**
   * Passed to onStart along with the cache being started.
   */
  public enum ThreadPriority {
    Normal,
    Low
  }
}
