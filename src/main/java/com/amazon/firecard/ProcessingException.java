package com.amazon.firecard;

/**
 * Exception signaling that an error occurred during processing of a Card
 *
 */
public class ProcessingException extends Exception {

  /**
   * The message is taken from the wrapped exception.
   */
  public ProcessingException(Exception ex) {
    super(ex);
  }
}
