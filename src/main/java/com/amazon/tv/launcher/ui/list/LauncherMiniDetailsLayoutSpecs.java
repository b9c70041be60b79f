/*
 * Builds and caches the mini details layout specs, one per content type or TV details screen. Each
 * spec pairs a layout resource with grouped child view IDs, an array of focusable view IDs and a
 * description view ID. Each public getter fills its own static field on the first call and returns
 * that same object afterwards, so every caller shares one spec per kind. The groups keep a common
 * slot order across specs: buttons, then metadata, then title, then description. An empty group
 * holds a slot when a kind has nothing to put in it. Focusable views are listed in a separate
 * array rather than derived from the groups.
 */
package com.amazon.tv.launcher.ui.list;

import com.amazon.tv.launcher.R;
import com.amazon.tv.view.DynamicMiniDetailsView.LayoutSpec;

/**
 * Lazily built mini details layout specs for the launcher's content types.
 */
public class LauncherMiniDetailsLayoutSpecs {
    /**
     * The ID of the style for the TV details of series episodes
     */
    public static final String STYLE_TV_DETAILS_EPISODES = "tvDetailsEpisodes";

    /**
     * The ID of the style for the TV details of series seasons
     */
    public static final String STYLE_TV_DETAILS_SEASONS = "tvDetailsSeasons";

    /**
     * The ID of the style for the TV details of a caw
     */
    public static final String STYLE_TV_DETAILS_CAW = "tvDetailsCaw";

    /**
     * Each field stays null until its getter first runs, then holds the one spec that getter
     * returns; nothing in this class resets them. There are thirteen fields, each with its own
     * getter.
     */
    private static LayoutSpec sMovieLayout;
    private static LayoutSpec sTvLayout;
    private static LayoutSpec sTvDetailsEpisodesLayout;
    private static LayoutSpec sTvDetailsSeasonsLayout;
    private static LayoutSpec sMusicVideoLayout;
    private static LayoutSpec sMusicLayout;
    private static LayoutSpec sAppLayout;
    private static LayoutSpec sGameLayout;
    private static LayoutSpec sCsVideoLayout;
    private static LayoutSpec sPhotoLayout;
    private static LayoutSpec sShoppingLayout;
    private static LayoutSpec sTvDetailsCawLayout;
    private static LayoutSpec sTvDetailsCastLayout;

    /**
     * Movie spec on the shared mini_details_layout: seven possible buttons, a wide metadata group
     * with person, runtime, rating and IMDb views, then title, description, known-for text and
     * legal disclaimer.
     */
    public static LayoutSpec getMovieLayoutSpec() {
        if (sMovieLayout == null) {
            // Six groups: the first four follow the common button, metadata, title and description
            // order, and known_for_text and legalDisclaimer add two more slots.
            final int[][] childIds = new int[][] {
                    { R.id.watch_from_start_button,
                            R.id.play_movie_button,
                            R.id.watchlist_button,
                            R.id.more_info_button,
                            R.id.play_trailer_button,
                            R.id.remove_from_list_button,
                            R.id.more_ways_to_watch_button
                    },
                    { R.id.person_name_text,
                            R.id.runtime_text,
                            R.id.air_date_text,
                            R.id.year_text,
                            R.id.rating_image,
                            R.id.subtitle_image,
                            R.id.mini_detail_multi_languages,
                            R.id.prerating_padding,
                            R.id.rating_stars_view,
                            R.id.num_review_group,
                            R.id.imdb_logo,
                            R.id.imdb_rating_view,
                            R.id.person_role_text
                    },
                    { R.id.title_text },
                    { R.id.ellipsized_description_text },
                    { R.id.known_for_text },
                    { R.id.legalDisclaimer }
                    };

            // Holds the same buttons as the first group plus the description view, but in a
            // different order, with watchlist before play_movie and trailer before more_info. A
            // button added to the group but left out here is not in the focusable list.
            int[] focusableViews = new int[] {
                    R.id.watch_from_start_button,
                    R.id.watchlist_button,
                    R.id.play_movie_button,
                    R.id.play_trailer_button,
                    R.id.more_info_button,
                    R.id.more_ways_to_watch_button,
                    R.id.remove_from_list_button,
                    R.id.ellipsized_description_text
            };
            // The last argument is the description view ID; specs that list no description view
            // pass 0 here instead.
            sMovieLayout = new LayoutSpec(
                    R.layout.mini_details_layout,
                    childIds,
                    focusableViews,
                    R.id.ellipsized_description_text
                    );
        }
        // Later calls return this same object without rebuilding the arrays.
        return sMovieLayout;
    }

    /**
     * TV series spec: like the movie spec, but with buy episode and buy season buttons and
     * seasons_text in the metadata, and with no trailer button.
     */
    public static LayoutSpec getTvLayoutSpec() {
        if (sTvLayout == null) {
            final int[][] childIds = new int[][] {
                    { R.id.watch_from_start_button,
                            R.id.play_movie_button,
                            R.id.buy_episode_button,
                            R.id.buy_season_button,
                            R.id.watchlist_button,
                            R.id.more_info_button,
                            R.id.remove_from_list_button,
                            R.id.more_ways_to_watch_button
                    },
                    { R.id.person_name_text,
                            R.id.runtime_text,
                            R.id.air_date_text,
                            R.id.year_text,
                            R.id.seasons_text,
                            R.id.rating_image,
                            R.id.subtitle_image,
                            R.id.mini_detail_multi_languages,
                            R.id.prerating_padding,
                            R.id.rating_stars_view,
                            R.id.num_review_group,
                            R.id.imdb_logo,
                            R.id.imdb_rating_view,
                            R.id.person_role_text
                    },
                    { R.id.title_text },
                    { R.id.ellipsized_description_text },
                    { R.id.known_for_text },
                    { R.id.legalDisclaimer }
                    };

            // Interleaves the buy buttons with play_movie rather than following the group order,
            // so both arrays need editing when a button is added.
            int[] focusableViews = new int[] {
                    R.id.watch_from_start_button,
                    R.id.buy_episode_button,
                    R.id.play_movie_button,
                    R.id.buy_season_button,
                    R.id.watchlist_button,
                    R.id.more_info_button,
                    R.id.more_ways_to_watch_button,
                    R.id.remove_from_list_button,
                    R.id.ellipsized_description_text
            };
            sTvLayout = new LayoutSpec(
                    R.layout.mini_details_layout,
                    childIds,
                    focusableViews,
                    R.id.ellipsized_description_text
                    );
        }
        return sTvLayout;
    }

    /**
     * Spec for the episodes view of TV details. It starts with play_movie, adds subscribe_now, and
     * drops the person, IMDb and star rating views.
     */
    public static LayoutSpec getTvDetailsEpisodesLayoutSpec() {
        if (sTvDetailsEpisodesLayout == null) {
            // Only four groups, so this spec has no known-for or disclaimer slots.
            final int[][] childIds = new int[][] {
                    { R.id.play_movie_button,
                            R.id.watch_from_start_button,
                            R.id.subscribe_now,
                            R.id.buy_episode_button,
                            R.id.buy_season_button,
                            R.id.watchlist_button,
                            R.id.more_info_button,
                            R.id.more_ways_to_watch_button,
                            R.id.remove_from_list_button
                    },
                    { R.id.runtime_text,
                            R.id.air_date_text,
                            R.id.year_text,
                            R.id.rating_image,
                            R.id.subtitle_image,
                            R.id.mini_detail_multi_languages
                    },
                    { R.id.title_text },
                    { R.id.ellipsized_description_text },
                    };

            // Matches the first group's order exactly, with the description view last.
            int[] focusableViews = new int[] {
                    R.id.play_movie_button,
                    R.id.watch_from_start_button,
                    R.id.subscribe_now,
                    R.id.buy_episode_button,
                    R.id.buy_season_button,
                    R.id.watchlist_button,
                    R.id.more_info_button,
                    R.id.more_ways_to_watch_button,
                    R.id.remove_from_list_button,
                    R.id.ellipsized_description_text
            };
            // Unlike the movie and TV specs, this one uses its own layout resource,
            // tv_mini_details_episode_fragment_layout.
            sTvDetailsEpisodesLayout = new LayoutSpec(
                    R.layout.tv_mini_details_episode_fragment_layout,
                    childIds,
                    focusableViews,
                    R.id.ellipsized_description_text
                    );
        }
        return sTvDetailsEpisodesLayout;
    }

    /**
     * Seasons view spec: only watchlist and remove buttons, the star rating views as metadata,
     * then title and description, on tv_mini_details_seasons_fragment_layout.
     */
    public static LayoutSpec getTvDetailsSeasonsLayoutSpec() {
        if (sTvDetailsSeasonsLayout == null) {
            final int[][] childIds = new int[][] {
                    { R.id.watchlist_button,
                      R.id.remove_from_list_button
                    },
                    { R.id.prerating_padding,
                      R.id.rating_stars_view,
                      R.id.num_review_group
                    },
                    { R.id.title_text },
                    { R.id.ellipsized_description_text },
                    };

            // Both buttons and the description are focusable; nothing in the metadata group is.
            int[] focusableViews = new int[] {
                    R.id.watchlist_button,
                    R.id.remove_from_list_button,
                    R.id.ellipsized_description_text
            };
            sTvDetailsSeasonsLayout = new LayoutSpec(
                    R.layout.tv_mini_details_seasons_fragment_layout,
                    childIds,
                    focusableViews,
                    R.id.ellipsized_description_text
                    );
        }
        return sTvDetailsSeasonsLayout;
    }

    /**
     * Cast spec: no buttons, name, IMDb logo and role as metadata, then title, description and
     * known-for text, on tv_mini_details_cast_layout.
     */
    public static LayoutSpec getTvDetailsCastLayoutSpec() {
        if (sTvDetailsCastLayout == null) {
            // The empty first group keeps the button slot, so the person views still sit in the
            // second slot and the title in the third.
            final int[][] childIds = new int[][] {
                    { },
                    { R.id.person_name_text,
                      R.id.imdb_logo,
                      R.id.person_role_text
                    },
                    { R.id.title_text },
                    { R.id.ellipsized_description_text },
                    { R.id.known_for_text }
                    };

            // With no buttons, the description is the only focusable view.
            int[] focusableViews = new int[] {
                    R.id.ellipsized_description_text
            };
            sTvDetailsCastLayout = new LayoutSpec(
                    R.layout.tv_mini_details_cast_layout,
                    childIds,
                    focusableViews,
                    R.id.ellipsized_description_text
                    );
        }
        return sTvDetailsCastLayout;
    }

    /**
     * MovieItemWrapper returns this instead of the movie spec when the view's style equals
     * STYLE_TV_DETAILS_CAW. It offers only the watchlist button.
     */
    public static LayoutSpec getTvDetailsCawLayoutSpec() {
        if (sTvDetailsCawLayout == null) {
            // Same metadata as the seasons spec, but without remove_from_list_button.
            final int[][] childIds = new int[][] {
                    { R.id.watchlist_button },
                    { R.id.prerating_padding,
                      R.id.rating_stars_view,
                      R.id.num_review_group
                    },
                    { R.id.title_text },
                    { R.id.ellipsized_description_text },
                    };

            int[] focusableViews = new int[] {
                    R.id.watchlist_button,
                    R.id.ellipsized_description_text
            };
            // Uses its own layout resource, tv_mini_details_caw_fragment_layout.
            sTvDetailsCawLayout = new LayoutSpec(
                    R.layout.tv_mini_details_caw_fragment_layout,
                    childIds,
                    focusableViews,
                    R.id.ellipsized_description_text
                    );
        }
        return sTvDetailsCawLayout;
    }

    /**
     * Music video spec: no buttons, a vevo view with view counts as metadata, then title and
     * description.
     */
    public static LayoutSpec getMusicVideoLayoutSpec() {
        if (sMusicVideoLayout == null) {
            // The first group is empty so the metadata stays in the second slot.
            final int[][] childIds = new int[][] {
                    { },
                    { R.id.watch_on_vevo,
                            R.id.view_count,
                            R.id.views,
                    },
                    { R.id.title_text },
                    { R.id.ellipsized_description_text }
                    };

            int[] focusableViews = new int[] {
                    R.id.ellipsized_description_text
            };
            // Shares mini_details_layout with eight other specs here; only the four TV details
            // specs use their own layouts.
            sMusicVideoLayout = new LayoutSpec(
                    R.layout.mini_details_layout,
                    childIds,
                    focusableViews,
                    R.id.ellipsized_description_text
                    );
        }
        return sMusicVideoLayout;
    }

    /**
     * Music spec with seven play, shuffle, browse and remove buttons.
     */
    public static LayoutSpec getMusicLayoutSpec() {
        if (sMusicLayout == null) {
            // The metadata group is empty, and music_item_type sits in the third slot, where other
            // specs put title_text.
            final int[][] childIds = new int[][] {
                    { R.id.play_album_music_button,
                            R.id.shuffle_album_music_button,
                            R.id.play_all_music_button,
                            R.id.shuffle_all_music_button,
                            R.id.browse_album_music_button,
                            R.id.browse_artist_music_button,
                            R.id.remove_from_list_button
                    },
                    { },
                    { R.id.music_item_type },
                    { R.id.ellipsized_description_text }
                    };

            // Lists every button in the first group plus the description, in the same order.
            int[] focusableViews = new int[] {
                    R.id.play_album_music_button,
                    R.id.shuffle_album_music_button,
                    R.id.play_all_music_button,
                    R.id.shuffle_all_music_button,
                    R.id.browse_album_music_button,
                    R.id.browse_artist_music_button,
                    R.id.remove_from_list_button,
                    R.id.ellipsized_description_text
            };
            sMusicLayout = new LayoutSpec(
                    R.layout.mini_details_layout,
                    childIds,
                    focusableViews,
                    R.id.ellipsized_description_text
                    );
        }
        return sMusicLayout;
    }

    /**
     * App spec: more info and remove buttons, rating and release date label and value pairs as
     * metadata, no title, then description.
     */
    public static LayoutSpec getAppLayoutSpec() {
        if (sAppLayout == null) {
            // The third group is empty, which leaves the title slot unused while the description
            // stays fourth.
            final int[][] childIds = new int[][] {
                    { R.id.more_info_button,
                      R.id.remove_from_list_button
                    },
                    { R.id.app_rating_label,
                      R.id.app_rating_text,
                      R.id.rating_image,
                      R.id.app_release_date_label,
                      R.id.app_release_date_text
                    },
                    { },
                    { R.id.ellipsized_description_text }
                    };

            // The trailing comma is allowed in a Java array initializer and adds no element.
            int[] focusableViews = new int[] {
                    R.id.more_info_button,
                    R.id.remove_from_list_button,
                    R.id.ellipsized_description_text,
            };
            sAppLayout = new LayoutSpec(
                    R.layout.mini_details_layout,
                    childIds,
                    focusableViews,
                    R.id.ellipsized_description_text
                    );
        }
        return sAppLayout;
    }

    /**
     * Game spec: the app spec's first four groups, plus a fifth group with achievements,
     * leaderboards and friends titles and a sixth with their icons and texts.
     */
    public static LayoutSpec getGameLayoutSpec() {
        if (sGameLayout == null) {
            final int[][] childIds = new int[][] {
                    { R.id.more_info_button,
                      R.id.remove_from_list_button
                    },
                    { R.id.app_rating_label,
                      R.id.app_rating_text,
                      R.id.rating_image,
                      R.id.app_release_date_label,
                      R.id.app_release_date_text
                    },
                    { },
                    { R.id.ellipsized_description_text },
                    { R.id.achievements_title,
                      R.id.leaderboards_title,
                      R.id.friends_title
                    },
                    { R.id.achievements_icon,
                      R.id.achievements_text,
                      R.id.leaderboards_icon,
                      R.id.leaderboards_text,
                      R.id.friends_icon,
                      R.id.friends_text
                    }
                    };

            // Identical to the app spec's list; none of the achievements, leaderboards or friends
            // views are focusable.
            int[] focusableViews = new int[] {
                    R.id.more_info_button,
                    R.id.remove_from_list_button,
                    R.id.ellipsized_description_text,
            };
            sGameLayout = new LayoutSpec(
                    R.layout.mini_details_layout,
                    childIds,
                    focusableViews,
                    R.id.ellipsized_description_text
                    );
        }
        return sGameLayout;
    }

    /**
     * Spec that shows only a title: two empty groups, nothing focusable, and 0 for the description
     * view.
     */
    public static LayoutSpec getCsVideoLayoutSpec() {
        if (sCsVideoLayout == null) {
            // Both empty groups are needed so title_text stays in the third slot, as in the other
            // specs.
            final int[][] childIds = new int[][] {
                    { },
                    { },
                    { R.id.title_text },
                    };

            int[] focusableViews = new int[] {
            };
            // Passes 0 because no description view is listed.
            sCsVideoLayout = new LayoutSpec(
                    R.layout.mini_details_layout,
                    childIds,
                    focusableViews,
                    0
                    );
        }
        return sCsVideoLayout;
    }

    /**
     * Photo spec with a single group of slideshow, screen saver and remove buttons, all of them
     * focusable.
     */
    public static LayoutSpec getPhotoLayoutSpec() {
        if (sPhotoLayout == null) {
            // Only one group, so this spec has no metadata, title or description slots.
            final int[][] childIds = new int[][] {
                    { R.id.start_slideshow_button,
                      R.id.set_as_screen_saver_button,
                      R.id.remove_from_list_button
                    }
                    };

            int[] focusableViews = new int[] {
                    R.id.start_slideshow_button,
                    R.id.set_as_screen_saver_button,
                    R.id.remove_from_list_button
            };
            // Passes 0 for the description view because there is none.
            sPhotoLayout = new LayoutSpec(
                    R.layout.mini_details_layout,
                    childIds,
                    focusableViews,
                    0
                    );
        }
        return sPhotoLayout;
    }

    /**
     * Spec for shopping items: no buttons, the star rating, price and Prime logo as metadata, then
     * the title. Nothing can take focus.
     */
    public static LayoutSpec getShoppingLayoutSpec() {
        if (sShoppingLayout == null) {
            final int[][] childIds = new int[][] {
                    { },
                    { R.id.rating_stars_view,
                      R.id.num_review_group,
                      R.id.price_text,
                      R.id.prime_logo
                    },
                    { R.id.title_text },
                    };
            // The focusable list is an empty inline array and the description view is 0, since
            // neither group lists a focusable or description view.
            sShoppingLayout = new LayoutSpec(
                    R.layout.mini_details_layout,
                    childIds,
                    new int[] { },
                    0
                    );
        }
        return sShoppingLayout;
    }

}
