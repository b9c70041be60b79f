/*
 * Mutable record of one row in a percentile listing: a player's identity, avatar, level, score and
 * percentile within a LeaderboardScope. equals and hashCode both cover all ten public fields, so
 * rows built from the same data match. A row held in a hash-based collection should not be
 * changed, since its hash would shift.
 */
package com.amazon.gamecircle.provider.model;

public class LeaderboardPercentilesEntry {
	public String avatarId;
	public String avatarUrl;
	public String followeeId;
	public int percentile;
	public String playerAlias;
	public String playerId;
	public PlayerLevel playerLevel;
	public LeaderboardScope scope;
	public long score;
	public String visibility;
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((avatarId == null) ? 0 : avatarId.hashCode());
		result = prime * result + ((avatarUrl == null) ? 0 : avatarUrl.hashCode());
		result = prime * result + ((followeeId == null) ? 0 : followeeId.hashCode());
		// The int percentile is added as is, with no hashing step.
		result = prime * result + (percentile);
		result = prime * result + ((playerAlias == null) ? 0 : playerAlias.hashCode());
		result = prime * result + ((playerId == null) ? 0 : playerId.hashCode());
		result = prime * result + ((playerLevel == null) ? 0 : playerLevel.hashCode());
		result = prime * result + ((scope == null) ? 0 : scope.hashCode());
		// Folds the 64-bit score into 32 bits by xoring its high and low halves, as Long.hashCode
		// does; for example score 0x100000005 gives 1 xor 5 = 4.
		result = prime * result + (int) (score ^ (score >>> 32));
		result = prime * result + ((visibility == null) ? 0 : visibility.hashCode());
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
		LeaderboardPercentilesEntry other = (LeaderboardPercentilesEntry) obj;
		if (avatarId == null) {
			if (other.avatarId != null) {
					boolean equal = false;
					return equal;
			}
		} else if (!avatarId.equals(other.avatarId)) {
			boolean equal = false;
			return equal;
		}
		if (avatarUrl == null) {
			if (other.avatarUrl != null) {
				boolean equal = false;
				return equal;
			}
		} else if (!avatarUrl.equals(other.avatarUrl)) {
			boolean equal = false;
			return equal;
		}
		if (followeeId == null) {
			if (other.followeeId != null) {
				boolean equal = false;
				return equal;
			}
		} else if (!followeeId.equals(other.followeeId)) {
				boolean equal = false;
				return equal;
		}
		if (percentile != other.percentile) {
				boolean equal = false;
				return equal;
		}
		if (playerAlias == null) {
			if (other.playerAlias != null) {
					boolean equal = false;
					return equal;
			}
		} else if (!playerAlias.equals(other.playerAlias)) {
					boolean equal = false;
					return equal;
			}
		if (playerId == null) {
			if (other.playerId != null) {
					boolean equal = false;
					return equal;
			}
		} else if (!playerId.equals(other.playerId)) {
				boolean equal = false;
				return equal;
		}
		if (playerLevel == null) {
			if (other.playerLevel != null) {
					boolean equal = false;
					return equal;
			}
		} else if (!playerLevel.equals(other.playerLevel)) {
					boolean equal = false;
					return equal;
		}
		// Enum constants are single instances, so identity comparison is enough and also covers
		// null on either side.
		if (scope != other.scope) {
			boolean equal = false;
			return equal;
		}
		if (score != other.score) {
				boolean equal = false;
				return equal;
		}
		if (visibility == null) {
			if (other.visibility != null) {
					boolean equal = false;
					return equal;
			}
		} else if (!visibility.equals(other.visibility)) {
					boolean equal = false;
					return equal;
		}
		
		boolean equal = true;
		return equal;
	}
}
