// Stand-in for the Alexa.RemoteVideoPlayer SearchAndPlay directive payload (a generated voice type no
// registry serves): the entities the user asked to play, bound from the directive's JSON payload.
package com.amazon.superbowltypes.directives.alexaremotevideoplayer;

import com.amazon.superbowltypes.directives.alexaremotevideoplayer.items.RemoteVideoPlayerEntity;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class SearchAndPlayDirective {
    private final List<RemoteVideoPlayerEntity> mEntities;

    public SearchAndPlayDirective(@JsonProperty("entities") List<RemoteVideoPlayerEntity> entities) {
        mEntities = entities;
    }

    @JsonProperty("entities")
    public List<RemoteVideoPlayerEntity> getEntities() {
        return mEntities;
    }
}
