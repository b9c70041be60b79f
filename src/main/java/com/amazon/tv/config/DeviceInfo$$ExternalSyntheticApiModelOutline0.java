/*
 * Declares an empty abstract class with no fields, methods or behavior.
 */
package com.amazon.tv.config;

public abstract class DeviceInfo$$ExternalSyntheticApiModelOutline0 {
}
