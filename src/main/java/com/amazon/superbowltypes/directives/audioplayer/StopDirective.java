/*
 * Represents the AudioPlayer Stop directive, which carries no data fields. Only its name and
 * namespace constants identify it, and Jackson writes it through EmptySerializer instead of its
 * default bean serialization.
 */
package com.amazon.superbowltypes.directives.audioplayer;

import com.amazon.superbowltypes.EmptySerializer;
import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * Stop directive for Audio player
 */
@JsonSerialize(using = EmptySerializer.class)
public class StopDirective implements IDirective {

    public static final String NAME = "Stop";
    public static final String NAMESPACE = "AudioPlayer";

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
