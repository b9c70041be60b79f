/*
 * Declares an empty abstract base type with no members, so only its subclasses can be
 * instantiated.
 */
package com.amazon.tv.launcher.grid.model;

public abstract class Progress {
}
