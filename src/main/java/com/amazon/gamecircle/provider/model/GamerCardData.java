/*
 * Holds one player's gamer card (identity, level, avatar, nickname, achievement and badge counts,
 * showcased badges and visibility flags) as a mutable value object. A card comes from the
 * no-argument constructor, which marks both counts as MISSING_DATA, or from the nested Builder,
 * which copies its staged fields in one step and leaves unset counts at 0. equals compares player
 * id, level, avatar id and image, nickname, both counts and the showcased badges' ids. isHidden,
 * isChild and lastSeenPlayerLevel take part in neither equals nor hashCode. compareTo orders cards
 * by player id alone.
 */
package com.amazon.gamecircle.provider.model;

import com.amazon.gamecircle.protocol.types.PlayerIdentity;
import com.amazon.gamecircle.ux.types.social.SocialMiniGamerCard;

public class GamerCardData implements Comparable<GamerCardData> {
    /**
     * Sentinel that the no-argument constructor stores in achievementCount and badgeCount, so a
     * count that was never filled in stays distinct from a real count of 0.
     */
    public static final int MISSING_DATA = -1;

    public String playerId;
    public PlayerLevel playerLevel;
    public String avatarId;
    public String avatarImage;
    public String nickname;
    public int achievementCount;
    public int badgeCount;
    public ShowcasedBadges showcasedBadges;
    public boolean isHidden;
    public boolean isChild;
    /**
     * Read by neither equals, hashCode nor toString, so two cards that differ only here compare
     * equal and print the same.
     */
    public PlayerLevel lastSeenPlayerLevel;

    /**
     * Starts with an empty PlayerLevel rather than null and sets both counts to MISSING_DATA; the
     * string fields stay null and both flags stay false.
     */
    public GamerCardData() {
        playerLevel = new PlayerLevel();
        achievementCount = MISSING_DATA;
        badgeCount = MISSING_DATA;
    }

    /**
     * Copies each staged builder field by reference, so a PlayerLevel or ShowcasedBadges handed to
     * the builder is the same object the card holds.
     */
    protected GamerCardData(Builder builder) {
        this.playerId = builder.playerId;
        this.playerLevel = builder.playerLevel;
        this.avatarId = builder.avatarId;
        this.avatarImage = builder.avatarImage;
        this.nickname = builder.nickname;
        this.achievementCount = builder.achievementCount;
        this.badgeCount = builder.badgeCount;
        this.showcasedBadges = builder.showcasedBadges;
        this.isHidden = builder.isHidden;
        this.isChild = builder.isChild;
        this.lastSeenPlayerLevel = builder.lastSeenPlayerLevel;
    }
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((playerId == null) ? 0 : playerId.hashCode());
        result = prime * result + achievementCount;
        result = prime * result + ((avatarImage == null) ? 0 : avatarImage.hashCode());
        result = prime * result + (badgeCount);
        result = prime * result + ((playerLevel == null) ? 0 : playerLevel.hashCode());
        result = prime * result + ((nickname == null) ? 0 : nickname.hashCode());
        if (showcasedBadges != null) {
            for (int x = 0; x < showcasedBadges.getCount(); x++) {
                Badge b = showcasedBadges.getBadge(x);
                result = prime * result + ((b == null) ? 0 : b.hashCode());
            }
        }
        return result;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
				boolean equal = true;
				return equal;
			}
        if (obj == null) {
				boolean equal = false;
				return equal;
			}
        if (getClass() != obj.getClass()) {
				boolean equal = false;
				return equal;
			}
        GamerCardData other = (GamerCardData) obj;
        if (playerId == null) {
            if (other.playerId != null) {
					boolean equal = false;
					return equal;
				}
        } else if (!playerId.equals(other.playerId)) {
				boolean equal = false;
				return equal;
			}
        // This is a null-safe level check. A card from the no-argument constructor always has a
        // non-null level, so it differs from a builder card whose level was never set.
        if (playerLevel == null ? other.playerLevel != null : !playerLevel.equals(other.playerLevel)) {
				boolean equal = false;
				return equal;
			} 
        if (achievementCount != other.achievementCount) {
				boolean equal = false;
				return equal;
			}
        if (avatarId == null) {
            if (other.avatarId != null) {
					boolean equal = false;
					return equal;
			}
        } else if (!avatarId.equals(other.avatarId)) {
			boolean equal = false;
			return equal;
		}
        if (avatarImage == null) {
            if (other.avatarImage != null) {
					boolean equal = false;
					return equal;
				}
        } else if (!avatarImage.equals(other.avatarImage)) {
					boolean equal = false;
					return equal;
				}
        if (badgeCount != other.badgeCount) {
					boolean equal = false;
					return equal;
			}
        if (nickname == null) {
            if (other.nickname != null) {
					boolean equal = false;
					return equal;
				}
        } else if (!nickname.equals(other.nickname)) {
					boolean equal = false;
					return equal;
				}
        // Showcased badges are matched by id through compareShowcasedBadges, not by Badge.equals.
        if (!compareShowcasedBadges(showcasedBadges,other.showcasedBadges)) {
					boolean equal = false;
					return equal;
				}

		boolean equal = true;
		return equal;
	}
	
	/**
	 * Two null showcases match and a single null fails. Otherwise it walks slots 0 to
	 * ourShowcase.getCount()-1 and reads the same index from theirShowcase. Slots empty on both
	 * sides match, a slot empty on one side fails, and filled slots match when their getId values
	 * are equal. For example, ids A,B in both showcases at the same slots return true.
	 */
	protected boolean compareShowcasedBadges(ShowcasedBadges ourShowcase, ShowcasedBadges theirShowcase) {
		if (ourShowcase == null && theirShowcase == null) {
			return true;
		} else if (ourShowcase == null && theirShowcase != null) {
			return false;
		} else if (ourShowcase != null && theirShowcase == null) {
			return false;
		} else {
			for(int x = 0; x < ourShowcase.getCount(); x++) {
				Badge ourBadge = ourShowcase.getBadge(x);
				Badge theirBadge = theirShowcase.getBadge(x);

				if(ourBadge == null && theirBadge == null) {
					continue;
				} else if(ourBadge == null && theirBadge != null) {
					return false;
				} else if(ourBadge != null && theirBadge == null) {
					return false;
				}
				
				if(!ourBadge.getId().equals(theirBadge.getId())) {
					return false;
				}
			}
		}
		return true;
	}

    @Override
    public String toString() {
        return "GamerCardData [playerId=" + playerId
            + ", playerLevel=" + playerLevel
            + ", avatarId=" + avatarId
            + ", avatarImage=" + avatarImage
            + ", nickname=" + nickname
            + ", achievementCount=" + achievementCount
            + ", badgeCount=" + badgeCount
            + ", showcasedBadges=" + showcasedBadges
            + ", isHidden=" + isHidden
            + ", isChild=" + isChild
            + "]";
    }

    @Override
    public int compareTo(GamerCardData another) {
        // Orders by playerId in String natural order, so this card's playerId must be non-null; a
        // null argument returns 1, placing null before this card.
        return another == null ? 1 : this.playerId.compareTo(another.playerId);
    }

    /**
     * Collects fields through chained with-calls, each overwriting the earlier value so the last
     * call wins; build can be called repeatedly and each call makes a new card from the current
     * state.
     */
    public static class Builder {
        private String playerId;
        private PlayerLevel playerLevel;
        private String avatarId;
        private String avatarImage;
        private String nickname;
        /**
         * Left at 0 unless set, unlike the MISSING_DATA default of the no-argument constructor;
         * badgeCount behaves the same way.
         */
        private int achievementCount;
        private int badgeCount;
        private ShowcasedBadges showcasedBadges;
        private boolean isHidden = false;
        private boolean isChild = false;
        private PlayerLevel lastSeenPlayerLevel;

        /**
         * Fills the identity fields through withPlayerIdentity, then replaces any earlier player
         * level with a fresh PlayerLevel whose only set value is the mini card's level.
         */
        public Builder fromSocialMiniGamerCard(SocialMiniGamerCard socialMiniGamerCard) {
            withPlayerIdentity(socialMiniGamerCard.getPlayerIdentity());
            PlayerLevel playerLevel = new PlayerLevel();
            playerLevel.level = socialMiniGamerCard.getLevel();
            withPlayerLevel(playerLevel);
            return this;
        }

        public Builder withPlayerId(String playerId) {
            this.playerId = playerId;
            return this;
        }

        public Builder withPlayerLevel(PlayerLevel playerLevel) {
            this.playerLevel = playerLevel;
            return this;
        }

        public Builder withAvatarId(String avatarId) {
            this.avatarId = avatarId;
            return this;
        }

        public Builder withAvatarImage(String avatarImage) {
            this.avatarImage = avatarImage;
            return this;
        }

        public Builder withNickname(String nickname) {
            this.nickname = nickname;
            return this;
        }

        public Builder withAchievementCount(int achievementCount) {
            this.achievementCount = achievementCount;
            return this;
        }

        public Builder withBadgeCount(int badgeCount) {
            this.badgeCount = badgeCount;
            return this;
        }

        public Builder withShowcasedBadges(ShowcasedBadges showcasedBadges) {
            this.showcasedBadges = showcasedBadges;
            return this;
        }

        public Builder withPlayerIdentity(PlayerIdentity playerIdentity) {
            this.playerId = playerIdentity.getPlayerId();
            this.avatarId = playerIdentity.getAvatarId();
            this.avatarImage = playerIdentity.getAvatarUrl();
            this.nickname = playerIdentity.getAlias();
            // Any visibility other than exactly "visible", including null, marks the card hidden;
            // a later withHidden call overrides this.
            this.isHidden = !"visible".equals(playerIdentity.getVisibility());
            return this;
        }

        public Builder withHidden(boolean isHidden) {
            this.isHidden = isHidden;
            return this;
        }

        public Builder withChild(boolean isChild) {
            this.isChild = isChild;
            return this;
        }

        public Builder withLastSeenPlayerLevel(PlayerLevel lastSeenPlayerLevel) {
            this.lastSeenPlayerLevel = lastSeenPlayerLevel;
            return this;
        }

        public GamerCardData build() {
            return new GamerCardData(this);
        }
    }
}
