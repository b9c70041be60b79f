package com.amazon.tv.launcher.grid.domain.core;

/**
 * Implemented by objects that expose a String key through getKey().
 */
public interface KeyIdentifier {
    String getKey();
}
