// Stand-in for the GameCircle service types: who a player is and how they appear.
package com.amazon.gamecircle.protocol.types;

public class PlayerIdentity {
    private final String mPlayerId;
    private final String mAlias;
    private final String mAvatarId;
    private final String mAvatarUrl;
    private final String mVisibility;

    public PlayerIdentity(String playerId, String alias, String avatarId, String avatarUrl, String visibility) {
        mPlayerId = playerId;
        mAlias = alias;
        mAvatarId = avatarId;
        mAvatarUrl = avatarUrl;
        mVisibility = visibility;
    }

    public String getPlayerId() {
        return mPlayerId;
    }

    public String getAlias() {
        return mAlias;
    }

    public String getAvatarId() {
        return mAvatarId;
    }

    public String getAvatarUrl() {
        return mAvatarUrl;
    }

    public String getVisibility() {
        return mVisibility;
    }
}
