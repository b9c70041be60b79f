/*
 * Declares an empty abstract class that has no fields, methods or behavior of its own.
 */
package com.amazon.tv.launcher.util;

public abstract class Util$$ExternalSyntheticApiModelOutline0 {}
