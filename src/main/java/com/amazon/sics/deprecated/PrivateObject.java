package com.amazon.sics.deprecated;

/**
 * <p>
 * Utility container class for SICS.
 * 
 * <p>
 * It should <b>only</b> be used internally within SICS.
 */
public class PrivateObject {

  /**
   * Returns the argument unchanged, so callers see the same object.
   */
  public static Object wrap(final Object object) {
    return object;
  }

}
