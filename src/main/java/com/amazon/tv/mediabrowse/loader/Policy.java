package com.amazon.tv.mediabrowse.loader;

/**
 * Immutable policy controlling the behavior for {@link TreeLoader}.
 */
public final class Policy {

    private final LoadOption mEpisodeLoadSeason;
    private final LoadOption mSeasonLoadEpisodes;
    private final OnError mEpisodeSeasonError;
    private final OnError mSeasonEpisodesError;
    private final ListPolicy mSeasonEpisodesListPolicy;

    /**
     * Builder used to construct {@link Policy} instances.
     */
    public static final class Builder {
        /**
         * With the defaults, only the root is loaded. No season is loaded for an episode and no
         * episodes for a season, so the two OnError values have no effect.
         */
        private LoadOption mEpisodeLoadSeason = LoadOption.Dont;
        private LoadOption mSeasonLoadEpisodes = LoadOption.Dont;
        private OnError mEpisodeSeasonError = OnError.Ignore;
        private OnError mSeasonEpisodesError = OnError.Ignore;
        private ListPolicy mSeasonEpisodesListPolicy = ListPolicy.None;

        /**
         * Creates a new builder with default values.
         */
        public Builder() {
        }

        /**
         * Sets the policy for loading the season for a given {@link TvEpisode}.
         * @param loadOption If the season should be loaded with the episode. See {@link LoadOption}.
         * @param onError How to handle if season load fails. See {@link OnError}.
         * @return This builder. Never null.
         */
        public Builder episodeLoadSeason(LoadOption loadOption, OnError onError) {
            // The onError value only takes effect when loadOption is Blocking, because no season
            // request is made otherwise.
            mEpisodeLoadSeason = loadOption;
            mEpisodeSeasonError = onError;
            return this;
        }

        /**
         * Sets the policy for loading episodes for a {@link TvSeason}.
         * @param listPolicy How many episodes should be loaded for the season. See {@link ListPolicy}.
         * @param loadOption If the episodes should be loaded with the season. See {@link LoadOption}.
         * @param onError How to handle if episode load fails. See {@link OnError}.
         * @return This builder. Never null.
         */
        public Builder seasonLoadEpisodes(ListPolicy listPolicy, LoadOption loadOption, OnError onError) {
            // Episodes are requested only when listPolicy is All and loadOption is Blocking. Any
            // other pair loads no episodes, whatever onError is.
            mSeasonEpisodesListPolicy = listPolicy;
            mSeasonLoadEpisodes = loadOption;
            mSeasonEpisodesError = onError;
            return this;
        }


        /**
         * Builds and returns an instance of {@link Policy}.
         * @return The created policy. Never null.
         */
        public Policy build() {
            // The Policy takes the builder's current values. Later builder calls do not change a
            // Policy already built, so one builder can produce several policies.
            return new Policy(mEpisodeLoadSeason, mSeasonLoadEpisodes, mEpisodeSeasonError, mSeasonEpisodesError,
                              mSeasonEpisodesListPolicy);
        }
    }

    /**
     * Determines if EAUs should be loaded.
     */
    public enum LoadOption {
        /** Make blocking call for EAU.  **/
        Blocking,
        /** Do not load EAU.  **/
        Dont,
    }

    /**
     * Policy for how a list should be loaded from a source EAU.
     */
    public enum ListPolicy {
        /** Load all items from list.  **/
        All,
        /** Do not load any items from the list.  **/
        None,
    }

    /**
     * Determines the behavior of loading when a load request's
     * onReceiveFailureResult is called.
     */
    public enum OnError {
        /**
         * Failure should abandon loading. The TreeCallback's
         * {@link TreeCallback#onTreeLoaderFailure(String, com.amazon.tv.mediabrowse.model.CacheableObject)}
         * method will be called and the load operation immediately stopped.
         */
        Fail,
        /**
         * Failures should be ignored if they occur. The TreeCallback's
         * {@link TreeCallback#onItemFailed(String, com.amazon.tv.mediabrowse.model.CacheableObject)}
         * method will be called on a failure.
         */
        Ignore,
    }

    /**
     * The constructor is private, so instances come only from Builder. Every field is final and is
     * never reassigned after construction.
     */
    private Policy(LoadOption episodeLoadSeason, LoadOption seasonLoadEpisodes, OnError episodeSeasonError,
            OnError seasonEpisodesError, ListPolicy seasonEpisodesListPolicy) {
        mEpisodeLoadSeason = episodeLoadSeason;
        mSeasonLoadEpisodes = seasonLoadEpisodes;
        mEpisodeSeasonError = episodeSeasonError;
        mSeasonEpisodesError = seasonEpisodesError;
        mSeasonEpisodesListPolicy = seasonEpisodesListPolicy;
    }

    /**
     * Determine if a {@link TvSeason} for an {@link TvEpisode} should be loaded.
     * @return The loading option.
     */
    public LoadOption getEpisodeLoadSeason() {
        return mEpisodeLoadSeason;
    }

    /**
     * Determine how to respond to failure from loading the season for an episode.
     * @return The policy. Never null.
     */
    public OnError getEpisodeSeasonError() {
        return mEpisodeSeasonError;
    }

    /**
     * Determine how to respond to failure from loading episodes for a season.
     * @return The policy. Never null.
     */
    public OnError getSeasonEpisodesError() {
        return mSeasonEpisodesError;
    }

    /**
     * Determine how many/if any episodes should be loaded for a season.
     * @return The policy. Never null.
     */
    public ListPolicy getSeasonEpisodesListPolicy() {
        return mSeasonEpisodesListPolicy;
    }

    /**
     * Determine if episodes should be loaded when loading a {@link TvSeason}.
     * @return The loading option.
     */
    public LoadOption getSeasonLoadEpisodes() {
        return mSeasonLoadEpisodes;
    }

}
