package com.amazon.tv.parentalcontrols.sdk;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.amazon.tv.parentalcontrols.sdk.model.RatingCategory;
import com.amazon.tv.parentalcontrols.sdk.model.RatingToLauncherContentRating;
import com.amazon.tv.parentalcontrols.sdk.model.VideoRatingsRemoteConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>
 * This class provides APIs to manage viewing restrictions based on video ratings.
 * </p>
 */
public final class VideoRatingRestrictionHelper implements IContentObserverCallback {

    private static final String TAG = Utils.getSafeTag(VideoRatingRestrictionHelper.class.getSimpleName());

    /**
     * volatile lets the unsynchronized first check in getInstance see a fully constructed
     * instance.
     */
    private static volatile VideoRatingRestrictionHelper sInstance;

    private String mVideoRatingsCountry;
    private String mMovieRatingSystem;
    private String mTvRatingSystem;

    final HashMap<String, String> mRatingToCategoryMap = new HashMap<>();
    final HashMap<String, List<String>> mCategoryToRatingDisplayListMap = new HashMap<>();
    final HashMap<String, List<String>> mCategoryToMovieRatingsMap = new HashMap<>();
    final HashMap<String, List<String>> mCategoryToTvRatingsMap = new HashMap<>();
    final HashMap<String, List<String>> mCategoryToDvbRatingsMap = new HashMap<>();
    final HashMap<String, String> mRatingToLauncherContentRatingMap = new HashMap<>();
    final HashMap<String, Integer> mCategoryToRestrictionScaleMap = new HashMap<>();

    private final List<String> mRatingCategoryList = new ArrayList<>();

    private VideoRatingsVersionContentObserver mVideoRatingsVersionContentObserver;

    private Map<String, String> mRatingCategoryMigrationMapping = new HashMap<>();

    public static final int VIDEO_RATINGS_RESTRICTION_SCALE_UNUSED = -1;
    /**
     * Scales start at 1 because 0 means no restriction in isContentRestrictedByUser.
     */
    private static final int INITIAL_RESTRICTION_SCALE = 1;

    private VideoRatingRestrictionHelper() {
    }

    /**
     * <p>
     * We enforce the {@link VideoRatingRestrictionHelper} as a singleton.
     *
     * @return An instance of {@link VideoRatingRestrictionHelper}
     */
    public static VideoRatingRestrictionHelper getInstance() {
        // Double-checked locking: the lock is taken only while the instance is still null.
        if (null == sInstance) {
            synchronized (VideoRatingRestrictionHelper.class) {
                if (null == sInstance) {
                    sInstance = new VideoRatingRestrictionHelper();
                }
            }
        }
        return sInstance;
    }

    private void initCategoryToRestrictionScaleMapping() {
        // Position i in the already reversed list gets scale i + 1, e.g. [C, B, A] gives C=1, B=2,
        // A=3.
        int scaleCounter = INITIAL_RESTRICTION_SCALE;

        for (String categoryStr : mRatingCategoryList) {
            // populate mCategoryToRestrictionScaleMap
            mCategoryToRestrictionScaleMap.put(categoryStr, scaleCounter);
            // increment scale
            scaleCounter++;
        }
    }

    private void initLauncherContentRatingMappings(List<RatingToLauncherContentRating> ratingToLauncherContentRatingList) {
        for (RatingToLauncherContentRating ratingToLauncherContentRating : ratingToLauncherContentRatingList) {
            String launcherContentRating = ratingToLauncherContentRating.getLauncherContentRating();
            List<String> ratingsList = ratingToLauncherContentRating.getRatings();
            // Entries with a null rating list are skipped, so their launcher rating is never
            // mapped.
            if (null == ratingsList) {
                continue;
            }

            for (String rating : ratingsList) {
                // A rating listed under several launcher ratings keeps the last one.
                mRatingToLauncherContentRatingMap.put(rating, launcherContentRating);
            }
        }
    }

    private void initRatingCategoryMappings(List<RatingCategory> ratingCategoryList) {
        for (RatingCategory ratingCategory : ratingCategoryList) {

            String ratingCategoryName = ratingCategory.getCategoryName();
            // Names are added even without ratings, so every configured category gets a scale. A
            // repeated name appears twice in the list and keeps the later scale.
            mRatingCategoryList.add(ratingCategoryName);

            List<String> ratingsList = ratingCategory.getRatings();
            if (null != ratingsList) {
                for (String rating : ratingsList) {
                    // A rating listed under several categories ends up mapped to the last one in
                    // config order.
                    mRatingToCategoryMap.put(rating, ratingCategoryName);
                }
            }

            List<String> displayRatingsList = ratingCategory.getDisplay();
            // Category maps get an entry only when the config provides that list.
            if (null != displayRatingsList) {
                mCategoryToRatingDisplayListMap.put(ratingCategoryName, displayRatingsList);
            }

            List<String> movieRatingsList = ratingCategory.getMovieRatings();
            if (null != movieRatingsList) {
                mCategoryToMovieRatingsMap.put(ratingCategoryName, movieRatingsList);
            }

            List<String> tvRatingsList = ratingCategory.getTvRatings();
            if (null != tvRatingsList) {
                mCategoryToTvRatingsMap.put(ratingCategoryName, tvRatingsList);
            }

            List<String> dvbRatingsList = ratingCategory.getDvbRatings();
            if (null != dvbRatingsList) {
                mCategoryToDvbRatingsMap.put(ratingCategoryName, dvbRatingsList);
            }
        }
    }

    /**
     * <p>
     * Clears all mappings and unregisters the video ratings version observer.
     */
    public void cleanUp() {
        clearMappings();
        // Nulling the field lets a later initVideoRatings(Context) register a fresh observer.
        if (null != mVideoRatingsVersionContentObserver) {
            mVideoRatingsVersionContentObserver.unregister();
            mVideoRatingsVersionContentObserver = null;
        }
    }

    synchronized void clearMappings() {
        mVideoRatingsCountry = null;
        mMovieRatingSystem = null;
        mTvRatingSystem = null;

        mRatingToCategoryMap.clear();
        mCategoryToRatingDisplayListMap.clear();
        mCategoryToMovieRatingsMap.clear();
        mCategoryToTvRatingsMap.clear();
        mCategoryToDvbRatingsMap.clear();
        mRatingToLauncherContentRatingMap.clear();
        mCategoryToRestrictionScaleMap.clear();

        mRatingCategoryList.clear();

        // The migration mapping comes straight from the config and may be null.
        if (null != mRatingCategoryMigrationMapping) {
            mRatingCategoryMigrationMapping.clear();
        }
    }

    /**
     * <p>
     * Returns the default video ratings from the {@link VideoRatingRestrictionProvider}.
     */
    public String getDefaultVideoRatings(Context context) {
        return getVideoRatingRestrictionProvider().getDefaultVideoRatings(context);
    }

    /**
     * @param ratingCategory
     * @return a {@link List} of string(s) representing the display ratings in the specified video rating category
     */
    public synchronized List<String> getDisplayRatingsForRatingCategory(String ratingCategory) {
        // null for an unknown category or for one whose config omitted this list.
        return mCategoryToRatingDisplayListMap.get(ratingCategory);
    }

    /**
     * @param ratingCategory
     * @return a {@link List} of string(s) representing the DVB ratings in the specified video rating category
     */
    public synchronized List<String> getDvbRatingsForRatingCategory(String ratingCategory) {
        return mCategoryToDvbRatingsMap.get(ratingCategory);
    }

    ExecutorService getExecutorService() {
        // A new single-thread executor per call; onChange shuts it down right after submitting.
        return Executors.newSingleThreadExecutor();
    }

    /**
     * <p>
     * Convenience method to bridge viewing restrictions in GAMR (Parental Controls settings) scheme
     *
     * @param resources            a {@link Resources} instance
     * @param viewingRestrictionId the viewing restriction category sent down from GAMR
     * @return the 1-based position of the category in the viewing restriction categories, or {@code null} if it is not listed
     */
    public Integer getGAMRViewingRestrictionScaleForCategory(Resources resources, String viewingRestrictionId) {
        Log.i(TAG, "GAMR rating category = " + viewingRestrictionId);
        // Uses the resource array order, not the reversed config list, so this scale does not
        // depend on the loaded config.
        List<String> viewingRestrictionCategories = Arrays.asList(resources.getStringArray(R.array.viewing_restriction_categories));
        if (!viewingRestrictionCategories.contains(viewingRestrictionId)) {
            // unknown category
            return null;
        }
        // 1-based, e.g. the second entry gives 2.
        return viewingRestrictionCategories.indexOf(viewingRestrictionId) + 1;
    }

    /**
     * @return current Movie rating system
     */
    public String getMovieRatingSystem() {
        return mMovieRatingSystem;
    }

    /**
     * @param ratingCategory
     * @return a {@link List} of string(s) representing the movie ratings in the specified video rating category
     */
    public synchronized List<String> getMovieRatingsForRatingCategory(String ratingCategory) {
        return mCategoryToMovieRatingsMap.get(ratingCategory);
    }

    public List<String> getRatingCategoryList() {
        // The live internal list; it is cleared and refilled on every re-initialization.
        return mRatingCategoryList;
    }

    public Map<String, String> getRatingCategoryMigrationMapping() {
        return mRatingCategoryMigrationMapping;
    }

    /**
     * <p>
     * This method provides a list, which is based on ratings configuration, of categories that should be restricted based on the scale
     *
     * @param restrictionScale
     * @return the first {@code restrictionScale} categories, an empty list for scale 0, or {@code null} for an invalid scale
     */
    public synchronized List<String> getRestrictedCategoryListForScale(int restrictionScale) {
        // Scale n covers the first n entries, i.e. the categories with scales 1 to n.
        if ((restrictionScale < 0) || (restrictionScale > mRatingCategoryList.size())) {
            Log.e(TAG, "invalid restriction scale : " + restrictionScale);
            // invalid scale
            return null;
        }

        if (restrictionScale == 0) {
            Log.i(TAG, "restricted category list is empty");
            return Collections.emptyList();
        }

        // A view backed by mRatingCategoryList, not a copy.
        return mRatingCategoryList.subList(0, restrictionScale);
    }

    /**
     * @return the current Tv rating system
     */
    public String getTvRatingSystem() {
        return mTvRatingSystem;
    }

    /**
     * @param ratingCategory
     * @return a {@link List} of string(s) representing the TV ratings in the specified video rating category
     */
    public synchronized List<String> getTvRatingsForRatingCategory(String ratingCategory) {
        return mCategoryToTvRatingsMap.get(ratingCategory);
    }

    /**
     * <p>
     * If passed a valid input, the method returns a valid/allowed {@link String} content rating
     * If the input is unexpected/bad, {@code null} might be returned
     *
     * @param contentRating
     * @return the valid launcher content rating, or null
     */
    public synchronized String getValidContentRating(String contentRating) {
        // if the rating is unknown (i.e. not-applicable), then the rating should be unknown
        return (null == contentRating) ? null : mRatingToLauncherContentRatingMap.get(contentRating.toUpperCase());
    }

    VideoRatingRestrictionProvider getVideoRatingRestrictionProvider() {
        return VideoRatingRestrictionProvider.getInstance();
    }

    /**
     * @return {@link String} value of the current video-ratings country, or {@code null} if not initialized
     */
    public String getVideoRatingsCountry() {
        return mVideoRatingsCountry;
    }

    VideoRatingsVersionContentObserver getVideoRatingsVersionContentObserver(Context context) {
        return new VideoRatingsVersionContentObserver(context, this);
    }

    /**
     * <p>
     * This method should be used to get the viewing restriction category for the corresponding viewing restriction scale
     * i.e. {@link VideoRatingRestrictionHelper#getViewingRestrictionCategoryForScale(int)} should be the inverse of
     * {@link VideoRatingRestrictionHelper#getViewingRestrictionScaleForCategory(String)};
     *
     * @param vrsScale
     * @return One of the restriction category list depending on the passed restriction scale or {@code null}
     */
    public synchronized String getViewingRestrictionCategoryForScale(int vrsScale) {
        // Inverse of the scale mapping: scale n is list index n - 1. Scales of 0 or below and
        // scales past the end give null.
        return ((vrsScale <= 0) || (vrsScale > mRatingCategoryList.size())) ? null : mRatingCategoryList.get(vrsScale - 1);
    }

    /**
     * @param ratingCategory
     * @return the restriction scale of the category, or {@code null} if unknown
     */
    public synchronized Integer getViewingRestrictionScaleForCategory(String ratingCategory) {
        // null for unknown categories. Scales follow the reversed list built in initVideoRatings.
        return mCategoryToRestrictionScaleMap.get(ratingCategory);
    }

    /**
     * <p>
     * Initializes the video ratings from the provider's {@link VideoRatingsRemoteConfig}
     * and registers the video ratings version observer if not yet registered.
     *
     * @param context
     */
    public void initVideoRatings(Context context) {
        VideoRatingRestrictionProvider rrp = getVideoRatingRestrictionProvider();
        VideoRatingsRemoteConfig config = rrp.getVideoRatingsConfig(context);
        initVideoRatings(config);

        // The observer is registered once. Later calls, including those from onChange, only reload
        // the config.
        if (null == mVideoRatingsVersionContentObserver) {
            mVideoRatingsVersionContentObserver = getVideoRatingsVersionContentObserver(context);
            mVideoRatingsVersionContentObserver.register();
        }
    }

    /**
     * <p>
     * Rebuilds all mappings from the given config. The readers synchronize on this instance too,
     * so none of them sees the mappings half cleared or half refilled.
     *
     * @param config {@link VideoRatingsRemoteConfig} suitable for this device
     */
    public synchronized void initVideoRatings(VideoRatingsRemoteConfig config) {
        // Cleared first so a reload never merges entries from the previous config.
        clearMappings();

        mVideoRatingsCountry = config.getCountry();
        Log.i(TAG, "Initializing video ratings for country : " + mVideoRatingsCountry);

        List<RatingCategory> ratingCategoryList = config.getRatingCategory();
        if (null != ratingCategoryList) {
            initRatingCategoryMappings(ratingCategoryList);
        }

        // Launcher mappings are keyed by rating alone and are not affected by the reversal below.
        List<RatingToLauncherContentRating> ratingToLauncherContentRatingList = config.getRatingToLauncherContentRating();
        if (null != ratingToLauncherContentRatingList) {
            initLauncherContentRatingMappings(ratingToLauncherContentRatingList);
        }

        mMovieRatingSystem = config.getMovieRatingSystem();

        mTvRatingSystem = config.getTvRatingSystem();

        mRatingCategoryMigrationMapping = config.getRatingCategoryMigrationMapping();

        // The reversal must come before the scale mapping: the last category in config order gets
        // scale 1 and is the first to be restricted. With config [A, B, C], scale 1 restricts only
        // C and scale 3 restricts all.
        Collections.reverse(mRatingCategoryList);

        Log.i(TAG, "Rating category list : " + mRatingCategoryList.toString());

        initCategoryToRestrictionScaleMapping();
    }

    /**
     * <p>
     * Determines whether {@code rating} is allowed/restricted based on the {@code viewingRestrictionScale}
     *
     * @param rating
     * @param viewingRestrictionScale
     * @return a {@code boolean}, {@code true} if content needs to be restricted
     */
    public boolean isContentRestrictedByUser(String rating, int viewingRestrictionScale) {
        return isContentRestrictedByUser(rating, null, viewingRestrictionScale);
    }

    /**
     * <p>
     * Determines whether {@code rating} or {@code overrideRating} is allowed/restricted based on the {@code viewingRestrictionScale}
     *
     * @param rating
     * @param overrideRating
     * @param viewingRestrictionScale
     * @return a {@code boolean}, {@code true} if content needs to be restricted
     */
    public synchronized boolean isContentRestrictedByUser(String rating, String overrideRating, int viewingRestrictionScale) {
        String effectiveContentRating;

        // Scale 0 allows everything. It is checked before any lookup, so even unknown or null
        // ratings pass.
        if (viewingRestrictionScale == 0) {
            return false;
        }

        // override rating trumps original rating
        if (null != overrideRating) {
            effectiveContentRating = overrideRating;
        } else {
            effectiveContentRating = rating;
        }
        Log.i(TAG, "effective content rating : " + effectiveContentRating);

        // Upper-cased before lookup, so only ratings stored in upper case in the config can ever
        // match.
        effectiveContentRating = (null == effectiveContentRating) ? null : effectiveContentRating.toUpperCase();

        // Map the rating to its rating category
        String currentRatingCategory = null;
        currentRatingCategory = mRatingToCategoryMap.get(effectiveContentRating);

        // A null or unmapped rating yields no category and lands here.
        if (false == mCategoryToRestrictionScaleMap.containsKey(currentRatingCategory)) {
            // restrict viewing as a safe default when the category is unknown
            Log.i(TAG, "rating category unknown; content needs to be restricted");
            return true;
        }
        // Restricted when the user's scale reaches the category's scale. For example, with C=1,
        // B=2, A=3 and scale 2, B is restricted and A is allowed.
        return (viewingRestrictionScale >= mCategoryToRestrictionScaleMap.get(currentRatingCategory));
    }

    @Override
    public void onChange(final Context context) {
        ExecutorService executorService = getExecutorService();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "video ratings version changed; re-initializing video ratings");
                initVideoRatings(context);
            }
        });
        // shutdown() does not cancel the queued reload; the task still runs, and then the thread
        // exits.
        executorService.shutdown();
    }

    /**
     * <p>
     * Updates the video ratings version through the {@link VideoRatingRestrictionProvider}.
     *
     * @param videoRatingsVersion
     * @return the result reported by the provider
     */
    public boolean updateVideoRatingsVersion(Context context, String videoRatingsVersion) {
        return getVideoRatingRestrictionProvider().updateVideoRatingsVersion(context, videoRatingsVersion);
    }
}
