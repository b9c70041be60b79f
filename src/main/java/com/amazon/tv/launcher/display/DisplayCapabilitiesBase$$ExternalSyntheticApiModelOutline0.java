/*
 * Declares an abstract class with no fields, methods or state.
 */
package com.amazon.tv.launcher.display;

/**
 * Being abstract and empty, it cannot be instantiated.
 */
public abstract class DisplayCapabilitiesBase$$ExternalSyntheticApiModelOutline0 {
}
