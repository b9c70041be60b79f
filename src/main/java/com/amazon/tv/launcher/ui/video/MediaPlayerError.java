/*
 * Wraps a player failure category so it can be reported through PlayerState; two errors are equal
 * exactly when their types match.
 */
package com.amazon.tv.launcher.ui.video;

import java.util.Objects;

public class MediaPlayerError {
    private final Type mType;

    public enum Type {
        INVALID_URL,
        NETWORK_DISCONNECTED,
        SOURCE,
        RENDERER,
        UNEXPECTED
    }

    public MediaPlayerError(Type type) {
        mType = type;
    }

    public Type getType() {
        return mType;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Compares exact classes, so a subclass instance never equals a base instance that has the
        // same type.
        if (other != null && getClass() == other.getClass()) {
            return mType == ((MediaPlayerError)other).mType;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[] {mType});
    }
}
