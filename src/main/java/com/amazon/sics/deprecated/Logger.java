package com.amazon.sics.deprecated;

import android.util.Log;

import com.amazon.sics.SicsLogLevel;
import com.amazon.sics.internal.ParamCheck;

/**
 * <p>
 * Utility logging control class for SICS.
 * 
 * <p>
 * It should <b>only</b> be used internally within SICS.
 */
public class Logger {

  /**
   * The enabled array is indexed by SicsLogLevel ordinal, so it always has one slot per level.
   */
  private static final int NUM_LEVELS = SicsLogLevel.values().length;

  /**
   * Whether or not each SicsLogLevel is enabled.
   */
  private final boolean[] enabled;

  /**
   * Optional name to associate with each log statement. (May be null.)
   */
  private final String name;

  /**
   * Base tag for each log statement.
   */
  private final String tag;

  /**
   * Tag to use when logging statements, which may include name. (Just a cached value.)
   */
  private final transient String contextualTag;

  /**
   * Creates a logger with no name tracking and default logging level configuration.
   * 
   * @param tag
   *          The tag prefix for which messages will be logged.
   * 
   * @see #Logger(String, String, SicsLogLevel)
   */
  public Logger(final String tag) {
    // A null name makes contextualTag equal to tag alone, and a null threshold falls back to
    // SicsLogLevel.getDefault().
    this(tag, null, null);
  }

  /**
   * Creates a logger.
   * 
   * @param tag
   *          The tag prefix for which messages will be logged.
   * @param name
   *          The optional name to attach to tag in all log messages. (May be null.)
   * @param threshold
   *          The logging level threshold. All messages of this level and of higher precedence will be logged.
   *          (Can be null to use the default logging level.)
   */
  public Logger(final String tag, final String name, final SicsLogLevel threshold) {
    this.tag = tag;
    this.name = name;
    // The name is cached into the tag once. For example, tag "Sics" with name "cache" gives
    // "Sics[cache]".
    this.contextualTag = (name != null) ? (new StringBuilder(tag).append("[").append(name).append("]").toString())
        : (tag);
    this.enabled = new boolean[NUM_LEVELS];
    
    // Initialize the log levels.
    enableFrom(threshold);
  }


  /**
   * Required internal format for every log statement.
   * 
   * @param level
   *          The log level.
   * @param tr
   *          The Throwable to log. (May be null.)
   * @param format
   *          The message to log, optionally with formatting arguments slots.
   * @param args
   *          The formatting arguments for the message.
   */
  private void log(final SicsLogLevel level, final Throwable tr, final String format, final Object ... args) {
    // Checked before formatting, so disabled levels never pay for String.format.
    if (!enabled[level.ordinal()]) {
      // Do nothing.
      return;
    }
    switch (level) {
      case Verbose:
        // The format is always passed through String.format, even with no args, so a literal '%'
        // in a message must be written as "%%".
        Log.v(contextualTag, String.format(format, args), tr);
        break;
      case Debug:
        Log.d(contextualTag, String.format(format, args), tr);
        break;
      case Info:
        Log.i(contextualTag, String.format(format, args), tr);
        break;
      case Warning:
        Log.w(contextualTag, String.format(format, args), tr);
        break;
      case Error:
        Log.e(contextualTag, String.format(format, args), tr);
        break;
      case Wtf:
        Log.wtf(contextualTag, String.format(format, args), tr);
        break;
      default:
        // Do nothing.
    }
  }


  /**
   * Forwards log request to {@link #log(SicsLogLevel, Throwable, String, Object...)} without a {@link Throwable}.
   * 
   * @param format
   *          See {@link #log(SicsLogLevel, Throwable, String, Object...)}.
   * @param args
   *          See {@link #log(SicsLogLevel, Throwable, String, Object...)}.
   */
  public void d(final String format, final Object ... args) {
    this.log(SicsLogLevel.Debug, null, format, args);
  }

  /**
   * Forwards log request to {@link #log(SicsLogLevel, Throwable, String, Object...)} without a {@link Throwable}.
   * 
   * @param format
   *          See {@link #log(SicsLogLevel, Throwable, String, Object...)}.
   * @param args
   *          See {@link #log(SicsLogLevel, Throwable, String, Object...)}.
   */
  public void e(final String format, final Object ... args) {
    this.log(SicsLogLevel.Error, null, format, args);
  }

  /**
   * Forwards log request to {@link #log(SicsLogLevel, Throwable, String, Object...)}.
   * 
   * @param tr
   *          See {@link #log(SicsLogLevel, Throwable, String, Object...)}.
   * @param format
   *          See {@link #log(SicsLogLevel, Throwable, String, Object...)}.
   * @param args
   *          See {@link #log(SicsLogLevel, Throwable, String, Object...)}.
   */
  public void e(final Throwable tr, final String format, final Object ... args) {
    this.log(SicsLogLevel.Error, tr, format, args);
  }


  /**
   * Enables all log level of this logger starting at and above the provided threshold.
   * 
   * @param threshold
   *          The minimum logging level. If this is null, the default logging level is set.
   */
  public void enableFrom(final SicsLogLevel threshold) {
    // The argument is copied because it is final and may need replacing by the default.
    SicsLogLevel effectiveThreshold = threshold; 
    if (effectiveThreshold == null) {
      effectiveThreshold = SicsLogLevel.getDefault();
    }
    
    // Start from scratch.
    this.resetToDefaults();

    // Enable all log levels above threshold.
    switch (effectiveThreshold) {
      // The fall-through relies on the case order running from lowest to highest precedence. For
      // example, Info enables Info, Warning, Error and Wtf, but not Verbose or Debug.
      case Verbose:
        this.enabled[SicsLogLevel.Verbose.ordinal()] = true;
        // $FALL-THROUGH$
      case Debug:
        this.enabled[SicsLogLevel.Debug.ordinal()] = true;
        // $FALL-THROUGH$
      case Info:
        this.enabled[SicsLogLevel.Info.ordinal()] = true;
        // $FALL-THROUGH$
      case Warning:
        this.enabled[SicsLogLevel.Warning.ordinal()] = true;
        // $FALL-THROUGH$
      case Error:
        this.enabled[SicsLogLevel.Error.ordinal()] = true;
        // $FALL-THROUGH$
      case Wtf:
        this.enabled[SicsLogLevel.Wtf.ordinal()] = true;
        break;
      default:
        // Do nothing.
    }

    // Write indication to log.
    this.log(SicsLogLevel.Verbose, null, "Log level set to: " + effectiveThreshold.name());
  }

  /**
   * Forwards log request to {@link #log(SicsLogLevel, Throwable, String, Object...)} without a {@link Throwable}.
   * 
   * @param format
   *          See {@link #log(SicsLogLevel, Throwable, String, Object...)}.
   * @param args
   *          See {@link #log(SicsLogLevel, Throwable, String, Object...)}.
   */
  public void i(final String format, final Object ... args) {
    this.log(SicsLogLevel.Info, null, format, args);
  }

  /**
   * Returns whether the given log level is enabled.
   * 
   * @param level
   *          The log level to check for with respecte to this logger.
   * 
   * @return Whether the given log level is enabled.
   */
  public boolean isEnabled(final SicsLogLevel level) {
    // The level must be non-null, because its ordinal indexes the array.
    ParamCheck.notNull(level);
    return this.enabled[level.ordinal()];
  }

  /**
   * Disables all log levels.
   */
  public void resetToDefaults() {
    // Despite the name, the resulting state has every level disabled. Nothing is logged until
    // enableFrom runs again.
    for (SicsLogLevel level : SicsLogLevel.values()) {
      this.enabled[level.ordinal()] = false;
    }
  }

  /**
   * Forwards log request to {@link #log(SicsLogLevel, Throwable, String, Object...)} without a {@link Throwable}.
   * 
   * @param format
   *          See {@link #log(SicsLogLevel, Throwable, String, Object...)}.
   * @param args
   *          See {@link #log(SicsLogLevel, Throwable, String, Object...)}.
   */
  public void v(final String format, final Object ... args) {
    this.log(SicsLogLevel.Verbose, null, format, args);
  }

  /**
   * Forwards log request to {@link #log(SicsLogLevel, Throwable, String, Object...)} without a {@link Throwable}.
   * 
   * @param format
   *          See {@link #log(SicsLogLevel, Throwable, String, Object...)}.
   * @param args
   *          See {@link #log(SicsLogLevel, Throwable, String, Object...)}.
   */
  public void w(final String format, final Object ... args) {
    this.log(SicsLogLevel.Warning, null, format, args);
  }

  /**
   * Forwards log request to {@link #log(SicsLogLevel, Throwable, String, Object...)}.
   * 
   * @param tr
   *          See {@link #log(SicsLogLevel, Throwable, String, Object...)}.
   * @param format
   *          See {@link #log(SicsLogLevel, Throwable, String, Object...)}.
   * @param args
   *          See {@link #log(SicsLogLevel, Throwable, String, Object...)}.
   */
  public void w(final Throwable tr, final String format, final Object ... args) {
    this.log(SicsLogLevel.Warning, tr, format, args);
  }

}
