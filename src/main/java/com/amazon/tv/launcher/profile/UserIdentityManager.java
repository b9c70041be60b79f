/*
 * Keeps the device's active profile ID and a cached copy of that profile's metadata, and tells
 * interested code when either changes. The constructor reads the device's default program, takes
 * its active profile when one exists (or retries later), registers for active-profile change
 * callbacks, and listens for profile-update and profile-enrolled broadcasts. Profile changes are
 * written under mProfileLock, then performPostProfileChangeActions drops the cached metadata and
 * notifies ID-change listeners and the application. Metadata and enrolled-profile lookups first
 * obtain an account access token by polling, then call the remote ProfileManager asynchronously.
 * Results are delivered through the nested callback and listener interfaces.
 */
package com.amazon.tv.launcher.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.PatternMatcher;
import android.text.TextUtils;

import com.amazon.android.amazonprofile.ActiveProfileEventCallback;
import com.amazon.android.amazonprofile.AmazonProfileManager;
import com.amazon.android.amazonprofile.Profile;
import com.amazon.identity.auth.device.api.MAPAccountManager;
import com.amazon.identity.auth.device.api.TokenManagement;
import com.amazon.prism.management.ProfileManager;
import com.amazon.prism.management.callback.ProfileOperationCallback;
import com.amazon.prism.management.data.Avatar;
import com.amazon.prism.management.data.EnrolledProfile;
import com.amazon.prism.management.exceptions.ProfileOperationException;
import com.amazon.prism.management.requests.AuthProof;
import com.amazon.prism.management.requests.GetProfileRequest;
import com.amazon.prism.management.requests.ListEnrolledProfilesRequest;
import com.amazon.prism.management.requests.RequestContext;
import com.amazon.prism.management.responses.GetProfileResponse;
import com.amazon.prism.management.responses.ListEnrolledProfilesResponse;
import com.amazon.tv.firetvdevicemetricslibrary.MetricDef;
import com.amazon.tv.launcher.BuellerApplication;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.eventbus.ExperienceChangeEvent;
import com.amazon.tv.launcher.metrics.LauncherMetrics;
import com.amazon.tv.launcher.metrics.LauncherMetricsGroup2;
import com.amazon.tv.launcher.metrics.LogWrapper;
import com.amazon.tv.launcher.routing.IEndpointConfig;
import com.amazon.tv.launcher.util.InternetState;
import com.amazon.tv.launcher.util.NetworkMonitorStates;
import com.amazon.tv.nonmember.NonMemberMode;
import com.amazon.tv.util.Utils;
import com.amazon.tv.utils.identity.AuthUtil;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.SettableFuture;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * A centralized store for information about the currently active profile ID
 * on the device.
 *
 * You should not store any user identity information yourself, use this class
 * for this purpose.
 */
public class UserIdentityManager {

    /**
     * Access-token strings equal to one of these names are logged as token-service exceptions in
     * getProfileMetadataAsync; the request is still built with that string.
     */
    private static final HashSet PRISM_EXCEPTION_SET = new HashSet<>(Arrays.asList("InterruptedException", "ExecutionException",
                                                                                   "TimeoutException", "UnknownException"));
    private static final String TAG = Utils.safeTag(UserIdentityManager.class.getSimpleName());
    /**
     * 45 seconds, that is 45000 ms; this is how long the basic-mode fallback waits for the
     * default-profile future.
     */
    private static final int FETCH_DEFAULT_PROFILE_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(45);
    /**
     * Written only under mProfileLock's write lock (constructor aside), and read through
     * getActiveProfileID under the read lock; null until a profile is known.
     */
    private String mActiveProfileID;
    private final Context mContext;
    /**
     * Set from the first enrolled profile flagged as default when getDefaultProfileIdFuture
     * succeeds.
     */
    private String mDefaultProfileID;
    /**
     * Read once in the constructor; it is the program name in every profile request and the data
     * path of mIntentFilter. When null, no receiver or change callback is registered.
     */
    private String mDefaultProgramOnDevice;

    private final BuellerApplication mBuellerApplication;
    private final Handler mMainHandler;
    private final ExecutorService mExecutorService;
    private ProfileUtil mProfileUtil;
    private final IEndpointConfig mEndpointConfig;
    private final AmazonProfileManager mAmazonProfileManager;
    private AuthUtil.TokenKeysShim mTokenKeys;
    private final TokenManagement mTokenManagement;
    private final MAPAccountManager mAccountManager;
    private final ProfileManager mPrismProfileManager;
    private final PrismRequestFactory mPrismRequestFactory;
    /**
     * Program IDs passed to registerActiveProfileEventCallback; it holds at most the device's
     * default program.
     */
    private final List mProfilePrograms = new ArrayList<>();
    private final ScheduledExecutorService mScheduledExecutorService;
    /**
     * Matches only content URIs with authority prism.amazon.com, both local and remote event
     * categories, and, when a default program exists, the literal path "/" plus that program ID.
     */
    private final IntentFilter mIntentFilter;

    /**
     * Queried only when no active profile ID is known, to decide whether the default profile
     * should stand in for it.
     */
    private NonMemberMode mNonMemberMode;

    /** Thread safety for profile related field invariants in UserIdentityManager */
    private final ReentrantReadWriteLock mProfileLock = new ReentrantReadWriteLock();

    /** Thread safety for field invariants in mCurrentProfileMetadata */
    private final ReentrantReadWriteLock mMetadataLock = new ReentrantReadWriteLock();
    /**
     * Metadata for the active profile only; set by a successful fetch whose profile ID matches the
     * active one, and cleared to null on every profile change so the next request refetches.
     */
    private ProfileMetadata mCurrentProfileMetadata = null;
    /**
     * Guarded by synchronizing on the set itself, both when it changes and when it is iterated on
     * the main thread.
     */
    private final Set<IProfileUpdateListener> mProfileUpdateListeners = new HashSet<>();
    private final Set<IProfileEnrolledListener> mProfileEnrolledListeners = new HashSet<>();

    /**
     * A concurrent key set, so registering or removing listeners while
     * performPostProfileChangeActions iterates it does not throw ConcurrentModificationException.
     */
    private Set<IProfileIDChangeListener> mProfileIDChangeListenerSet;

    /**
     * Profile types blocked when the remote setting cannot be parsed; empty unless a subclass or
     * caller fills it.
     */
    protected Set defaultProfilesToBlock = new HashSet<>();
    /**
     * Optional; until setLogWrapper is called, every message goes to Logger alone and no metric is
     * recorded with it.
     */
    private LogWrapper mLogWrapper;

    /**
     * Registered in the constructor with mIntentFilter; handles profile-updated and
     * profile-enrolled broadcasts by fetching fresh metadata for the profile ID carried in the
     * intent.
     */
    public BroadcastReceiver mProfileUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            Logger.i(TAG, () -> "Received a profile update broadcast message");
            // The metadata fetch first gets an access token, which may poll and sleep for up to 30
            // seconds, so the work is moved off the thread that delivers the broadcast.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    final String profileId = intent.getStringExtra("PROFILE_ID_EXTRA");
                    // A missing or empty ID ends handling here; no listener is told about the
                    // failure.
                    if (StringUtils.isEmpty(profileId)) {
                        Logger.e(TAG, () -> "Profile Id is null or empty. Cannot update the profile.");
                        return;
                    }
                    // Goes straight to the remote fetch and skips the cache, since the broadcast
                    // means the stored data may be stale.
                    getProfileMetadataAsync(profileId, new IProfileMetadataCallback() {
                        @Override
                        public void onFailure() {
                            Logger.e(TAG, () -> "Failed to fetch profile metadata.");
                        }

                        @Override
                        public void onSuccess(final ProfileMetadata result) {
                            // The action picks which listener set is notified; any other action,
                            // though the filter admits only these two, fetches metadata and then
                            // drops it.
                            if ("com.amazon.prism.ACTION_PROFILE_ENROLLED".equals(intent.getAction())) {
                                 synchronized (mProfileEnrolledListeners) {
                                     Logger.i(TAG, () -> "Received valid metadata for profile enrolled. Informing the listeners.");
                                     // Listeners are invoked on the main handler's thread; the set
                                     // is locked again inside the posted task because registration
                                     // can happen between posting and running.
                                     mMainHandler.post(new Runnable() {
                                         @Override
                                         public void run() {
                                             synchronized (mProfileEnrolledListeners) {
                                                 for (IProfileEnrolledListener updateListener : mProfileEnrolledListeners) {
                                                     updateListener.onProfileEnrolled(result);
                                                 }
                                             }
                                         }
                                     });
                                 }
                            } else if ("com.amazon.prism.ACTION_PROFILE_UPDATED".equals(intent.getAction())) {
                                 // Same pattern as the enrolled branch: post to the main thread,
                                 // then iterate under the set's own lock.
                                 synchronized (mProfileUpdateListeners) {
                                     Logger.i(TAG, () -> "Received valid metadata for profile update. Informing the listeners.");
                                     mMainHandler.post(new Runnable() {
                                         @Override
                                         public void run() {
                                             synchronized (mProfileUpdateListeners) {
                                                 for (IProfileUpdateListener updateListener : mProfileUpdateListeners) {
                                                     updateListener.onProfileUpdated(result);
                                                 }
                                             }
                                         }
                                     });
                                }
                            }
                        }
                    });
                }
            });
        }
    };

    /**
     * Must run only after mActiveProfileID has been updated, because listeners and the application
     * read the new ID. Clearing the cached metadata first means getCurrentProfileMetadataAsync
     * will fetch the new profile's data rather than return the previous one's.
     */
    public void performPostProfileChangeActions() {
        setCurrentMetadata(null);
        mProfileIDChangeListenerSet.forEach(iProfileIDChangeListener -> iProfileIDChangeListener.onProfileUpdated(mActiveProfileID));
        mBuellerApplication.onProfileChange(getActiveProfileID());
    }

    /**
     * Every dependency is injected. Registration of the change callback and broadcast receiver
     * happens only when the device reports a default program ID.
     */
    public UserIdentityManager(AmazonProfileManager amazonProfileManager,
                               ProfileManager prismProfileManager,
                               Context context,
                               TokenManagement tokenManagement,
                               MAPAccountManager accountManager,
                               PrismRequestFactory prismRequestFactory,
                               AuthUtil.TokenKeysShim tokenKeysShim,
                               Handler mainHandler,
                               ProfileUtil profileUtil,
                               BuellerApplication buellerApplication,
                               IEndpointConfig endpointConfig,
                               ExecutorService executorService,
                               ScheduledExecutorService scheduledExecutorService,
                               NonMemberMode nonMemberMode) {
        mActiveProfileID = null;
        mDefaultProfileID = null;

        mContext = context;
        mExecutorService = executorService;
        mEndpointConfig = endpointConfig;
        mAmazonProfileManager = amazonProfileManager;
        mPrismProfileManager = prismProfileManager;
        mTokenManagement = tokenManagement;
        mAccountManager = accountManager;
        mPrismRequestFactory = prismRequestFactory;
        mTokenKeys = tokenKeysShim;
        mMainHandler = mainHandler;
        mProfileUtil = profileUtil;
        mBuellerApplication = buellerApplication;
        mNonMemberMode = nonMemberMode;

        mProfileIDChangeListenerSet = ConcurrentHashMap.newKeySet();
        mScheduledExecutorService = scheduledExecutorService;
        // Both prism actions share one filter, so one receiver handles both; onReceive tells them
        // apart by action.
        mIntentFilter = new IntentFilter("com.amazon.prism.ACTION_PROFILE_UPDATED");
        mIntentFilter.addAction("com.amazon.prism.ACTION_PROFILE_ENROLLED");
        mIntentFilter.addDataScheme("content");
        mIntentFilter.addDataAuthority("prism.amazon.com", null);
        mIntentFilter.addCategory("com.amazon.prism.LOCAL_EVENTS");
        mIntentFilter.addCategory("com.amazon.prism.REMOTE_EVENTS");

        mDefaultProgramOnDevice = amazonProfileManager.getDefaultProgramIdOnDevice();

        if (mDefaultProgramOnDevice == null) {
            logMessageWithWrapper("Default program id is null",
                                  LauncherMetrics.UserProfileAvatarRetrievalEvent.DefautProgramIdNullCount);
        } else {
            // PATTERN_LITERAL makes the path match exactly, so broadcasts for other programs are
            // not delivered.
            mIntentFilter.addDataPath("/" + mDefaultProgramOnDevice, PatternMatcher.PATTERN_LITERAL);
            mProfilePrograms.add(mDefaultProgramOnDevice);
            Profile activeProfile = amazonProfileManager.getActiveProfileForProgramId(mDefaultProgramOnDevice);
            if (activeProfile == null) {
                logMessageWithWrapper("Profile id null for default program",
                                      LauncherMetrics.UserProfileAvatarRetrievalEvent.PrismResponseDefaultProgramProfileIdNullCount);
                // No active profile yet: poll for it in the background instead of blocking the
                // constructor.
                aospDelayedProfileRetryHandler();
            } else {
                mActiveProfileID = activeProfile.getProfileId();
            }
            registerProfileChangeCallback();
            context.registerReceiver(mProfileUpdateReceiver, mIntentFilter);
        }
    }

    /**
     * Up to 6 attempts spaced 1000 ms apart; if each fails, the last ends about 6 seconds after
     * the constructor.
     */
    private void aospDelayedProfileRetryHandler() {
        int maxRetries = 6;
        long initialDelay = TimeUnit.SECONDS.toMillis(1);
        Logger.i(TAG, () -> "Initializing AOSP DelayedProfileRetryHandler with maxRetries " + maxRetries +
                          " and delay of " + initialDelay + " ms each.");
        scheduleAospProfileFetchWithRetry(maxRetries, initialDelay);
    }

    /**
     * Builds ProfileMetadata only when the response, its profile and the profile's avatar are all
     * present; a missing round avatar URL or a missing name is logged but still allowed, leaving
     * that field null. Any missing response, profile or avatar records its own metric and returns
     * null. The cache is updated only when the returned profile is the active one, so fetching
     * another profile's data never replaces the active profile's cached metadata.
     */
    private ProfileMetadata applyProfileMetadataFromGetProfileResponse(GetProfileResponse response) {
        MetricDef metric;
        String message;
        if (response == null) {
            metric = LauncherMetrics.UserProfileAvatarRetrievalEvent.PrismResponseNullCount;
            message = "Got a null response from Prism Profile Manager";
        } else {
            com.amazon.prism.management.data.Profile profile = response.getProfile();
            if (profile == null) {
                metric = LauncherMetrics.UserProfileAvatarRetrievalEvent.PrismResponseProfileNullCount;
                message = "Got a null profile from Prism Profile Manager";
            } else {
                Avatar avatar = profile.getAvatar();
                if (avatar != null) {
                    String avatarURL = avatar.getUrl("ROUND");
                    if (avatarURL == null) {
                        logMessageWithWrapper("No round avatar received from Prism Profile Manager",
                                              LauncherMetrics.UserProfileAvatarRetrievalEvent.PrismResponseAvatarRoundUrlNullCount);
                    } else {
                        // The round URL is passed through mProfileUtil for a scaled image URI;
                        // when it is null, no scaling is attempted.
                        avatarURL = mProfileUtil.getScaledAvatarImageUri(avatarURL, mContext);
                    }
                    String profileName = profile.getName();
                    if (profileName == null) {
                        logMessageWithWrapper("Got a null name from Prism Profile Manager",
                                              LauncherMetrics.UserProfileAvatarRetrievalEvent.PrismResponseProfileNameNullCount);
                    }
                    String profileId = profile.getId();
                    ProfileMetadata metadata = new ProfileMetadata(profileId, avatarURL, profileName);
                    if (profileId.equals(this.getActiveProfileID())) {
                        setCurrentMetadata(metadata);
                    }
                    return metadata;
                }

                metric = LauncherMetrics.UserProfileAvatarRetrievalEvent.PrismResponseAvatarNullCount;
                message = "Got a null avatar from Prism Profile Manager";
            }
        }
        logMessageWithWrapper(message, metric);
        return  null;
    }

    /**
     * Metric failures are caught and only logged, so an unavailable metrics dependency cannot
     * break the caller, such as the profile-change callback.
     */
    private void emitMetricSafely(MetricDef metricName) {
        try {
            Dependencies.get().getMetrics().recordCounterMetric(metricName);
        } catch (Exception e) {
            Logger.e(TAG, () -> "Unable to emit metric: " + metricName.mMetricName);
        }
    }

    /**
     * Only acts while no active profile ID is known. Each call in that state queues one more
     * background task, and each task blocks on its worker thread for up to 45 seconds waiting for
     * the default profile.
     */
    private void fallbackToDefaultProfileIdIfBasicMode() {
        if (mActiveProfileID != null) {
            return;
        }
        mExecutorService.execute(new Runnable(){
            @Override
            public void run() {
                try {
                    if (mNonMemberMode.isNonMemberMode()) {
                        String defaultProfileId = (String) getDefaultProfileIdFuture().get(FETCH_DEFAULT_PROFILE_TIMEOUT_MS, TimeUnit.MILLISECONDS);
                        // Re-checked after the wait, because a profile-change callback or the
                        // retry loop may have set a real ID meanwhile; that ID then wins over the
                        // default.
                        if (mActiveProfileID != null) {
                            Logger.i(TAG, () -> "Active Profile Id is already set in basic mode, skip setting it");
                        } else {
                            mProfileLock.writeLock().lock();
                            try {
                                mActiveProfileID = defaultProfileId;
                            } finally {
                                mProfileLock.writeLock().unlock();
                            }
                        }
                    } else {
                        Logger.i(TAG, () -> "Skip get default profile Id since we are not in basic mode.");
                    }
                } catch (InterruptedException | TimeoutException | ExecutionException ex) {
                    // Timeout, interruption or a failed future leave mActiveProfileID unchanged,
                    // so a later getActiveProfileID call will try again.
                    Logger.wtf(TAG, ex, () -> "Unable to get default profile ID in basic mode !");
                }
            }
        });
    }

    /**
     * Pairs the current account ID with the given token. Every profile request in this class
     * carries one of these proofs.
     */
    private AuthProof getAuthProof(String accessToken) {
        String accountId = this.mAccountManager.getAccount();
        return this.mPrismRequestFactory.newAuthProofBuilder().customerDirectedId(accountId).accessToken(accessToken).build();
    }

    /**
     * Polls for a token every 50 to 150 ms (nextInt's upper bound is exclusive). Polling stops
     * once the token is non-empty, 30 seconds have passed, the network monitor reports
     * Unavailable, or the sleep is interrupted. The result may therefore be null or empty. The
     * time taken is logged, and it is recorded as a latency metric when mLogWrapper is set. A null
     * actorDirectedId means an account token; otherwise an actor token.
     */
    private String getAuthTokenAndRecordMetrics(String accountId, String actorDirectedId) {
        long startTime = System.nanoTime();
        String authToken = AuthUtil.getAccessToken(mTokenManagement, mTokenKeys, mContext, accountId, actorDirectedId);
        NetworkMonitorStates networkMonitorStates = NetworkMonitorStates.Companion.getInstance();
        while(TextUtils.isEmpty(authToken) && this.hasNotTimedOut(startTime) && networkMonitorStates.currentState() != InternetState.Unavailable) {
            // Random jitter keeps repeated callers from polling the token service in lockstep.
            long sleepTime = ThreadLocalRandom.current().nextInt(50, 151);
            try {
                Thread.sleep(sleepTime);
            } catch (InterruptedException e) {
                Logger.e(TAG, e, () -> "Sleep interrupted");
                // Restores the interrupt flag so callers up the stack still see the interruption
                // after the loop ends.
                Thread.currentThread().interrupt();
                break;
            }
            authToken = AuthUtil.getAccessToken(mTokenManagement, mTokenKeys, mContext, accountId, actorDirectedId);
        }

        if (mLogWrapper != null) {
            long elapsedNanos = System.nanoTime() - startTime;
            long elapsedMillis = TimeUnit.NANOSECONDS.toMillis(elapsedNanos);

            if (TextUtils.isEmpty(authToken)) {
                mLogWrapper.i(TAG, "Received null account token after " + elapsedMillis + " ms",
                              LauncherMetricsGroup2.MapAuthToken.AccountTokenNull);
            }

            mLogWrapper.i(TAG,
                    (actorDirectedId != null) ? "Received actor access token after " + elapsedMillis + " ms"
                            : "Received account access token after " + elapsedMillis + " ms",
                          elapsedNanos,
                    (actorDirectedId != null) ? LauncherMetricsGroup2.MapAuthToken.ActorTokenRequestLatency
                            : LauncherMetricsGroup2.MapAuthToken.AccountTokenRequestLatency);
        } else {
            long elapsedNanos = System.nanoTime() - startTime;
            long elapsedMillis = TimeUnit.NANOSECONDS.toMillis(elapsedNanos);
            if (TextUtils.isEmpty(authToken)) {
                Logger.e(TAG, () -> "Received null account token after " + elapsedMillis + " ms");
            } else if (actorDirectedId != null) {
                Logger.i(TAG, () -> "Received actor access token after " + elapsedMillis + " ms");
            } else {
                Logger.i(TAG, () -> "Received account access token after " + elapsedMillis + " ms");
            }
        }
        return authToken;
    }

    /**
     * Converts each remote setting string to an Integer profile type. Any failure, such as a
     * non-numeric entry in ["2", "x"], returns defaultProfilesToBlock for the whole set rather
     * than a partial result.
     */
    private Set getBlockedProfileValues() {
        try {
            return Dependencies.get().getRemoteSettings().getProfilesToBlock().getValue().stream()
                                                                    .map(Integer::valueOf)
                                                                    .collect(Collectors.toSet());
        } catch (Exception ex) {
            Logger.d(TAG, () -> "Profile types to block are not formatted properly.");
            return defaultProfilesToBlock;
        }
    }

    /**
     * Obtains an account token synchronously on the calling thread (possibly polling for up to 30
     * seconds), then issues an asynchronous get-profile request. The callback receives onSuccess
     * only with non-null metadata, and onFailure if the token is null, the request fails, or the
     * response lacks a profile or avatar.
     */
    private void getProfileMetadataAsync(final String profileId, final IProfileMetadataCallback callback) {
        String prismAccessToken = this.getAccountAccessToken();
        if (prismAccessToken == null) {
            if (mLogWrapper != null) {
                mLogWrapper.e(TAG, "Prism access token null!!",
                              LauncherMetrics.UserProfileAvatarRetrievalEvent.PrismAccessTokenNullCount);
            } else {
                Logger.e(TAG, () -> "Prism access token null!!");
            }
            callback.onFailure();
            return;
        }
        if (PRISM_EXCEPTION_SET.contains(prismAccessToken)) {
            if(mLogWrapper != null) {
                mLogWrapper.e(TAG, prismAccessToken + " getting Amazon Token", LauncherMetrics.UserProfileAvatarRetrievalEvent.AccessTokenServiceException);
            } else {
                Logger.e(TAG, () -> prismAccessToken + " getting Amazon Token");
            }
        }

        GetProfileRequest getProfileRequest = this.mPrismRequestFactory.newGetProfileRequestBuilder().
                proof(this.getAuthProof(prismAccessToken)).profileId(profileId).
                programName(this.mDefaultProgramOnDevice).context(this.getRequestContext()).build();
        this.mPrismProfileManager.getProfileAsync(getProfileRequest, new ProfileOperationCallback() {
            @Override
            public void onFailure(ProfileOperationException e) {
                logMessageWithWrapper("Failed to fetch metadata because of a ProfileOperationException",
                                      LauncherMetrics.UserProfileAvatarRetrievalEvent.PrismResponseProfileFetchExceptionCount);
                Logger.e(TAG, e, () -> e.getMessage());
                callback.onFailure();
            }

            @Override
            public void onSuccess(GetProfileResponse response) {
                logMessageWithWrapper("Successful fetch request for profile metadata",
                                      LauncherMetrics.UserProfileAvatarRetrievalEvent.PrismResponseEnrolledProfileFetchSuccessCount);
                ProfileMetadata metadata = applyProfileMetadataFromGetProfileResponse(response);
                if (metadata == null) {
                    logMessageWithWrapper("Fetched profile Metadata is null",
                                          LauncherMetrics.UserProfileAvatarRetrievalEvent.PrismResponseEnrolledProfileMetadataNullCount);
                    callback.onFailure();
                } else {
                    callback.onSuccess(metadata);
                }
            }
        });
    }
    /**
     * Every request gets a fresh random UUID as its request ID, so no two requests share one.
     */
    private  RequestContext getRequestContext() {
        return this.mPrismRequestFactory.newRequestContextBuilder().requestId(UUID.randomUUID().toString()).build();
    }

    /**
     * Logs at error level either way, but only the wrapper path also records the metric.
     */
    private void logMessageWithWrapper(String message, MetricDef metrics) {
        if (mLogWrapper != null) {
            mLogWrapper.e(TAG, message, metrics);
        } else {
            Logger.e(TAG, () -> message);
        }
    }

    /**
     * Only profiles of the default program are reported. Null profiles, profiles with null IDs,
     * and profile types in the blocked set are ignored, so the active ID never switches to them.
     * Any other profile becomes active and triggers performPostProfileChangeActions.
     */
    private void registerProfileChangeCallback() {
        mAmazonProfileManager.registerActiveProfileEventCallback(mProfilePrograms, new ActiveProfileEventCallback() {
            @Override
            public void onProfileUpdate(Profile profile) {
                Logger.i(TAG, () -> "Received profile change event");
                if (profile == null) {
                    Logger.e(TAG, () -> "Got a null profile");
                } else if (profile.getProfileId() == null) {
                    Logger.e(TAG, () -> "Profile ID null");
                } else if (getBlockedProfileValues().contains(profile.getProfileType())){
                    emitMetricSafely(LauncherMetricsGroup2.Launcher.ProfileBlocked);
                    Logger.w(TAG, () -> "Blocking child profile callback. Launcher should not be using any child profile.");
                } else {
                    mProfileLock.writeLock().lock();
                    try {
                        mActiveProfileID = profile.getProfileId();
                    } finally {
                        mProfileLock.writeLock().unlock();
                    }
                    performPostProfileChangeActions();
                }
            }
        });

    }

    /**
     * The metadata lock is separate from mProfileLock, so updating the cache never waits on
     * profile-ID readers.
     */
    private void setCurrentMetadata(ProfileMetadata metadata) {
        mMetadataLock.writeLock().lock();
        try {
            mCurrentProfileMetadata = metadata;
        } finally {
            mMetadataLock.writeLock().unlock();
        }
    }

    /**
     * Get an access token for the current account.  This method is intended to be called by
     * API requests to authenticate the request to an Amazon service.
     *
     * @return the account access token, if possible, or null if no account or account could not be
     *      retrieved
     */
    public String getAccountAccessToken() {
        // With no signed-in account the method returns at once, without entering the token polling
        // loop.
        String accountId = this.mAccountManager.getAccount();
        if (accountId == null) {
            if (mLogWrapper != null) {
                mLogWrapper.e(TAG, "Account ID null!!", LauncherMetrics.UserProfileAvatarRetrievalEvent.AccountIdNullCount);
            } else {
                Logger.e(TAG, () -> "Account ID null!!");
            }
            return null;
        } else {
            return this.getAuthTokenAndRecordMetrics(accountId, null);
        }
    }

    /**
     * May queue a background default-profile lookup as a side effect. The value returned is
     * whatever is set at the moment of the call, so the first calls in basic mode can still return
     * null.
     */
    public String getActiveProfileID() {
        fallbackToDefaultProfileIdIfBasicMode();
        try {
            mProfileLock.readLock().lock();
            return mActiveProfileID;
        } finally {
            mProfileLock.readLock().unlock();
        }
    }

    /**
     * Get an actor access token.  For most use-cases, you will want to use
     * {@link #getAccountAccessToken()} to authenticate your API requests to Amazon
     * services.
     *
     * @return the actor access token, if possible, or null if no account
     *      or profile ID is available.
     */
    public String getActorAccessToken() {
        // Also needs a non-empty active profile ID; when both are present the token is scoped to
        // that profile through getAuthTokenAndRecordMetrics.
        String accountId = this.mAccountManager.getAccount();
        String profileId = this.getActiveProfileID();
        if (accountId != null && StringUtils.isNotEmpty(profileId)) {
            return this.getAuthTokenAndRecordMetrics(accountId, profileId);
        } else {
            return null;
        }
    }

    public ProfileMetadata getCurrentProfileMetadata() {
        try {
            mMetadataLock.readLock().lock();
            return mCurrentProfileMetadata;
        } finally {
            mMetadataLock.readLock().unlock();
        }
    }

    /**
     * Asynchronously obtain the {@link ProfileMetadata} object for the current profile, using the
     * cached metadata when it is available.
     *
     * @param callback {@link IProfileMetadataCallback} callback for updating listeners
     */
    public void getCurrentProfileMetadataAsync(final IProfileMetadataCallback callback) {
        // A null callback fails fast here, before any work is started.
        Preconditions.checkNotNull(callback, "IProfileMetadataCallback null");
        final String profileId = getActiveProfileID();
        if (profileId == null) {
            Logger.e(TAG, () -> "Failed to get current profile metadata. Active profile ID null!!");
            callback.onFailure();
        } else {
            final ProfileMetadata cachedProfileMetadata = getCurrentProfileMetadata();
            if (cachedProfileMetadata != null) {
                Logger.i(TAG, () -> "Providing cached profile metadata");
                // A cached value here always belongs to the active profile, since the cache is
                // cleared on each profile change and filled only for the active ID.
                callback.onSuccess(cachedProfileMetadata);
            } else {
                Logger.i(TAG, () -> "There is no cached metadata. Fetching from PRISM ..");
                getProfileMetadataAsync(profileId, callback);
            }
        }
    }

    /**
     * The future completes exactly once with the ID of the first enrolled profile flagged as
     * default, or with null when the lookup fails or no profile is flagged. If no access token can
     * be obtained, the failure path runs synchronously and the future is already done on return.
     */
    public Future getDefaultProfileIdFuture() {
        final SettableFuture defaultProfileId = SettableFuture.create();
        getEnrolledProfilesAsync(new IEnrolledProfilesCallback() {
            public void onFailure(ProfileOperationException exception) {
                Logger.e(TAG, () -> "Unable to request default profile details");
                defaultProfileId.set(null);
            }

            public void onSuccess(List profileList) {
                for (Iterator it = (Iterator) profileList.iterator(); it.hasNext(); ) {
                    EnrolledProfile profile = (EnrolledProfile) it.next();
                    if (profile.isDefaultProfile()) {
                        mDefaultProfileID = profile.getId();
                        defaultProfileId.set(mDefaultProfileID);
                        return;
                    }
                }
                Logger.e(TAG, () -> "No enrolled profile is default");
                defaultProfileId.set(null);
            }
        });
        return defaultProfileId;
    }

    /**
     * Asynchronously obtain list of enrolled profiles for the current customer.
     *
     * @param callback {@link IEnrolledProfilesCallback} callback for enrolled profile collection
     */
    public void getEnrolledProfilesAsync(final IEnrolledProfilesCallback callback) {
        // The token is fetched synchronously, so this call can block for up to 30 seconds before
        // the request is sent.
        String accessToken = this.getAccountAccessToken();
        if (accessToken == null) {
            if (mLogWrapper != null) {
                mLogWrapper.e(TAG, "Prism access token null!! Cannot get enrolled Profiles.",
                          LauncherMetrics.UserProfileAvatarRetrievalEvent.PrismAccessTokenNullCount);
            } else {
                Logger.e(TAG, () -> "Prism access token null!! Cannot get enrolled Profiles.");
            }

            // A null exception marks a local token failure rather than an error from the profile
            // service.
            callback.onFailure(null);

        } else {
            ListEnrolledProfilesRequest request = this.mPrismRequestFactory.newListEnrolledProfilesRequestBuilder()
                    .context(this.getRequestContext()).programName(this.mDefaultProgramOnDevice).
                    proof(this.getAuthProof(accessToken)).build();
            this.mPrismProfileManager.listEnrolledProfilesAsync(request, new ProfileOperationCallback() {
                public void onFailure(ProfileOperationException e) {
                    Logger.i(TAG, e, () -> "Unable to get enrolled profile details");
                    callback.onFailure(e);
                }

                public void onSuccess(ListEnrolledProfilesResponse response) {
                    callback.onSuccess(response.getEnrolledProfiles());
                }
            });
        }
    }

    /**
     * toSeconds truncates, so a 29.9-second wait counts as 29 and is still within the 30-second
     * limit.
     */
    boolean hasNotTimedOut(long startTime) {
        long elapsedNanos = System.nanoTime() - startTime;
        return TimeUnit.NANOSECONDS.toSeconds(elapsedNanos) < 30;
    }

    /**
     * Sticky, so the last posted event is delivered as soon as registerEventBus runs; the handler
     * currently only logs.
     */
    @Subscribe(sticky = true)
    public void onExperienceChange(ExperienceChangeEvent event){
        Logger.i(TAG, () -> "Received Experience Change Event");

    }

    /**
     * Register for notifications about newly enrolled profiles.
     *
     * @param listener {@link IProfileEnrolledListener} listener to subscribe for enrolled profiles
     * @return true if the listener was successfully added
     */
    public boolean registerEnrolledProfileListener(IProfileEnrolledListener listener) {
        if (listener == null) {
            Logger.e(TAG, () -> "IProfileUpdateListener is null. Not adding to Enrolled profile listeners.");
            return false;
        } else {
            synchronized(mProfileEnrolledListeners) {
                return mProfileEnrolledListeners.add(listener);
            }
        }
    }

    /**
     * Until this is called, onExperienceChange receives no events.
     */
    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    /**
     * A duplicate listener is not added twice and returns false; listeners are called on whichever
     * thread reports the profile change.
     */
    public boolean registerProfileIDChangeListener(IProfileIDChangeListener listener) {
       return mProfileIDChangeListenerSet.add(listener);
    }

    /**
     * Register for updates on profile metadata change.
     *
     * @param listener {@link IProfileUpdateListener} listener to subscribe for profile metadata
     *                                               changes
     * @return true if the listener was successfully added
     */
    public boolean registerProfileUpdateListener(IProfileUpdateListener listener) {
        if (listener == null) {
            Logger.e(TAG, () -> "IProfileUpdateListener is null. Not adding to metadata update listeners.");
            return false;
        } else {
            synchronized(mProfileUpdateListeners) {
                return mProfileUpdateListeners.add(listener);
            }
        }
    }

    /**
     * Each attempt runs after the same delay and, on a null profile, schedules the next with one
     * fewer retry. Called with 6, the attempts run at counts 6 down to 1, and a call with 0 stops.
     * A successful attempt sets the active ID and runs the post-change actions just as the change
     * callback does.
     */
    void scheduleAospProfileFetchWithRetry(long remainingRetries, final long delay) {
        if (remainingRetries <= 0) {
            Logger.e(TAG, () -> "Exceeded max retries to fetch ActiveProfileID, stop trying.");
            return;
        }

        mScheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                Logger.d(TAG, () -> "Fetching AOSP ActiveProfileID with " + remainingRetries + " retries remaining.");
                Profile activeProfile = mAmazonProfileManager.getActiveProfileForProgramId(mDefaultProgramOnDevice);
                if (activeProfile == null) {
                    Logger.w(TAG, () -> "Null ActiveProfileID returned from APM, retrying.");
                    scheduleAospProfileFetchWithRetry(remainingRetries - 1, delay);
                } else {
                    Logger.i(TAG, () -> "ActiveProfileID successfully returned from APM, updating.");
                    mProfileLock.writeLock().lock();
                    try {
                        mActiveProfileID = activeProfile.getProfileId();
                    } finally {
                        mProfileLock.writeLock().unlock();
                    }
                    performPostProfileChangeActions();
                }
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    /**
     * May be set after construction; messages logged before then, including any from the
     * constructor, carry no metric.
     */
    public void setLogWrapper(LogWrapper logWrapper) {
        mLogWrapper = logWrapper;
    }

    /**
     * Returns false when the listener was not registered.
     */
    public boolean unregisterProfileIDChangeListener(IProfileIDChangeListener listener) {
        return mProfileIDChangeListenerSet.remove(listener);
    }

    /**
     * Unregister from updates on profile metadata change.
     *
     * @param listener {@link IProfileUpdateListener} to remove from profile metadata change listeners
     * @return true if the listener was successfully removed
     */
    public boolean unregisterProfileUpdateListener(IProfileUpdateListener listener) {
        if (listener == null) {
            Logger.e(TAG, () -> "IProfileUpdateListener is null. Not removing from metadata update listeners.");
            return false;

        } else {
            synchronized(mProfileUpdateListeners) {
                return mProfileUpdateListeners.remove(listener);
            }
        }
    }

    /**
     * Callback for the result of a profile metadata request.
     */
    public interface IProfileMetadataCallback {
        void onFailure();
        void onSuccess(ProfileMetadata metadata);
    }

    /**
     * A listener for any profile metadata updates.
     * <p/>
     * You can register a profile update listener using
     * {@link #registerProfileUpdateListener(UserIdentityManager.IProfileUpdateListener listener)}.
     */
    public interface IProfileUpdateListener {
        void onProfileUpdated(ProfileMetadata profileMetadata);
    }

    /**
     * Notified with the new active profile ID after each accepted profile change, before the
     * application is told.
     */
    public interface IProfileIDChangeListener {
        void onProfileUpdated(String profileID);
    }

    /**
     * Called on the main handler's thread with freshly fetched metadata when a profile-enrolled
     * broadcast arrives.
     */
    public interface IProfileEnrolledListener {
        void onProfileEnrolled(ProfileMetadata profileMetadata);
    }

    /**
     * Callback to communicate all enrolled profiles for a customer
     */
    public interface IEnrolledProfilesCallback {
        /**
         * The exception is null when no access token could be obtained and the request was never
         * sent.
         */
        void onFailure(ProfileOperationException exception);
        void onSuccess(List<EnrolledProfile> enrolledProfiles);
    }
}
