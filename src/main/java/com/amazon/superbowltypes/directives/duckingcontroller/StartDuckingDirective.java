/*
 * Holds a timeout for a directive with a fixed name and namespace. The timeout is read and written
 * under the timeoutInMilliseconds key, and the getter applies a default in place of zero.
 */
package com.amazon.superbowltypes.directives.duckingcontroller;

import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

public class StartDuckingDirective implements IDirective {

  private static final String NAME = "StartDucking";
  private static final String NAMESPACE = "DuckingController";

  private static final String PROP_DURATION = "timeoutInMilliseconds";

  private static final long VAL_DELAY_DEFAULT_MS = 20000;

  public long timeoutInMilliseconds;

  @Override
  public String provideName() {
    return NAME;
  }

  @Override
  public String provideNamespace() {
    return NAMESPACE;
  }

  public StartDuckingDirective(){

  }

  public StartDuckingDirective(@JsonProperty(PROP_DURATION) long timeoutInMilliseconds) {

    this.timeoutInMilliseconds = timeoutInMilliseconds;
  }

  /**
   * A zero timeout is reported as 20000 ms; zero is what the no-argument constructor leaves in the
   * field. Any other value, negative ones included, is returned unchanged.
   */
  @JsonProperty(PROP_DURATION)
  public long getDuration() {
    return timeoutInMilliseconds == 0 ? VAL_DELAY_DEFAULT_MS : timeoutInMilliseconds;
  }
}
