/*
 * Carries a skip direction for the local media player. The direction is stored once at
 * construction and read and written by Jackson under the direction key, while the name and
 * namespace are fixed constants.
 */
package com.amazon.superbowltypes.directives.localapplication.localmediaplayer;

import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

public class SkipDirective implements IDirective {
    public static final String NAMESPACE = "LocalMediaPlayer";
    public static final String NAME = "Skip";

    public static final String PROP_DIRECTION = "direction";

    private final Direction mDirection;

    /**
     * A null or missing direction is stored without any check.
     */
    public SkipDirective(@JsonProperty(PROP_DIRECTION) Direction direction) {

        mDirection = direction;
    }

    @JsonProperty(PROP_DIRECTION)
    public Direction getDirection() {
        return mDirection;
    }

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }

    public enum Direction {
        NEXT, PREVIOUS
    }
}
