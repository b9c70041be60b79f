/*
 * Decides whether a launched package belongs in the recents row and, if so, refreshes its recents
 * card. The app path and the skill path work the same way. Each builds one target path from the
 * active profile (or "global"), asks the card consumer client for the card with that id, and in
 * the callback queues a Runnable. The Runnable submits an existing or newly generated card through
 * the producer app store. The set of system package names is filled once during construction and
 * keeps system apps out of recents unless the caller's app-store set lists them. All submissions
 * share one single-thread executor, so card updates run one at a time in the order the callbacks
 * queue them.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.firecard.Card;
import com.amazon.firecard.CardValidationException;
import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.consumer.CardConsumerClient;
import com.amazon.firecard.consumer.GetCardsCallback;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.controller.CdaProducerAppStore;
import com.amazon.tv.launcher.profile.UserIdentityManager;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Updates the recents CDA cards of launched apps and skills.
 */
public abstract class BaseRecentRefreshManager {

    /**
     * Built from RecentRefreshManager rather than this class, so log lines from this base class
     * appear under that name.
     */
    private static final String TAG = RecentRefreshManager.class.getSimpleName();
    private final CdaProducerAppStore mCdaProducerAppstore;
    /**
     * This is the caller's own set, filled in place by populateSystemApps, so the caller and
     * subclasses see the added system packages.
     */
    protected final Set mSystemApps;
    private final CardConsumerClient mCardConsumerClient;
    private final Context mContext;
    private final PackageManager mPackageManager;
    /**
     * Single worker thread that serialises every card update queued by both update paths.
     */
    private final ExecutorService mExecutorService;
    private final UserIdentityManager mUserIdentityManager;

    BaseRecentRefreshManager(
            final Context context,
            final Set systemAppStore,
            final CardConsumerClient cardConsumerClient,
            final CdaProducerAppStore cdaProducerAppstore,
            final UserIdentityManager userIdentityManager) {
        mPackageManager = context.getPackageManager();
        mContext = context;
        mCdaProducerAppstore = cdaProducerAppstore;
        mSystemApps = systemAppStore;
        mCardConsumerClient = cardConsumerClient;
        mExecutorService = Executors.newSingleThreadExecutor();
        mUserIdentityManager = userIdentityManager;
        // Must run after mPackageManager and mSystemApps are assigned above. The scan happens only
        // here, so packages installed after construction are not counted as system apps.
        populateSystemApps();
    }

    private void populateSystemApps() {
        final List<ApplicationInfo> applicationInfoList = mPackageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo applicationInfo : applicationInfoList) {
            // Masks out the system flag; apps without it, including user-installed ones, are left
            // out of the set.
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                mSystemApps.add(applicationInfo.packageName);
            }
        }
    }

    /**
     * Queries for the package's recents card asynchronously and then, on the executor, resubmits
     * the existing card or generates a new one stamped with the current time. With no active
     * profile the card is filed under "global", e.g. target path built from ("global", recents,
     * packageName).
     */
    private void updateAppItemCdaCard(final String packageNameToInsert) {
        String profileId = mUserIdentityManager.getActiveProfileID();
        if (profileId == null) {
            profileId = "global";
        }
        final String finalProfileId = profileId;

        // The target path also serves as the card id, since the query below selects on card_id
        // with this path as its only argument.
        final String targetPath = CardTarget.createTargetPath(
                profileId, CardTarget.TARGET_LIBRARY_RECENTS, packageNameToInsert);
        final String[] targetPaths = new String[]{targetPath};
        final CdaController.OrderBy orderBy = CdaController.OrderBy.CREATE_TIME_DESC;
        try {
            final GetCardsCallback getAppCardsCallback = new GetCardsCallback() {
                private void updateAndSetCard(final @Nullable Card oldCard) {
                    final Runnable task = new Runnable() {
                        // An existing card is resubmitted unchanged; a fresh card with metadata is
                        // generated only when the query found none.
                        private Card getNewCard() {
                            if (oldCard != null) {
                                return oldCard;
                            } else {
                                final long startTS = System.currentTimeMillis();
                                return mCdaProducerAppstore.generateCdaCardWithMetadata(finalProfileId, packageNameToInsert, startTS);
                            }
                        }

                        @Override
                        public void run() {
                            final Card newCard = getNewCard();
                            // Generation can yield null, in which case nothing is submitted and
                            // the recents row is left as it was.
                            if (newCard == null) {
                                return;
                            }
                            Log.i(TAG, "update appStore cda card: " + newCard.getCardId());
                            mCdaProducerAppstore.updateAppStoreCdaCard(newCard);
                        }
                    };

                    // The lookup and submission happen on the manager's worker thread instead of
                    // inside the consumer callback.
                    mExecutorService.execute(task);

                }

                @Override
                public void onCardsReceived(@NonNull final List cardsList) {
                    // Only the first result is used; with create-time-descending order that is the
                    // newest matching card. An empty list leads to generating a card, but a null
                    // first entry drops the update entirely.
                    if (cardsList.size() > 0) {
                        final Card oldCard = (Card) cardsList.get(0);
                        if (oldCard == null) {
                            return;
                        }
                        updateAndSetCard(oldCard);
                    } else {
                        updateAndSetCard(null);
                    }
                }
            };
            mCardConsumerClient.getCards("card_id=?", targetPaths, orderBy.toString(),
                    getAppCardsCallback);
        } catch (CardValidationException e) {
            Log.e(TAG, "CardValidationException while updating CDA Card for package name:" + packageNameToInsert);
        }
    }

    private void updateRecentsWithPackageName(final String packageName) {
        Log.i(TAG, "Recent App Package was: " + packageName);
        updateAppItemCdaCard(packageName);
    }

    /**
     * Updates the recents card of the package and broadcasts its launch event if it should appear in recents.
     *
     * @param packageName the launched package
     */
    public void onAppRecentReceived(final String packageName, Bundle bundle, Set appstoreApps,
                                    Set ignoreRecencyUpdateApps) {
        // The launch broadcast is sent only together with the card update, so rejected packages
        // produce neither.
        if (shouldAppearInRecents(packageName, bundle, appstoreApps, ignoreRecencyUpdateApps)) {
            updateRecentsWithPackageName(packageName);
            AppstoreItemLaunchedUtil.broadcastLaunchEvent(mContext, packageName, AppstoreItemLaunchedUtil.LibraryItemType.APP);
        } else {
            Log.e(TAG, "Got invalid intent where package name was null or empty");
        }
    }

    /**
     * Returns true only for a non-empty package that is either listed in appstoreApps or not a
     * system app, and is not opted out. Opting out needs the package in ignoreRecencyUpdateApps
     * and a non-null bundle whose "launcherIgnoreRecencyUpdate" flag is true. Example: a listed
     * package launched with that flag true gives false; the same launch with a null bundle gives
     * true.
     */
    public boolean shouldAppearInRecents(String packageName, Bundle bundle, Set appstoreApps,
                                         Set ignoreRecencyUpdateApps) {
        boolean okToAppearInRecents = false;
        if (!TextUtils.isEmpty(packageName)) {
            if (appstoreApps.contains(packageName) || !mSystemApps.contains(packageName)) {
                boolean ignoreRecencyUpdate = false;
                //only care if it's our parcelable boolean and the incoming packagename is in our list of
                //accepted apps
                if (bundle != null && ignoreRecencyUpdateApps.contains(packageName)) {
                    if (bundle.containsKey("launcherIgnoreRecencyUpdate")) {
                        ignoreRecencyUpdate = bundle.getBoolean("launcherIgnoreRecencyUpdate");
                    }
                }
                Log.i(TAG, "ignoreList contains: "+packageName + "?:" +ignoreRecencyUpdateApps.contains(packageName));

                // These checks only log the bundle contents; they never change the result.
                if (bundle != null) {
                    Log.i(TAG, "extras containsKey: "
                            + "launcherIgnoreRecencyUpdate" + "?:" +
                            bundle.containsKey("launcherIgnoreRecencyUpdate"));
                    if (bundle.containsKey("launcherIgnoreRecencyUpdate")) {
                        Log.i(TAG, "launcherIgnoreRecencyUpdate" + " is:" + bundle.getBoolean("launcherIgnoreRecencyUpdate"));
                    }
                }
                Log.i(TAG, "ignoreRecents?" +ignoreRecencyUpdate);

                if (!ignoreRecencyUpdate) {
                    okToAppearInRecents = true;
                }
            } else {
                Log.i(TAG, packageName + " is not whitelisted or it's part of the system apps, shouldn't appear in recents");
            }
        } else {
            Log.i(TAG, "packageName is empty, shouldn't appear in recents");
        }
        return okToAppearInRecents;
    }

    /**
     * Update the skill tile when the user launches the skill.
     * Supports updating the skill type/package name, refTag, listType, pageType, isHD, startIndex, accessedTimestamp
     */
    public void updateSkillItemCdaCard(final String packageName,
                                                      @Nullable String type,
                                                      @Nullable String RefTag,
                                                      @Nullable String listType,
                                                      @Nullable String pageType,
                                                      @Nullable String isHD,
                                                      @Nullable Integer startIndex,
                                                      @Nullable Integer accessedTime) {


        // Follows the same lookup-then-submit flow as the app path, but the card is rebuilt from
        // the given skill metadata, stamped with the current time.
        String profileId = mUserIdentityManager.getActiveProfileID();
        if (profileId == null) {
            profileId = "global";
        }
        String finalProfileId=profileId;
        final String targetPath = CardTarget.createTargetPath(
                finalProfileId, CardTarget.TARGET_LIBRARY_RECENTS, packageName);
        final String[] targetPaths = new String[]{targetPath};
        final CdaController.OrderBy orderBy = CdaController.OrderBy.CREATE_TIME_DESC;
        final GetCardsCallback getAppCardsCallback = new GetCardsCallback() {
            private void updateAndSetCard(final @Nullable Card oldCard) {
                final Runnable task = new Runnable() {
                    private Card getNewCard() {
                        // The card is built from the passed skill metadata, so an existing card
                        // takes the new values; it is resubmitted as it is only when no card can be
                        // built from them.
                        final long startTS = System.currentTimeMillis();
                        final Card skillCard = mCdaProducerAppstore.generateSkillCdaCardWithMetadata(finalProfileId, packageName,startTS,
                                type,RefTag,listType,pageType,isHD,startIndex,accessedTime);
                        return skillCard != null ? skillCard : oldCard;
                    }

                    @Override
                    public void run() {
                        final Card newCard = getNewCard();
                        if (newCard == null) {
                            return;
                        }
                        Log.i(TAG, "update skill cda card: " + newCard.getCardId());
                        mCdaProducerAppstore.updateAppStoreCdaCard(newCard);
                    }
                };

                mExecutorService.execute(task);

            }

            @Override
            public void onCardsReceived(@NonNull final List cardsList) {
                // Same first-card handling as the app path: an empty result leads to building a
                // card, while a null first entry skips the update.
                if (cardsList.size() > 0) {
                    final Card oldCard = (Card) cardsList.get(0);
                    if (oldCard == null) {
                        return;
                    }
                    updateAndSetCard(oldCard);
                } else {
                    updateAndSetCard(null);
                }
            }
        };
        // Only the query call is guarded here; the callback itself is built outside the try.
        try {
            mCardConsumerClient.getCards("card_id=?", targetPaths, orderBy.toString(),
                    getAppCardsCallback);
        } catch (CardValidationException e) {
            Log.e(TAG, "CardValidationException while updating CDA Card for package name:" + packageName);
        }
    }


}
