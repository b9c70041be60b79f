package com.amazon.superbowltypes.directives.udpcontroller;

import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A directive indicating that the Alexa client should broadcast a Base64-encoded message over UDP.
 */
public class BroadcastDirective implements IDirective {

  /** Namespace for this directive. */
  public static final String NAMESPACE = "UDPController";
  /** Name for this directive. */
  public static final String NAME = "Broadcast";

  /** Property name for the serialized message to broadcast. */
  public static final String PROP_DATA_IN_BASE64 = "dataInBase64";
  /** Property name for the port to broadcast to. */
  public static final String PROP_PORT = "port";
  /** Property name for the number of times to broadcast. */
  public static final String PROP_ITERATIONS = "iterations";
  /** Property name for the interval between broadcast iterations. */
  public static final String PROP_INTERVAL_IN_MILLISECONDS = "intervalInMilliseconds";

  /** Default number of iterations. */
  public static final int DEFAULT_ITERATIONS = 1;
  /** Default interval between iterations in milliseconds. */
  public static final int DEFAULT_INTERVAL_IN_MS = 0;

  /** Field for the serialized message to broadcast. */
  private final String mDataInBase64;
  /** Field for the port to broadcast to. */
  private final int mPort;
  /** Field for the number of iterations. */
  private final int mIterations;
  /** Field for the interval in milliseconds between iterations. */
  private final int mIntervalInMilliseconds;

  /**
   * Construct a new {@code BroadcastDirective} object.
   *
   * @param dataInBase64 The Base64 serialized message to broadcast.
   * @param port The port to broadcast to.
   * @param iterations The number of iterations of the message broadcast.
   * @param intervalInMilliseconds The interval between iterations.
   */
  public BroadcastDirective(
          @JsonProperty(PROP_DATA_IN_BASE64) final String dataInBase64,
          @JsonProperty(PROP_PORT) final int port,
          @JsonProperty(PROP_ITERATIONS) final int iterations,
          @JsonProperty(PROP_INTERVAL_IN_MILLISECONDS) final int intervalInMilliseconds) {
    // Values are stored as given, with no range check on port. DEFAULT_ITERATIONS and
    // DEFAULT_INTERVAL_IN_MS are not applied here, so under Jackson's default settings an omitted
    // iterations or interval arrives as 0. The data stays Base64 text and nothing here decodes it.
    mDataInBase64 = dataInBase64;
    mPort = port;
    mIterations = iterations;
    mIntervalInMilliseconds = intervalInMilliseconds;
  }

  /**
   * Get the Base64 serialized message to broadcast.
   *
   * @return The Base64 serialized message to broadcast.
   */
  @JsonProperty(PROP_DATA_IN_BASE64)
  public String getDataInBase64() {
    // The property name constants are public so that other code can use the same JSON keys.
    return mDataInBase64;
  }

  /**
   * Get the interval between iterations.
   *
   * @return The interval between iterations.
   */
  @JsonProperty(PROP_INTERVAL_IN_MILLISECONDS)
  public int getIntervalInMilliseconds() {
    // By the property meanings, 3 iterations at 100 ms leave two gaps, so 200 ms pass between the
    // first and last broadcast.
    return mIntervalInMilliseconds;
  }

  /**
   * Get the number of iterations of the message broadcast.
   *
   * @return The number of iterations of the message broadcast.
   */
  @JsonProperty(PROP_ITERATIONS)
  public int getIterations() {
    return mIterations;
  }

  /**
   * Get the port to broadcast to.
   *
   * @return The port to broadcast to.
   */
  @JsonProperty(PROP_PORT)
  public int getPort() {
    return mPort;
  }

  /**
   * NAMESPACE and NAME are public for code that matches on them.
   */
  @Override
  public String provideName() {
    return NAME;
  }

  @Override
  public String provideNamespace() {
    return NAMESPACE;
  }

}
