/*
 * Mutable record of one row in a rank listing: a player's identity, avatar, level, score and rank
 * within a LeaderboardScope. equals and hashCode both use all ten public fields. A row held in a
 * hash-based collection should not be changed, since its hash would shift.
 */
package com.amazon.gamecircle.provider.model;

public class LeaderboardRanksEntry {
	public String avatarId;
	public String avatarUrl;
	public String followeeId;
	public String playerAlias;
	public String playerId;
	public PlayerLevel playerLevel;
	public int rank;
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
		result = prime * result + ((playerAlias == null) ? 0 : playerAlias.hashCode());
		result = prime * result + ((playerId == null) ? 0 : playerId.hashCode());
		result = prime * result + ((playerLevel == null) ? 0 : playerLevel.hashCode());
		// The int rank is added as is, with no hashing step.
		result = prime * result + (rank);
		result = prime * result + ((scope == null) ? 0 : scope.hashCode());
		// Xors the score's high and low 32-bit halves to fit it into the int hash; for example
		// score -4294967296 (high half all ones, low half zero) gives -1.
		result = prime * result + (int) (score ^ (score >>> 32));
		result = prime * result + ((visibility == null) ? 0 : visibility.hashCode());
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
				boolean equals = true;
				return equals;
		}

		if (obj == null){
				boolean equals = false;
				return equals;
		}

		if (getClass() != obj.getClass()) {
				boolean equals = false;
				return equals;
		}
		
		LeaderboardRanksEntry other = (LeaderboardRanksEntry) obj;
		if (avatarId == null) {
			if (other.avatarId != null) {
					boolean equals = false;
					return equals;
			}
		} else if (!avatarId.equals(other.avatarId)) {
					boolean equals = false;
					return equals;
		}
		
		if (avatarUrl == null) {
			if (other.avatarUrl != null) {
					boolean equals = false;
					return equals;
			}
		} else if (!avatarUrl.equals(other.avatarUrl)) {
					boolean equals = false;
					return equals;
		}
		
		if (followeeId == null) {
			if (other.followeeId != null) {
					boolean equals = false;
					return equals;
			}
		} else if (!followeeId.equals(other.followeeId)) {
					boolean equals = false;
					return equals;
			}
		
		if (playerAlias == null) {
			if (other.playerAlias != null) {
					boolean equals = false;
					return equals;
			}
		} else if (!playerAlias.equals(other.playerAlias)) {
					boolean equals = false;
					return equals;
		}
			
		if (playerId == null) {
			if (other.playerId != null) {
					boolean equals = false;
					return equals;
			}
		} else if (!playerId.equals(other.playerId)) {
				boolean equals = false;
				return equals;
		}

		if (playerLevel == null) {
			if (other.playerLevel != null) {
					boolean equals = false;
					return equals;
			}
		} else if (!playerLevel.equals(other.playerLevel)) {
				boolean equals = false;
				return equals;
		}
		
		if (rank != other.rank) {
				boolean equals = false;
				return equals;
		}
		// Enum constants are single instances, so != is enough and also covers null on either
		// side.
		if (scope != other.scope) {
				boolean equals = false;
				return equals;
		}
		if (score != other.score) {
				boolean equals = false;
				return equals;
		}
		if (visibility == null) {
			if (other.visibility != null) {
					boolean equals = false;
					return equals;
			}
		} else if (!visibility.equals(other.visibility)) {
					boolean equals = false;
					return equals;
		}

		boolean equals = true;
		return equals;
	}
}
