/*
 * Adds a flag marking a new profile to the gamer card data, built through a Builder that extends
 * the parent builder. Each inherited with-method is overridden only to narrow its return type. A
 * chain such as withNickname(...).withIsNewProfile(true).build() therefore stays on this Builder
 * and yields a CurrentGamerCardData. equals and hashCode combine the flag with the parent's
 * result.
 */
package com.amazon.gamecircle.provider.model;

import com.amazon.gamecircle.protocol.types.PlayerIdentity;

public class CurrentGamerCardData extends GamerCardData
{
    /**
     * Copied from the builder at construction. It is false when withIsNewProfile was never called,
     * because the builder field defaults to false.
     */
    public boolean isNewProfile;
    
    private CurrentGamerCardData(Builder builder)
    {
        super(builder);
        this.isNewProfile = builder.isNewProfile;
    }

    @Override
    public int hashCode()
    {
        // Adds 1 when the flag is set, so two cards that differ only in this flag have hash codes
        // exactly one apart, while equal cards still hash the same.
        final int offset = isNewProfile ? 1 : 0;
        return super.hashCode() + offset;
    }

    @Override
    public boolean equals(Object obj)
    {
        // The class must match exactly before the cast. The flag is compared first, so a mismatch
        // skips the parent comparison.
        if (obj == null || obj.getClass() != this.getClass())
        {
            return false;
        }
        
        final CurrentGamerCardData newData = (CurrentGamerCardData) obj;
        return this.isNewProfile == newData.isNewProfile && super.equals(obj);
    }
    
    @Override
    public String toString()
    {
       return "GamerCardData [playerId=" + playerId + ", playerLevel=" + playerLevel + ", avatarImage=" 
           + avatarImage + ", nickname=" + nickname + ", achievementCount=" + achievementCount + ", badgeCount=" 
           + badgeCount + ", showcasedBadges=" + showcasedBadges + ", isHidden=" + isHidden + ", isChild=" 
           + isChild + ", isNewProfile=" + isNewProfile + "]";
    }
    
    /**
     * Holds the flag alongside the parent builder's state until build copies both into a new
     * instance.
     */
    public static class Builder extends GamerCardData.Builder
    { 
        private boolean isNewProfile;
               
        public Builder withIsNewProfile(boolean isNewProfile)
        {
            this.isNewProfile = isNewProfile;
            return this;
        }
        
        @Override
        public CurrentGamerCardData build()
        {
            return new CurrentGamerCardData(this);
        }

        /**
         * The cast narrows the parent's return type. Without these overrides, calling any
         * inherited setter would hide withIsNewProfile and this build from the rest of the chain.
         */
        @Override
        public Builder withPlayerId(String playerId)
        {
            return (Builder) super.withPlayerId(playerId);
        }

        @Override
        public Builder withPlayerLevel(PlayerLevel playerLevel)
        {
            return (Builder) super.withPlayerLevel(playerLevel);
        }

        @Override
        public Builder withAvatarImage(String avatarImage)
        {
            return (Builder) super.withAvatarImage(avatarImage);
        }

        @Override
        public Builder withNickname(String nickname)
        {
            return (Builder) super.withNickname(nickname);
        }

        @Override
        public Builder withAchievementCount(int achievementCount)
        {
            return (Builder) super.withAchievementCount(achievementCount);
        }

        @Override
        public Builder withBadgeCount(int badgeCount)
        {
            return (Builder) super.withBadgeCount(badgeCount);
        }

        @Override
        public Builder withShowcasedBadges(ShowcasedBadges showcasedBadges)
        {
            return (Builder) super.withShowcasedBadges(showcasedBadges);
        }

        @Override
        public Builder withPlayerIdentity(PlayerIdentity playerIdentity)
        {
            return (Builder) super.withPlayerIdentity(playerIdentity);
        }

        @Override
        public Builder withHidden(boolean isHidden)
        {
            return (Builder) super.withHidden(isHidden);
        }

        @Override
        public Builder withChild(boolean isChild)
        {
            return (Builder) super.withChild(isChild);
        }

        @Override
        public Builder withLastSeenPlayerLevel(PlayerLevel lastSeenPlayerLevel)
        {
            return (Builder) super.withLastSeenPlayerLevel(lastSeenPlayerLevel);
        }
    }
}
