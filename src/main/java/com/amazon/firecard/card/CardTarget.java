/*
 * Builds the " @@ "-separated target path strings that say where a card is placed, from three
 * enums of path elements. TopLevelNavId supplies the first element, AppsSubLevelNavId the element
 * that follows "apps", and ItemGroupId the group elements. Each enum carries the id string that
 * getString returns. The public constants are joined once through createTargetPath when the class
 * is initialized, and callers can build other paths the same way.
 */
package com.amazon.firecard.card;

/**
 * Defines the targets that cards can be assigned to.
 *
 * Convenience Function is provided to generate the full targetPath, whose
 * format is like "home @@ myAppsAndGames", from one or more target elements.
 */
public class CardTarget {

    /**
     * Top level navigation ids, used as the first element of a target path.
     */
    public enum TopLevelNavId {
        /**
         * Each constant wraps the id that getString returns, and that id appears as-is as the
         * first element of a path; HOME yields "home".
         */
        HOME("home"),
        LIVE("live"),
        APPS("apps"),
        SETTINGS("settings"),
        LIBRARY("library"),
        ALEXA_DESTINATION("alexaDestination"),
        SILK("silk");

        /**
         * Set once in the constructor and never changed; this is the only state each constant
         * holds.
         */
        private final String mId;

        TopLevelNavId(String id) {
            this.mId = id;
        }

        /**
         * This overloads equals with a String parameter and does not override Object.equals, which
         * enums cannot override. It compares the wrapped id exactly and case-sensitively:
         * HOME.equals("home") is true and HOME.equals("HOME") is false. A null argument gives
         * false, because String.equals(null) is false.
         */
        public boolean equals(String id) {
            return this.mId.equals(id);
        }

        public String getString() {
            return this.mId;
        }
    }

    /**
     * Ids to represent sub options in the Apps Menu.
     * They follow "apps" in a target path, e.g. "apps @@ featured".
     */
    public enum AppsSubLevelNavId {
        /**
         * These ids are used as the second element after "apps"; FEATURED gives "apps @@
         * featured".
         */
        FEATURED("featured"),
        GAMES("games"),
        CATEGORIES("categories");

        private final String mId;

        AppsSubLevelNavId(String id) {
            this.mId = id;
        }

        /**
         * Uses the same exact, case-sensitive match as TopLevelNavId.equals(String).
         */
        public boolean equals(String id) {
            return this.mId.equals(id);
        }

        public String getString() {
            return this.mId;
        }
    }

    /**
     * Every constant below is computed once, during CardTarget class initialization, by joining
     * enum ids; this one is "home @@ myAppsAndGames". Naming ItemGroupId here initializes that
     * nested enum first, which works even though it is declared further down.
     */
    public static final String TARGET_HOME_MY_APPS_AND_GAMES = createTargetPath(TopLevelNavId.HOME.getString(),
            ItemGroupId.MY_APPS_AND_GAMES.getString());
    /**
     * Passing three elements gives "apps @@ featured @@ myAppsAndGames".
     */
    public static final String TARGET_APPS_FEATURED_MY_APPS_AND_GAMES = createTargetPath(TopLevelNavId.APPS.getString(),
            AppsSubLevelNavId.FEATURED.getString(), ItemGroupId.MY_APPS_AND_GAMES.getString());
    public static final String TARGET_HOME_RECENTS = createTargetPath(TopLevelNavId.HOME.getString(),
            ItemGroupId.RECENTS.getString());
    public static final String TARGET_LIBRARY_RECENTS = createTargetPath(TopLevelNavId.LIBRARY.getString(),
            ItemGroupId.RECENTS.getString());
    public static final String TARGET_HOME_ON_NOW = createTargetPath(TopLevelNavId.HOME.getString(),
            ItemGroupId.ON_NOW.getString());
    public static final String TARGET_HOME_INPUTS = createTargetPath(TopLevelNavId.HOME.getString(),
            ItemGroupId.INPUTS.getString());
    public static final String TARGET_LIVE_ON_NOW = createTargetPath(TopLevelNavId.LIVE.getString(),
            ItemGroupId.ON_NOW.getString());
    public static final String TARGET_LIVE_SCHEDULED_ROW = createTargetPath(TopLevelNavId.LIVE.getString(),
            ItemGroupId.SCHEDULED_RECORDING.getString());
    public static final String TARGET_LIVE_RECORDED_PROGRAMS_ROW = createTargetPath(TopLevelNavId.LIVE.getString(),
            ItemGroupId.RECORDED_PROGRAMS.getString());
    public static final String TARGET_LIVE_MY_RECORDINGS_ROW = createTargetPath(TopLevelNavId.LIVE.getString(),
            ItemGroupId.MY_RECORDINGS.getString());
    public static final String TARGET_LIVE_UTILITY_ROW = createTargetPath(TopLevelNavId.LIVE.getString(),
            ItemGroupId.UTILITY.getString());
    public static final String TARGET_LIVE_PREVIEW = createTargetPath(TopLevelNavId.LIVE.getString(),
            ItemGroupId.LIVE_PREVIEW.getString());
    /**
     * Only two elements are passed, so the value is "apps @@ featured", which is a prefix of
     * TARGET_APPS_FEATURED_MY_APPS_AND_GAMES.
     */
    public static final String TARGET_ROWE_MY_APPS_AND_GAMES_ROW_ID = createTargetPath(TopLevelNavId.APPS.getString(),
            AppsSubLevelNavId.FEATURED.getString());
    /**
     * The function card targets add "functionCard" as an extra last element, giving "home @@
     * myAppsAndGames @@ functionCard".
     */
    public static final String TARGET_HOME_MY_APPS_AND_GAMES_FUNCTION_CARD = createTargetPath(TopLevelNavId.HOME.getString(),
            ItemGroupId.MY_APPS_AND_GAMES.getString(), ItemGroupId.FUNCTION_CARD.getString());
    public static final String TARGET_APPS_FEATURED_MY_APPS_AND_GAMES_FUNCTION_CARD = createTargetPath(TopLevelNavId.APPS.getString(),
            AppsSubLevelNavId.FEATURED.getString(), ItemGroupId.MY_APPS_AND_GAMES.getString(), ItemGroupId.FUNCTION_CARD.getString());
    public static final String TARGET_LIVE_ON_NOW_FUNCTION_CARD = createTargetPath(TopLevelNavId.LIVE.getString(),
            ItemGroupId.ON_NOW.getString(), ItemGroupId.FUNCTION_CARD.getString());
    public static final String TARGET_HOME_ON_NOW_FUNCTION_CARD = createTargetPath(TopLevelNavId.HOME.getString(),
            ItemGroupId.ON_NOW.getString(), ItemGroupId.FUNCTION_CARD.getString());
    public static final String TARGET_ALEXA_DESTINATION_APP_PEEK = createTargetPath(TopLevelNavId.ALEXA_DESTINATION.getString(),
            ItemGroupId.APP_PEEK.getString());
    public static final String TARGET_SILK_APP_PEEK_ROW = createTargetPath(TopLevelNavId.SILK.getString(),
            ItemGroupId.APP_PEEK.getString());
    /**
     * The literal "1" becomes a third element, so the result is "silk @@ appPeek @@ 1".
     */
    public static final String TARGET_SILK_APP_PEEK_ROW2 = createTargetPath(TopLevelNavId.SILK.getString(),
            ItemGroupId.APP_PEEK.getString(), "1");
    /**
     * The first element is the literal "livetv", not TopLevelNavId.LIVE's "live". The result is
     * therefore "livetv @@ recents", and it shares no prefix with the TARGET_LIVE_* constants
     * above.
     */
    public static final String TARGET_LIVE_RECENTS = createTargetPath("livetv", ItemGroupId.RECENTS.getString());
    /**
     * All fifteen overflow peek targets sit directly under "home"; this one is "home @@
     * overflowPeekCDA1".
     */
    public static final String TARGET_OVERFLOW_PEEK_CDA1 = createTargetPath(TopLevelNavId.HOME.getString(),
            ItemGroupId.OVERFLOW_PEEK_CDA1.getString());
    public static final String TARGET_OVERFLOW_PEEK_CDA2 = createTargetPath(TopLevelNavId.HOME.getString(),
            ItemGroupId.OVERFLOW_PEEK_CDA2.getString());
    public static final String TARGET_OVERFLOW_PEEK_CDA3 = createTargetPath(TopLevelNavId.HOME.getString(),
            ItemGroupId.OVERFLOW_PEEK_CDA3.getString());
    public static final String TARGET_OVERFLOW_PEEK_CDA4 = createTargetPath(TopLevelNavId.HOME.getString(),
            ItemGroupId.OVERFLOW_PEEK_CDA4.getString());
    public static final String TARGET_OVERFLOW_PEEK_CDA5 = createTargetPath(TopLevelNavId.HOME.getString(),
            ItemGroupId.OVERFLOW_PEEK_CDA5.getString());
    public static final String TARGET_OVERFLOW_PEEK_CDA6 = createTargetPath(TopLevelNavId.HOME.getString(),
            ItemGroupId.OVERFLOW_PEEK_CDA6.getString());
    public static final String TARGET_OVERFLOW_PEEK_CDA7 = createTargetPath(TopLevelNavId.HOME.getString(),
            ItemGroupId.OVERFLOW_PEEK_CDA7.getString());
    public static final String TARGET_OVERFLOW_PEEK_CDA8 = createTargetPath(TopLevelNavId.HOME.getString(),
            ItemGroupId.OVERFLOW_PEEK_CDA8.getString());
    public static final String TARGET_OVERFLOW_PEEK_CDA9 = createTargetPath(TopLevelNavId.HOME.getString(),
            ItemGroupId.OVERFLOW_PEEK_CDA9.getString());
    public static final String TARGET_OVERFLOW_PEEK_CDA10 = createTargetPath(TopLevelNavId.HOME.getString(),
            ItemGroupId.OVERFLOW_PEEK_CDA10.getString());
    public static final String TARGET_OVERFLOW_PEEK_CDA11 = createTargetPath(TopLevelNavId.HOME.getString(),
            ItemGroupId.OVERFLOW_PEEK_CDA11.getString());
    public static final String TARGET_OVERFLOW_PEEK_CDA12 = createTargetPath(TopLevelNavId.HOME.getString(),
            ItemGroupId.OVERFLOW_PEEK_CDA12.getString());
    public static final String TARGET_OVERFLOW_PEEK_CDA13 = createTargetPath(TopLevelNavId.HOME.getString(),
            ItemGroupId.OVERFLOW_PEEK_CDA13.getString());
    public static final String TARGET_OVERFLOW_PEEK_CDA14 = createTargetPath(TopLevelNavId.HOME.getString(),
            ItemGroupId.OVERFLOW_PEEK_CDA14.getString());
    public static final String TARGET_OVERFLOW_PEEK_CDA15 = createTargetPath(TopLevelNavId.HOME.getString(),
            ItemGroupId.OVERFLOW_PEEK_CDA15.getString());

    /**
     * Definition of the ItemGroupId, used as an element of a target path.
     */
    public enum ItemGroupId {
        /**
         * These ids are used verbatim and in mixed case. Some differ from their constant names:
         * RECORDED_PROGRAMS maps to "recordedProgram" and BLACKBIRD maps to "sponsored-blackbird".
         * For that reason paths must be built from getString, not name().
         */
        MY_APPS_AND_GAMES("myAppsAndGames"),
        ON_NOW("onNow"),
        RECENTS("recents"),
        FEATURED_ROTATOR("featuredRotator"),
        SPONSORED("sponsored"),
        INPUTS("inputs"),
        RECOMMENDATION("recommendation"),
        ANDROID_TV_RECS_ROW("androidTvRecs"),
        SCHEDULED_RECORDING("scheduledRecording"),
        RECORDED_PROGRAMS("recordedProgram"),
        MY_RECORDINGS("myRecordings"),
        LIVE_PREVIEW("livePreview"),
        BLACKBIRD("sponsored-blackbird"),
        UTILITY("utility"),
        FUNCTION_CARD("functionCard"),
        APP_PEEK("appPeek"),
        OVERFLOW_PEEK_CDA1("overflowPeekCDA1"),
        OVERFLOW_PEEK_CDA2("overflowPeekCDA2"),
        OVERFLOW_PEEK_CDA3("overflowPeekCDA3"),
        OVERFLOW_PEEK_CDA4("overflowPeekCDA4"),
        OVERFLOW_PEEK_CDA5("overflowPeekCDA5"),
        OVERFLOW_PEEK_CDA6("overflowPeekCDA6"),
        OVERFLOW_PEEK_CDA7("overflowPeekCDA7"),
        OVERFLOW_PEEK_CDA8("overflowPeekCDA8"),
        OVERFLOW_PEEK_CDA9("overflowPeekCDA9"),
        OVERFLOW_PEEK_CDA10("overflowPeekCDA10"),
        OVERFLOW_PEEK_CDA11("overflowPeekCDA11"),
        OVERFLOW_PEEK_CDA12("overflowPeekCDA12"),
        OVERFLOW_PEEK_CDA13("overflowPeekCDA13"),
        OVERFLOW_PEEK_CDA14("overflowPeekCDA14"),
        OVERFLOW_PEEK_CDA15("overflowPeekCDA15");

        private final String mId;

        ItemGroupId(String id) {
            this.mId = id;
        }

        /**
         * Uses the same exact, case-sensitive match as the other enums' equals(String).
         */
        public boolean equals(String id) {
            return this.mId.equals(id);
        }

        public String getString() {
            return this.mId;
        }
    }

    /**
     * Creates the full targetPath, which looks like "home @@ myAppsAndGames"
     * @param targetElements list of target elements
     * @return string of the full targetPath
     */
    public static String createTargetPath(String... targetElements) {
        // Rejects both a null array, such as createTargetPath((String[]) null), and a call with no
        // arguments. Null elements inside the array are not checked, and StringBuilder appends
        // each of them as the text "null".
        if (targetElements == null || targetElements.length == 0) {
            throw new IllegalArgumentException("Invalid targetElements parameter; it must be a list of one or more target element setings");
        }

        final int targetElementsLength = targetElements.length;
        StringBuilder sb = new StringBuilder();

        // The counter i holds how many elements remain, counting the current one. Because it is
        // decremented before the test, a separator follows every element except the last. For
        // ("home", "recents"), i drops to 1 after "home", so " @@ " is added, then to 0 after
        // "recents", so nothing is added, giving "home @@ recents". A single element comes back
        // unchanged, with no separator.
        int i = targetElementsLength;
        for (String targetElement : targetElements) {
            sb.append(targetElement);

            // Append separator only between elements, not at the end of the targetPath.
            if (--i > 0) {
                sb.append(" @@ ");
            }
        }

        return sb.toString();
    }
}
