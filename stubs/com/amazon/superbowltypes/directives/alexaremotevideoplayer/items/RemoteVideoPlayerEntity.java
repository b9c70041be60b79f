// Stand-in for an entity of an Alexa.RemoteVideoPlayer directive (a generated voice type no registry serves):
// the partner ids of the content, where playback should start, and the user's spoken confirmations.
package com.amazon.superbowltypes.directives.alexaremotevideoplayer.items;

import com.amazon.superbowltypes.directives.alexaremotevideoplayer.confirmations.EntitlementVoiceActivation;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

public class RemoteVideoPlayerEntity {

    public static class UserConfirmations {
        private final EntitlementVoiceActivation mEntitlementVoiceActivation;

        public UserConfirmations(
                @JsonProperty("entitlementVoiceActivation") EntitlementVoiceActivation entitlementVoiceActivation) {
            mEntitlementVoiceActivation = entitlementVoiceActivation;
        }

        @JsonProperty("entitlementVoiceActivation")
        public EntitlementVoiceActivation getEntitlementVoiceActivation() {
            return mEntitlementVoiceActivation;
        }
    }

    private final JsonNode mExternalIds;
    private final long mPlaybackPosition;
    private final UserConfirmations mUserConfirmations;

    public RemoteVideoPlayerEntity(@JsonProperty("externalIds") JsonNode externalIds,
            @JsonProperty("playbackPosition") long playbackPosition,
            @JsonProperty("userConfirmations") UserConfirmations userConfirmations) {
        mExternalIds = externalIds;
        mPlaybackPosition = playbackPosition;
        mUserConfirmations = userConfirmations;
    }

    @JsonProperty("externalIds")
    public JsonNode getExternalIds() {
        return mExternalIds;
    }

    @JsonProperty("playbackPosition")
    public long getPlaybackPosition() {
        return mPlaybackPosition;
    }

    @JsonProperty("userConfirmations")
    public UserConfirmations getUserConfirmations() {
        return mUserConfirmations;
    }
}
