package com.amazon.superbowltypes.directives.speechrecognizer;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The <code>RequestMetrics</code> object is delivered with the {@link RequestProcessingStartedDirective}.
 * It houses metadata about the user request that was processed, such as the user
 * end of speech offset.
 * @see RequestProcessingStartedDirective
 */
public class RequestMetrics {

  /** Property name for end of speech offset in milliseconds. */
  private static final String PROP_END_OF_SPEECH_OFFSET_MILLS = "endOfSpeechOffsetMillis";

  /** Field for end of speech offset in milliseconds. */
  private final long mEndOfSpeechOffsetMillis;

  /**
   * Construct a new <code>RequestMetrics</code> object.
   *
   * @param endOfSpeechOffsetMillis The end of speech offset in milliseconds.
   */
  public RequestMetrics(@JsonProperty(PROP_END_OF_SPEECH_OFFSET_MILLS) final long endOfSpeechOffsetMillis) {
    // The offset is a primitive long and cannot be null. If the JSON omits it, Jackson's default
    // settings supply 0, which looks the same as a real zero offset.
    mEndOfSpeechOffsetMillis = endOfSpeechOffsetMillis;
  }

  /**
   * Get the end of speech offset in milliseconds.
   *
   * @return The end of speech offset in milliseconds.
   */
  @JsonProperty(PROP_END_OF_SPEECH_OFFSET_MILLS)
  public long getEndOfSpeechOffsetMillis() {
    return mEndOfSpeechOffsetMillis;
  }
}
