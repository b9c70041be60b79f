/*
 * A MediaPlayer Stop directive with no fields; it is identified only through provideName and
 * provideNamespace, and EmptySerializer produces its JSON form instead of property getters.
 */
package com.amazon.superbowltypes.directives.mediaplayer;

import com.amazon.superbowltypes.EmptySerializer;
import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(using = EmptySerializer.class)
public class MediaPlayerStopDirective implements IDirective {

    public static final String NAMESPACE = "MediaPlayer";
    public static final String NAME = "Stop";

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
