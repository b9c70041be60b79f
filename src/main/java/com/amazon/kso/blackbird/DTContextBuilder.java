package com.amazon.kso.blackbird;

import android.content.Context;
import android.util.Log;

import com.amazon.dcp.settings.SettingInteger;
import com.amazon.dcp.settings.SettingLong;
import com.amazon.kso.blackbird.util.RetryDelayHelper;

import org.apache.commons.lang.Validate;

/**
 * This is a simple builder class used to instantiate new {@link DTContext DTContexts}.
 */
public class DTContextBuilder {

  private static final String TAG = DTContextBuilder.class.getSimpleName();

  /** These are the setting names used to load values from remote settings */
  private static final String HTTP_READ_TIMEOUT_MS = "httpReadTimeoutMs";
  private static final String HTTP_CONNECTION_TIMEOUT_MS = "httpConnectionTimeoutMs";
  private static final String DADET_TRANSPONDER_MAX_RETRY_COUNT = "dadetTransponderMaxRetryCount";
  private static final String DADET_TRANSPONDER_RETRY_DELAY_MSEC = "dadetTransponderRetryDelayMsec";
  private static final String HTTP_CONNECTION_POOL_MAX_SIZE = "httpConnectionPoolMaxSize";
  private static final String HTTP_CONNECTION_POOL_TIMEOUT = "httpConnectionPoolTimeout";

  private int mHttpConnectionTimeoutMs;
  private int mHttpReadTimeoutMs;
  private int mMaxRetryCnt;
  private Context mAppContext;
  private RetryDelayHelper mRetryHelper;
  private long mRetryDelayMs;

  /**
   * This method creates a new builder with default values used for HTTP
   * connection timeouts, max retry count and retry delay
   * @return a new default builder
   */
  public static DTContextBuilder createDefaultValues() {
    // The defaults are 8000 ms to connect, 15000 ms to read, 5 retries and 150 ms retry delay. The
    // app context stays unset and must be set before createDTContext.
    DTContextBuilder builder = new DTContextBuilder();
    builder.setHttpConnectionTimeoutMs(8000);
    builder.setHttpReadTimeoutMs(15000);
    builder.setMaxRetryCnt(5);
    builder.setRetryDelayMs(150L);
    return builder;
  }

  /**
   * This method is used to set the HTTP connection timeout for the builder
   * @param httpConnectionTimeoutMs the timeout in milliseconds
   * @return this builder instance
   */
  public DTContextBuilder setHttpConnectionTimeoutMs(int httpConnectionTimeoutMs) {
    mHttpConnectionTimeoutMs =  httpConnectionTimeoutMs;
    return this;
  }

  /**
   * This method is used to set the HTTP read timeout for the builder
   * @param httpReadTimeoutMs the timeout in milliseconds
   * @return this builder instance
   */
  public DTContextBuilder setHttpReadTimeoutMs(int httpReadTimeoutMs) {
    mHttpReadTimeoutMs = httpReadTimeoutMs;
    return this;
  }

  /**
   * The delay is used only to build the default retry helper. It has no effect once setRetryHelper
   * has supplied one.
   */
  public DTContextBuilder setRetryDelayMs(long retryDelayMs) {
    mRetryDelayMs = retryDelayMs;
    return this;
  }

  /**
   * This method is used to set the maximum number of retries
   * @param maxRetryCnt the maximum number of retries
   * @return this builder instance
   */
  public DTContextBuilder setMaxRetryCnt(int maxRetryCnt) {
    mMaxRetryCnt = maxRetryCnt;
    return this;
  }

  /**
   * This method is used to set the application context used to obtain resources and shared
   * preferences
   * @param appContext The application context
   */
  public DTContextBuilder setAppContext(Context appContext) {
    mAppContext = appContext;
    return this;
  }
  
  /**
   * This method is used to override the default retry policy
   */
  public DTContextBuilder setRetryHelper(RetryDelayHelper retryPolicy){
    mRetryHelper = retryPolicy;
    return this;
  }

  /**
   * This method is used to load the values of the connection timeout, read timeout, retry delay and
   * retry count from the remote settings and it overrides the values previously set in the builder
   * @return this builder instance
   */
  public DTContextBuilder loadFromRemoteSettings(){
    // Each setting takes the builder's current value as its default, so values from
    // createDefaultValues or the setters survive where no remote value exists. Call this before
    // createDTContext, which reads the fields.
    SettingInteger settingHttpConnectionTimeout =
      new SettingInteger(HTTP_CONNECTION_TIMEOUT_MS, mHttpConnectionTimeoutMs);
    setHttpConnectionTimeoutMs(settingHttpConnectionTimeout.getValue());

    SettingInteger settingHttpReadTimeout =
      new SettingInteger(HTTP_READ_TIMEOUT_MS, mHttpReadTimeoutMs);
    setHttpReadTimeoutMs(settingHttpReadTimeout.getValue());

    SettingInteger settingHttpConnectionPoolMaxSize =
    	      new SettingInteger(DADET_TRANSPONDER_MAX_RETRY_COUNT, mMaxRetryCnt);
    setMaxRetryCnt(settingHttpConnectionPoolMaxSize.getValue());
    
    SettingLong settingHttpRetryDelay =
  	      new SettingLong(DADET_TRANSPONDER_RETRY_DELAY_MSEC, mRetryDelayMs);
    setRetryDelayMs(settingHttpRetryDelay.getValue());
    return this;
  }

  /**
   * This method creates a new instance of {@link DTContext} from these builder values
   * @return the DTContext instance
   */
  public DTContext createDTContext() {
    // This throws IllegalArgumentException when the context is null.
    Validate.notNull(mAppContext, "Application context must be set");
    
    // If no retry policy was provided, then create a default one.
    if (mRetryHelper == null){
      // The helper uses the count and delay as they are now and is stored in the builder. A later
      // createDTContext reuses it even if those values change in between.
      setRetryHelper(RetryDelayHelper.getCustomizedForDT(mMaxRetryCnt,mRetryDelayMs));
    }
    return new DTContext(mHttpConnectionTimeoutMs, mHttpReadTimeoutMs, mMaxRetryCnt, mAppContext,mRetryHelper);
  }

  /**
   * This method checks that the provided value is within the passed range
   * @param message message to use in the log line
   * @param value the user provided value
   * @param minValue the lowest allowed value
   * @param maxValue the highest allowed value
   * @return the user provided value if it is within the proper range, otherwise the clamped value
   */
  private int checkRanges(String message, int value, int minValue, int maxValue) {
    // The value is clamped into [minValue, maxValue], with a warning only when it changes. For
    // example, 70000 with a range of 1000..60000 becomes 60000.
    int result = value;
    if (result < minValue || result > maxValue ) {
      result = Math.min(maxValue, Math.max(minValue, result));
      Log.w(TAG, "Unsupported value " + value + " changed to " + result + ": " + message);
    }
    return result;
  }

}
