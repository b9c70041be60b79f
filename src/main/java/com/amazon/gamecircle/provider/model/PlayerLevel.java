package com.amazon.gamecircle.provider.model;

/**
 * Player Level information for the current user.
 * 
 */
public class PlayerLevel {

    /** The level value used to indicate that no leveling data is available. */
    public static final int MISSING_DATA = -1;

    /** Level for the user. */
    public int level = MISSING_DATA;

    /** XP. */
    public long lifetimeXp = MISSING_DATA;

    /** Current XP. */
    public long currentXp = MISSING_DATA;

    /** XP needed for next level. */
    public long currentXpNextLevel = MISSING_DATA;

    /**
     * Returns true if fields in the given {@link PlayerLevel}
     * contain data. An uninitialized {@link PlayerLevel}
     * object has {@value #MISSING_DATA} for all fields.
     * Any of these values would indicate missing data.
     * 
     * @param playerLevel player level object to evaluate
     *  
     * @return true if no fields in the given {@link PlayerLevel} contain
     * that uninitialized value.
     */
    public static boolean containsNoMissingData(final PlayerLevel playerLevel) {
        // playerLevel must be non-null. A single field equal to -1 makes the result false; for
        // example, level 5 with currentXp -1 gives false. A real value of -1 cannot be told apart
        // from missing data.
        return playerLevel.level != MISSING_DATA
                && playerLevel.lifetimeXp != MISSING_DATA
                && playerLevel.currentXp != MISSING_DATA
                && playerLevel.currentXpNextLevel != MISSING_DATA;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal objects hash equally. Each long folds its
        // high half into its low half; for -1L that gives 0xFFFFFFFF00000000, whose int cast is 0.
        final int prime = 31;
        int result = 1;
        result = prime * result
                + (int) (currentXp ^ (currentXp >>> 32));
        result = prime * result
                + (int) (currentXpNextLevel ^ (currentXpNextLevel >>> 32));
        result = prime * result + level;
        result = prime * result + (int) (lifetimeXp ^ (lifetimeXp >>> 32));
        return result;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        // Exact class match, so subclass instances are never equal to a PlayerLevel.
        if (getClass() != obj.getClass()) {
            return false;
        }

        final PlayerLevel other = (PlayerLevel) obj;
        if (currentXp != other.currentXp) {
            return false;
        }

        if (currentXpNextLevel != other.currentXpNextLevel) {
            return false;
        }

        if (level != other.level) {
            return false;
        }

        if (lifetimeXp != other.lifetimeXp) {
            return false;
        }

        return true;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return "PlayerLevel [level=" + level + ", lifetimeXp=" + lifetimeXp
                + ", currentXp=" + currentXp + ", currentXpNextLevel="
                + currentXpNextLevel + "]";
    }
}
