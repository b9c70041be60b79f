package com.amazon.kso.blackbird;

import android.content.Context;

import com.amazon.kso.blackbird.util.RetryDelayHelper;

/**
 * This class is a simple wrapper that holds the global context of the target device used by the
 * different components of DADET.
 */
public class DTContext {
  
  /** This is the connection timeout in milliseconds used when making HTTP requests */
  private final int mHttpConnectionTimeoutMs;
  
  /** This is the read timeout in milliseconds used when making HTTP requests */
  private final int mHttpReadTimeoutMs;
  
  /** This is the maximum number of retries allowed in the calls made to DT */
  private final int mMaxRetryCnt;

  /** This is the application context used to obtain resources and shared preferences */
  private final Context mAppContext;

  /** This is the retry delay policy used for the calls made to DT */
  private final RetryDelayHelper mRetryHelper;
  
  /**
   * This constructor is package protected, it is used by {@link DTContextBuilder} to create
   * instances of this class.
   * @param httpConnectionTimeoutMs @see field description
   * @param httpReadTimeoutMs @see field description
   * @param maxRetryCnt @see field description
   * @param appContext @see field description
   * @param retryHelper @see field description
   */
  DTContext(int httpConnectionTimeoutMs, int httpReadTimeoutMs, int maxRetryCnt,
      Context appContext, RetryDelayHelper retryHelper) {
    // All fields are final and set only here, so an instance never changes once built. No argument
    // is checked here; the builder checks only the app context.
    mHttpConnectionTimeoutMs = httpConnectionTimeoutMs;
    mHttpReadTimeoutMs = httpReadTimeoutMs;
    mMaxRetryCnt = maxRetryCnt;
    mAppContext = appContext;
    mRetryHelper = retryHelper;
  }

  /** @see {@link #mHttpConnectionTimeoutMs} */
  public int getHttpConnectionTimeoutMs() {
    return mHttpConnectionTimeoutMs;
  }

  /** @see {@link #mHttpReadTimeoutMs} */
  public int getHttpReadTimeoutMs() {
    return mHttpReadTimeoutMs;
  }

  /** @see {@link #mMaxRetryCnt} */
  public int getMaxRetryCnt() {
    return mMaxRetryCnt;
  }

  /** @see {@link #mAppContext} */
  public Context getApplicationContext() {
    return mAppContext;
  }

  /** @see {@link #mRetryHelper} */
  public RetryDelayHelper getRetryPolicy(){
	  // This is the helper passed to the builder or, when none was passed, the default one the
	  // builder made from the retry count and delay.
	  return mRetryHelper;
  }
  
  @Override
  public String toString() {
    // The context and retry helper appear through their own toString output.
    return "DTContext{mHttpConnectionTimeoutMs=" + mHttpConnectionTimeoutMs
      + ", mHttpReadTimeoutMs=" + mHttpReadTimeoutMs
      + ", mMaxRetryCnt=" + mMaxRetryCnt + ", mAppContext=" + mAppContext
      + ", mRetryHelper=" + mRetryHelper + "}";
  }

}
