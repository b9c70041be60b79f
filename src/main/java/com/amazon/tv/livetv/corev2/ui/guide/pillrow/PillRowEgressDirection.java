/*
 * Enumerates the two pill row egress directions, UP and DOWN.
 */
package com.amazon.tv.livetv.corev2.ui.guide.pillrow;

public enum PillRowEgressDirection {
  UP,
  DOWN;

  PillRowEgressDirection() {
  }
}
