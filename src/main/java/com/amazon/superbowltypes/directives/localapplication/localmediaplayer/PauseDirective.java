/*
 * Identifies a local media player pause directive by fixed name and namespace. It has no fields,
 * and Jackson serializes it with EmptySerializer in place of its default bean serializer.
 */
package com.amazon.superbowltypes.directives.localapplication.localmediaplayer;

import com.amazon.superbowltypes.EmptySerializer;
import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(using = EmptySerializer.class)
public class PauseDirective implements IDirective {
    public static final String NAMESPACE = "LocalMediaPlayer";
    public static final String NAME = "Pause";

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }

}
