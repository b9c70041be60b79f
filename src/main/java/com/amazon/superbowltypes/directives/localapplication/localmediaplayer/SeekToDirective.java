/*
 * Carries a seek request for the local media player: a Type and a boxed position value. Both are
 * set once at construction and exchanged with Jackson under the type and position keys, with a
 * fixed name and namespace.
 */
package com.amazon.superbowltypes.directives.localapplication.localmediaplayer;

import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.annotation.JsonProperty;

public class SeekToDirective implements IDirective {
    public static final String NAMESPACE = "LocalMediaPlayer";
    public static final String NAME = "SeekTo";

    public static final String PROP_TYPE = "type";
    public static final String PROP_POSITION = "position";

    private final Type mType;
    /**
     * Boxed, so a missing position stays null rather than defaulting to 0.
     */
    private final Long mPosition;

    public SeekToDirective(@JsonProperty(PROP_TYPE) Type type,
                           @JsonProperty(PROP_POSITION)  Long position) {
        mType = type;
        mPosition = position;
    }

    @JsonProperty(PROP_POSITION)
    public Long getPosition() {
        return mPosition;
    }

    @JsonProperty(PROP_TYPE)
    public Type getType() {
        return mType;
    }

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }

    /**
     * By default Jackson maps these constants to and from their names, ABSOLUTE and RELATIVE.
     */
    public enum Type {
        ABSOLUTE, RELATIVE
    }
}
