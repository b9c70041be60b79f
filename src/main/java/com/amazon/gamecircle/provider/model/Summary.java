package com.amazon.gamecircle.provider.model;

/**
 * Summary of the GameCircle data from the game.
 * 
 */
public class Summary {

    /** The GameCircle gameId */
    public final String gameId;
    
    /** The game's package name */
    public final String packageName;
    
    /** The total amount of time that the user has played this game */
    public final TimePlayed timePlayed;
    
    /** The achievement information for this user and game */
    public final Achievement achievement;
    
    /** The total number of achievements available in this game. */
    public final int totalAchievements;

    /** The number of achievement unlocked by this user. */
    public final int unlockedAchievements;

    /** The leaderboard information for this user and game */
    public final Leaderboard leaderboard;

    /** The total number of friends for this game. */
    public final int totalFriendsForGame;
    
    /** The user's rank among his friends. */
    public final Integer rankAmongFriends;
    
    /** The total number of friends with ranked scores. */
    public final Integer totalRankedFriends;
    
    /** The avatar URL of a friend. */
    public final String friendAvatarUrl;
    
    /** The friend's score. */
    public final Long friendScore;

    /**
     * Creates a new {@link Summary} object.
     * 
     * @param gameId GameCircle {@link #gameId}
     * @param packageName Android package's name {@link #packageName}
     * @param timePlayed total amount of time that the user has played this game {@link #timePlayed}
     * @param achievement achievement information for this user and game {@link #achievement}
     * @param totalAchievements total number of achievements in the game {@link #totalAchievements}
     * @param unlockedAchievements number of achievements unlocked by the user {@link #unlockedAchievements}
     * @param leaderboard current leaderboard information for the game {@link #leaderboard}
     * @param totalFriends total number of friends for the game {@link #totalFriendsForGame}
     * @param rankAmongFriends rank of the user among friends {@link #rankAmongFriends}
     * @param totalRankedFriends number of friends with ranked scores {@link #totalRankedFriends}
     * @param friendAvatarUrl avatar URL of a friend {@link #friendAvatarUrl}
     * @param friendScore score of the friend {@link #friendScore}
     */
    public Summary(String gameId, String packageName, TimePlayed timePlayed, Achievement achievement,
            int totalAchievements, int unlockedAchievements, Leaderboard leaderboard, int totalFriends,
            Integer rankAmongFriends, Integer totalRankedFriends, String friendAvatarUrl, Long friendScore) {
        // Values are stored as given, with no null or range checks. rankAmongFriends,
        // totalRankedFriends and friendScore are boxed and may be null, so readers must check them
        // before unboxing. totalFriends is stored as totalFriendsForGame.
        super();
        this.gameId = gameId;
        this.packageName = packageName;
        this.timePlayed = timePlayed;
        this.achievement = achievement;
        this.totalAchievements = totalAchievements;
        this.unlockedAchievements = unlockedAchievements;
        this.leaderboard = leaderboard;
        this.totalFriendsForGame = totalFriends;
        this.rankAmongFriends = rankAmongFriends;
        this.totalRankedFriends = totalRankedFriends;
        this.friendAvatarUrl = friendAvatarUrl;
        this.friendScore = friendScore;
    }

    /**
     * Amount of time played by a user. 
     */
    public static class TimePlayed {

        /**
         * In milliseconds
         */
        private final long totalMillis;

        /**
         * Instantiates a TimePlayed with time present in milliseconds.
         * 
         * @param totalMillis total milliseconds played.
         */
        public TimePlayed(long totalMillis) {
            // No range check, so negative values are kept. Time is in milliseconds; for example,
            // 90 minutes is 5,400,000.
            this.totalMillis = totalMillis;
        }

        /**
         * Returns total time (in milliseconds) played a game.
         * @return time in milliseconds.
         */
        public long getTotalMillis() {
            return totalMillis;
        }

    }

    /**
     * Immutable holder whose fields are all final and set once in the constructor.
     */
    public static class Achievement {
        
        public final String title;
        public final String description;
        public final String iconUrl;
        public final float progress;
        
        public Achievement(String title, String description, String iconUrl, float progress) {
            super();
            this.title = title;
            this.description = description;
            this.iconUrl = iconUrl;
            this.progress = progress;
        }
        
        @Override
        public String toString() {
            return "Achievement [title=" + title + ", description="
                    + description + ", iconUrl=" + iconUrl + ", progress="
                    + progress + "]";
        }
    }
    
    /**
     * Immutable holder. nextRank and nextScore are boxed and may be null, unlike rank and score.
     */
    public static class Leaderboard {
        
        public final String name;
        public final String description;
        public final String iconUrl;
        public final int rank;
        public final long score;
        public final Integer nextRank;
        public final Long nextScore;
        public final String unit;
        public final SortOrder sortOrder;
        
        public Leaderboard(String name, String description, String iconUrl,
                int rank, long score, Integer nextRank, Long nextScore, String unit, SortOrder sortOrder) {
            super();
            this.name = name;
            this.description = description;
            this.iconUrl = iconUrl;
            this.rank = rank;
            this.score = score;
            this.nextRank = nextRank;
            this.nextScore = nextScore;
            this.unit = unit;
            this.sortOrder = sortOrder;
        }
        
        /**
         * Omits nextRank, nextScore and sortOrder.
         */
        @Override
        public String toString() {
            return "Leaderboard [name=" + name + ", description="
                    + description + ", iconUrl=" + iconUrl + ", rank=" + rank
                    + ", score=" + score + ", unit="
                    + unit + "]";            
        }
    }

    @Override
    public String toString() {
        // Omits the achievement and leaderboard totals as well as all friend fields.
        return "Summary [gameId=" + gameId + ", packageName=" + packageName
                + ", timePlayed=" + timePlayed + ", achievement="
                + achievement + ", leaderboard=" + leaderboard + "]";
    }
}
