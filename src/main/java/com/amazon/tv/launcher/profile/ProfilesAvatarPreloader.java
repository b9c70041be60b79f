/*
 * Warms the image cache with profile avatars. Construction registers listeners with
 * UserIdentityManager, so from then on each updated or newly enrolled profile has its avatar
 * preloaded; startPreloading separately fetches the enrolled profiles and preloads them in bulk.
 * Every load runs through a post to the main handler and goes through preloadAvatarImage, with
 * bulk avatars first scaled by ProfileUtil and listener avatars used as given.
 */
package com.amazon.tv.launcher.profile;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.amazon.prism.management.data.Avatar;
import com.amazon.prism.management.data.EnrolledProfile;
import com.amazon.prism.management.exceptions.ProfileOperationException;
import com.amazon.tv.caltrain.images.ImageLoader;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.util.ImageUrlFragmentCodec;
import com.amazon.tv.util.Utils;

import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang3.StringUtils;

public class ProfilesAvatarPreloader {
    private static final String TAG = Utils.safeTag(ProfilesAvatarPreloader.class.getSimpleName());

    private final ExecutorService mBackgroundService;
    private final UserIdentityManager mUserIdentityManager;
    private final Handler mMainHandler;
    private final ImageLoader mImageLoader;
    private final ProfileUtil mProfileUtil;
    private final Context mContext;

    /**
     * Used only in startPreloading's failure path, where the log also records a metric count.
     */
    private LogWrapper mLogWrapper;

    @Inject
    public ProfilesAvatarPreloader(@Named("LongLivedParallel") ExecutorService executorService,
                                   UserIdentityManager userIdentityManager,
                                   @Named("MainLooperHandler") Handler mainHandler,
                                   Context context,
                                   ImageLoader imageLoader,
                                   ProfileUtil profileUtil,
                                   LogWrapper logWrapper) {
        mBackgroundService = executorService;
        mUserIdentityManager = userIdentityManager;
        mMainHandler = mainHandler;
        mContext = context;
        mImageLoader = imageLoader;
        mProfileUtil = profileUtil;
        mLogWrapper = logWrapper;

        // register listeners
        mUserIdentityManager.registerProfileUpdateListener(new UserIdentityManager.IProfileUpdateListener() {
            @Override
            public void onProfileUpdated(final ProfileMetadata profileMetadata) {
                Log.i(TAG, "A profile has been updated. Preloading its avatar.");
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        preloadAvatarImage(profileMetadata.getAvatarUri());
                    }
                });
            }
        });

        mUserIdentityManager.registerEnrolledProfileListener(new UserIdentityManager.IProfileEnrolledListener() {
            @Override
            public void onProfileEnrolled(final ProfileMetadata profileMetadata) {
                Log.i(TAG, "A new profile has been enrolled. Preloading its avatar.");
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        preloadAvatarImage(profileMetadata.getAvatarUri());
                    }
                });
            }
        });
    }

    /**
     * The URI is rewritten by ImageUrlFragmentCodec.keepDuringCacheClear before loading, so the
     * loader sees that form, not the raw URI.
     */
    private void preloadAvatarImage(String uri) {
        mImageLoader.with(mContext)
                .load(ImageUrlFragmentCodec.keepDuringCacheClear(uri))
                .preload();
    }

    /**
     * Start pre-loading of the enrolled profiles' avatar images into the cache.
     * Child profiles are skipped.
     */
    public void startPreloading() {
        Log.i(TAG, "start Preloading of enrolled profile avatar images.");
        // Only the request starts on the background executor; the callback's thread is up to
        // UserIdentityManager, hence the post to the main handler in onSuccess.
        mBackgroundService.execute(new Runnable() {
            @Override
            public void run() {
                mUserIdentityManager.getEnrolledProfilesAsync(new UserIdentityManager.IEnrolledProfilesCallback() {
                    @Override
                    public void onSuccess(final List<EnrolledProfile> enrolledProfiles) {
                        // The processing is done on the UI thread.
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                for (EnrolledProfile enrolledProfile : enrolledProfiles) {
                                    // Child profiles are skipped before their avatar is read, so
                                    // they produce neither a preload nor an error log.
                                    if (enrolledProfile.isChild()) {
                                        continue; // skip child profiles
                                    }

                                    Avatar avatar = enrolledProfile.getAvatar();
                                    // StringUtils.isEmpty covers both null and empty URLs; such a
                                    // profile, or one without an avatar, is logged and the loop
                                    // continues.
                                    if (avatar != null && !StringUtils.isEmpty(avatar.getUrl("ROUND"))) {
                                        // The scaled URL, not the raw one, is what gets cached
                                        // here.
                                        preloadAvatarImage(mProfileUtil.getScaledAvatarImageUri(avatar.getUrl("ROUND"), mContext));
                                    } else {
                                        Log.e(TAG, "Cannot preload profile avatar since the avatar is null or empty");
                                    }
                                }

                                // Logged after the loop, even when the list is empty or every
                                // profile was skipped.
                                Log.i(TAG, "Preloading of enrolled profile avatar images is done.");
                            }
                        });
                    }

                    @Override
                    public void onFailure(ProfileOperationException e) {
                        // On failure nothing is preloaded and there is no retry; the error is
                        // logged and counted under the enrolled profile fetch failure metric.
                        mLogWrapper.e(TAG, "Failed to get enrolled profiles. Cannot preload avatar images.",
                                LauncherMetrics.UserProfileAvatarRetrievalEvent.PrismResponseEnrolledProfileFetchFailureCount);
                    }
                });
            }
        });
    }
}
