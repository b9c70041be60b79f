/*
 * Holds the string constants for launcher clickstream events: page types, sub-page types and page
 * actions of the kind ClickStreamReporter.createClickstreamEvent takes, plus ref markers. The
 * detail-page and search ref markers are built when the class loads, by calling
 * ClickStreamUtils.generateRefMarker. That method adds the "ktb_" prefix when it is missing and
 * joins the parts with '_'. As a result, each derived marker depends on the fields declared above
 * it.
 */
package com.amazon.tv.launcher.metrics.clickstream;

/**
 * Container class for common clickstream data.
 */
public class ClickstreamData {

    /**
     * ClickStreamUtils.containsRefmarkerPrefix tests for this prefix, and createBasicRefMarker
     * prepends it to any base that lacks it, so every marker built there starts with it; it is
     * package-private, so only this package reads it.
     */
    static final String REFMARKER_PREFIX = "ktb_";
    /**
     * Gives "ktb_dp", the base of the detail-page markers; being a compile-time constant, it is
     * already set before any of the computed fields below are set.
     */
    private static final String REFMARKER_DP = REFMARKER_PREFIX + "dp";

    // Page types
    public static final String PAGE_TYPE_SCREEN = "KTBScreen";
    public static final String PAGE_TYPE_CAROUSEL_1D = "KTBCarousel1D";
    public static final String PAGE_TYPE_DETAIL = "KTBDetail";
    public static final String PAGE_TYPE_SEARCH = "KTBSearch";
    public static final String PAGE_TYPE_THIRD_PARTY_PLAYER = "KTBThirdPartyPlayer";
    public static final String PAGE_TYPE_CONTINUOUS_PLAY = "KTBContinuousPlay";

    // Subpage types
    // Generic
    public static final String SUBPAGE_TYPE_OFFLINE = "Offline";
    public static final String SUBPAGE_TYPE_RMD = "ReadMoreDialog";

    // AIV subpage types
    public static final String SUBPAGE_TYPE_HOME = "Home";
    public static final String SUBPAGE_TYPE_MOVIES = "Movies";
    public static final String SUBPAGE_TYPE_TV = "TV";
    public static final String SUBPAGE_TYPE_PRIME_VIDEO = "PrimeVideo";
    public static final String SUBPAGE_TYPE_VIDEO_LIBRARY = "VideoLibrary";
    public static final String SUBPAGE_TYPE_MUSIC_STACK = "MusicStack";
    public static final String SUBPAGE_TYPE_WATCHLIST = "Watchlist";
    public static final String SUBPAGE_TYPE_APPS_DEBUG = "AppsDebug";
    public static final String SUBPAGE_TYPE_SETTINGS = "Settings";
    public static final String SUBPAGE_TYPE_BLOCKED_PCON = "BlockedPCON";
    public static final String SUBPAGE_TYPE_SEARCH = "SearchMenu";

    // MWTW subpage types
    public static final String SUBPAGE_TYPE_MWTW = "MWTW";

    // KTB subpage types
    // Movies
    public static final String SUBPAGE_TYPE_MOVIE_OVERVIEW = "MovieOverview";
    public static final String SUBPAGE_TYPE_MOVIE_CAST = "MovieCast";
    public static final String SUBPAGE_TYPE_MOVIE_REVIEWS = "MovieReviews";
    public static final String SUBPAGE_TYPE_MOVIE_CAW = "MovieSimilarities";
    // TV
    public static final String SUBPAGE_TYPE_TV_SEASONS = "TVSeasons";
    public static final String SUBPAGE_TYPE_TV_EPISODES = "TVEpisodes";
    public static final String SUBPAGE_TYPE_TV_CAST = "TVCast";
    public static final String SUBPAGE_TYPE_TV_REVIEWS = "TVReviews";
    public static final String SUBPAGE_TYPE_TV_CAW = "TVSimilarities";
    // People
    public static final String SUBPAGE_TYPE_PEOPLE_OVERVIEW = "PeopleOverview";
    public static final String SUBPAGE_TYPE_PEOPLE_TW = "PeopleTitlesWith";
    public static final String SUBPAGE_TYPE_PEOPLE_DYK = "PeopleDidYouKnow";
    // Read more dialog
    public static final String SUBPAGE_TYPE_FILMOGRAPHY = "CastFilmography";

    // Page actions
    public static final String PAGE_ACTION_RENT = "Rent";
    public static final String PAGE_ACTION_PURCHASE = "Purchase";
    public static final String PAGE_ACTION_PLAY = "PlayStream";

    // Actions : Detail Page
    public static final String CLICKSTREAM_ADD_TO_WATCHLIST_ACTION = "AddToWatchlist";


    // Refmarkers
    public static final String REF_DP_MOVIE = ClickStreamUtils.generateRefMarker(REFMARKER_DP, "mv");
    private static final String REF_DP_TV = ClickStreamUtils.generateRefMarker(REFMARKER_DP, "tv");
    /** The series detail page carries the plain tv marker, as the movie page carries the plain movie marker. */
    public static final String REF_DP_TV_SERIES = REF_DP_TV;
    private static final String REF_DP_PEOPLE = ClickStreamUtils.generateRefMarker(REFMARKER_DP, "imdb");
    public static final String REF_HOME_BUTTON = REFMARKER_PREFIX + "rbtn_hm";
    // Detail page
    public static final String REF_DP_MOVIE_OVERVIEW = ClickStreamUtils.generateRefMarker(REF_DP_MOVIE, "ovw");
    public static final String REF_DP_MOVIE_CAST = ClickStreamUtils.generateRefMarker(REF_DP_MOVIE, "cast");
    public static final String REF_DP_MOVIE_REVIEWS = ClickStreamUtils.generateRefMarker(REF_DP_MOVIE, "rvws");
    public static final String REF_DP_MOVIE_CAW = ClickStreamUtils.generateRefMarker(REF_DP_MOVIE, "sims");
    public static final String REF_DP_TV_SEASONS = ClickStreamUtils.generateRefMarker(REF_DP_TV, "seas");
    public static final String REF_DP_TV_EPISODES = ClickStreamUtils.generateRefMarker(REF_DP_TV, "ep");
    public static final String REF_DP_TV_CAW = ClickStreamUtils.generateRefMarker(REF_DP_TV, "sims");
    public static final String REF_DP_TV_CAST = ClickStreamUtils.generateRefMarker(REF_DP_TV, "cast");
    public static final String REF_DP_TV_REVIEWS = ClickStreamUtils.generateRefMarker(REF_DP_TV, "rvws");
    public static final String REF_DP_PEOPLE_OVERVIEW = ClickStreamUtils.generateRefMarker(REF_DP_PEOPLE, "ovw");
    public static final String REF_DP_PEOPLE_DYK = ClickStreamUtils.generateRefMarker(REF_DP_PEOPLE, "dyk");
    public static final String REF_DP_PEOPLE_TITLES_WITH = ClickStreamUtils.generateRefMarker(REF_DP_PEOPLE, "ptw");
    /**
     * Built from the cast marker, so it nests one level deeper: "ktb_dp_mv_cast_fmgphy", 21
     * characters, within the 32 that isRefmarkerTooLong allows.
     */
    public static final String REF_DP_MOVIE_FMGPHY = ClickStreamUtils.generateRefMarker(REF_DP_MOVIE_CAST, "fmgphy");
    public static final String REF_CNT_PLAY = REFMARKER_PREFIX + "vipa";
    /**
     * These button markers carry no "ktb_" prefix, so containsRefmarkerPrefix is false for them,
     * and as a generateRefMarker base they would get the prefix put in front.
     */
    public static final String REF_WATCH_BTN = "wcnt";
    public static final String REF_WATCH_FROM_START_BTN = "wst";
    public static final String REF_WATCH_TRAILER_BTN = "wtrl";
    public static final String REF_ADD_TO_WATCHLIST_BTN = "wtl";
    public static final String REF_RENT_MOVIE_BTN = "rent";
    public static final String REF_BUY_MOVIE_BTN = "buy";
    public static final String REF_BUY_SEASON_BTN = "buy_seas";
    public static final String REF_BUY_EPISODE_BTN = "buy_ep";
    public static final String REF_MWTW_BTN = "mwtw";
    public static final String REF_SUBS_NOW = "sub";
    public static final String REF_REMOTE_PLAY = "rply";
    // Search
    public static final String REF_SEARCH = REFMARKER_PREFIX + "sr";
    public static final String REF_SEARCH_DISAMBIG = REFMARKER_PREFIX + "srd";
    /**
     * Traced: "ktb_srd" has the prefix, so this gives "ktb_srd_voice", and the next line
     * "ktb_srd_text".
     */
    public static final String REF_DISAMBIG_VOICE = ClickStreamUtils.generateRefMarker(REF_SEARCH_DISAMBIG, "voice");
    public static final String REF_DISAMBIG_TEXT = ClickStreamUtils.generateRefMarker(REF_SEARCH_DISAMBIG, "text");

    // Left Nav Bar Column
    public static final String REF_LNB = REFMARKER_PREFIX + "lnb";

    // ARD ClickStream Fields
    public static final String ARD_PROVIDER_KEY = "prvdr";
    public static final String ARD_QUALITY_KEY = "qlty";
    public static final String ARD_VOICE_RID_KEY = "voice-rid";

    //Id to define the type of content we are logging for.
    public static final String GL_ID_DIGITAL_VIDEO = "318";
}
