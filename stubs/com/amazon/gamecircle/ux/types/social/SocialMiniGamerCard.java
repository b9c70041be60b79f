// Stand-in for the GameCircle service types: a friend's short gamer card.
package com.amazon.gamecircle.ux.types.social;

public class SocialMiniGamerCard {
    private final com.amazon.gamecircle.protocol.types.PlayerIdentity mPlayerIdentity;
    private final int mLevel;

    public SocialMiniGamerCard(com.amazon.gamecircle.protocol.types.PlayerIdentity playerIdentity, int level) {
        mPlayerIdentity = playerIdentity;
        mLevel = level;
    }

    public com.amazon.gamecircle.protocol.types.PlayerIdentity getPlayerIdentity() {
        return mPlayerIdentity;
    }

    public int getLevel() {
        return mLevel;
    }
}
