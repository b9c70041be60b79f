/*
 * A visibility predicate with no state that answers true on every call.
 */
package com.amazon.tv.launcher.grid.ui

internal object AlwaysVisible : () -> Boolean {
  override fun invoke(): Boolean {
    return true
  }
}
