/*
 * Finds the most recently used non-system app and creates or refreshes its recents card through a
 * card consumer client and an app store card producer. triggerRecentsCheck() works on a
 * short-lived executor. It builds an allowlist from remote settings, collects the system apps
 * outside that list, asks PackageRecency for the app used since the previous check, and hands the
 * result to onAppRecentReceived(). That method filters it with shouldAppearInRecents(), looks up
 * any existing card by id, and updates either that card or a newly generated one on a
 * single-thread executor. The profile listener, active between initializeRecentsCheck() and
 * teardownRecentsCheck(), reruns the check on profile changes.
 */
package com.amazon.tv.launcher.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.VisibleForTesting;

import com.amazon.firecard.Card;
import com.amazon.firecard.CardValidationException;
import com.amazon.firecard.card.CardTarget;
import com.amazon.firecard.consumer.CardConsumerClient;
import com.amazon.firecard.consumer.GetCardsCallback;
import com.amazon.packagerecency.PackageRecency;
import com.amazon.packagerecency.RecentlyUsedApp;
import com.amazon.tv.cardflow.controller.CdaController;
import com.amazon.tv.cardflow.controller.CdaProducerAppStore;
import com.amazon.tv.concurrent.AsyncTaskManager;
import com.amazon.tv.concurrent.TaskType;
import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.profile.UserIdentityManager;

import org.jetbrains.annotations.NotNull;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lombok.NonNull;

public class RecentRefreshManager {
    private static final String TAG = RecentRefreshManager.class.getSimpleName();
    protected final Context mContext;
    /**
     * Raw set of package names flagged FLAG_SYSTEM, filled once in the constructor and not
     * refreshed afterward.
     */
    protected final Set mSystemApps;
    private final CardConsumerClient mCardConsumerClient;
    private final PackageManager mPackageManager;
    /**
     * Single thread, so card-update callbacks run one at a time in submission order.
     */
    private final ExecutorService mExecutorService;
    private final PackageRecency mPackageRecency;
    private final CdaProducerAppStore mCdaProducerAppstore;
    private final UserIdentityManager mUserIdentityManager;
    private final UserIdentityManager.IProfileIDChangeListener mProfileIdChangeListener;
    // This value keeps track of the last time the recents check was triggered
    private long mLastRecentsCheckTime;

    /**
     * Starts with an empty system-app set, which the delegated constructor fills, and builds its
     * own card consumer client.
     */
    public RecentRefreshManager(@NonNull final Context context, @NonNull final CdaProducerAppStore cdaProducerAppstore, @NonNull final UserIdentityManager userIdentityManager) {
        this(context, new HashSet(), CardConsumerClient.createClient(context), cdaProducerAppstore, userIdentityManager);
    }

    @VisibleForTesting
    RecentRefreshManager(final Context context, final Set systemApps, final CardConsumerClient cardConsumerClient, final CdaProducerAppStore cdaProducerAppstore, final UserIdentityManager userIdentityManager){
        mPackageManager = context.getPackageManager();
        mContext = context;
        mCdaProducerAppstore = cdaProducerAppstore;
        mSystemApps = systemApps;
        mCardConsumerClient = cardConsumerClient;
        mExecutorService = Executors.newSingleThreadExecutor();
        mUserIdentityManager = userIdentityManager;

        mPackageRecency = PackageRecency.INSTANCE;
        // Only built here; profile changes trigger a check only after initializeRecentsCheck()
        // registers it.
        mProfileIdChangeListener = getProfileIdChangeListener();

        // Runs last because it needs mPackageManager and mSystemApps already assigned; it queries
        // installed apps synchronously on the constructing thread.
        populateSystemApps();
    }

    private void populateSystemApps() {
        List<ApplicationInfo> installed = mPackageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo applicationInfo : installed) {
            if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                mSystemApps.add(applicationInfo.packageName);
            }
        }
    }

    private void updateAppItemCdaCard(final String packageName) {
        String activeProfileID = mUserIdentityManager.getActiveProfileID();
        // With no active profile, "global" is used so that a card path can still be built.
        final String profileId = activeProfileID != null ? activeProfileID : "global";
        final String where = "card_id=?";
        // The card id combines profile, recents target and package, giving one recents card per
        // profile and package.
        final String[] selectionArgs = {CardTarget.createTargetPath(profileId, CardTarget.TARGET_LIBRARY_RECENTS, packageName)};
        final CdaController.OrderBy orderBy = CdaController.OrderBy.CREATE_TIME_DESC;
        // The result is handled on mExecutorService. With CREATE_TIME_DESC ordering, the first
        // card is the newest match; an empty result generates a new card stamped with the current
        // time.
        GetCardsCallback getCardsCallback = cards -> mExecutorService.execute(() -> {
            final Card cdaCard = cards.size() > 0 ? cards.get(0) : mCdaProducerAppstore.generateCdaCardWithMetadata(profileId, packageName, System.currentTimeMillis());

            // The generator may return null, in which case no update is made.
            if (cdaCard == null) {
                return;
            }

            Log.i(TAG, "update appStore cda card: " + cdaCard.getCardId());

            mCdaProducerAppstore.updateAppStoreCdaCard(cdaCard);
        });

        // Catches only exceptions thrown synchronously by getCards; failures inside the callback
        // run on the executor and are not caught here.
        try {
            mCardConsumerClient.getCards(where, selectionArgs, orderBy.toString(), getCardsCallback);
        } catch (CardValidationException ex) {
            Log.e(TAG, "CardValidationException while updating CDA Card for package name:" + packageName, ex);
        } catch (Exception ex) {
            Log.wtf(TAG, "Exception while updating CDA Card for package name:" + packageName, ex);
        }
    }

    private void updateRecentsWithPackageName(final String packageName) {
        Log.i(TAG, "Recent App Package was: " + packageName);
        updateAppItemCdaCard(packageName);
    }

    @VisibleForTesting
    UserIdentityManager.IProfileIDChangeListener getProfileIdChangeListener() {
        return new UserIdentityManager.IProfileIDChangeListener() {
            @Override
            public void onProfileUpdated(final String newProfileId) {
               // The new id is unused; the check reads the active profile again when building the
               // card path.
               triggerRecentsCheck();
            }
        };
    }

    /**
     * Registers first, then checks right away only when a profile is active; otherwise the first
     * check waits for a profile update.
     */
    public void initializeRecentsCheck() {
        if (mProfileIdChangeListener != null) {
            mUserIdentityManager.registerProfileIDChangeListener(mProfileIdChangeListener);
        }

        String activeProfileId = mUserIdentityManager.getActiveProfileID();
        if (activeProfileId != null) {
            triggerRecentsCheck();
        }
    }

    @VisibleForTesting
    public void onAppRecentReceived(final String packageName, final Bundle bundle, final Set filterAllowlist, final Set extraIgnoreRecencyAllowlist) {
        if (shouldAppearInRecents(packageName, bundle, filterAllowlist, extraIgnoreRecencyAllowlist)) {
            updateRecentsWithPackageName(packageName);
            // Sent right after the card lookup is requested, so the broadcast can arrive before
            // the card update runs.
            AppstoreItemLaunchedUtil.broadcastLaunchEvent(mContext, packageName, AppstoreItemLaunchedUtil.LibraryItemType.APP);
        } else {
            Log.e(TAG, "Got invalid intent where package name was null or empty");
        }
    }

    @VisibleForTesting
    protected HashSet populateFilteredApps(final PackageManager packageManager, final HashSet filterAllowlist) {
        final HashSet filteredApps = new HashSet();
        List<ApplicationInfo> installed;
        if(Build.VERSION.SDK_INT >= 33){
            installed =  packageManager.getInstalledApplications(PackageManager.ApplicationInfoFlags.of(0));
        } else {
            installed = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
        }

        // A null result from the package manager yields an empty set rather than an exception.
        if (installed == null) {
            Log.w(TAG, "Unable to get installed applications from package manager, returning empty list");
            return filteredApps;
        }

        for (ApplicationInfo applicationInfo : installed) {
            if (!filterAllowlist.contains(applicationInfo.packageName)
                    && (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                filteredApps.add(applicationInfo.packageName);
            }
        }

        return filteredApps;
    }

    @VisibleForTesting
    public boolean shouldAppearInRecents(String packageName, Bundle bundle, Set filterAllowlist, Set extraIgnorelist) {
        if (TextUtils.isEmpty(packageName)) {
            Log.i(TAG, "packageName is empty, shouldn't appear in recents");
            return false;
        }

        if (!filterAllowlist.contains(packageName) && mSystemApps.contains(packageName)) {
            Log.i(TAG, packageName + " is not allowlisted or it's part of the system apps, shouldn't appear in recents");
            return false;
        }

        // Example: a bundle with launcherIgnoreRecencyUpdate=true for a package in extraIgnorelist
        // gives false overall; the same bundle for a package not in the list gives true.
        // triggerRecentsCheck passes a null bundle, so this never applies on that path.
        boolean containsExtraKey = bundle != null && extraIgnorelist.contains(packageName) && bundle.containsKey("launcherIgnoreRecencyUpdate")
                && bundle.getBoolean("launcherIgnoreRecencyUpdate");
        boolean ignoreRecents = containsExtraKey;
        Log.i(TAG, "ignoreList contains: " + packageName + "?:" + extraIgnorelist.contains(packageName));
        if (bundle != null) {
            Log.i(TAG, "extras containsKey: launcherIgnoreRecencyUpdate?:" + bundle.containsKey("launcherIgnoreRecencyUpdate"));
            if (bundle.containsKey("launcherIgnoreRecencyUpdate")) {
                Log.i(TAG, "launcherIgnoreRecencyUpdate is:" + bundle.getBoolean("launcherIgnoreRecencyUpdate"));
            }
        }
        Log.i(TAG, "ignoreRecents?" + ignoreRecents);
        return !ignoreRecents;
    }

    public void teardownRecentsCheck() {
        if (mProfileIdChangeListener != null) {
            mUserIdentityManager.unregisterProfileIDChangeListener(mProfileIdChangeListener);
        }
    }

    @VisibleForTesting
    public void triggerRecentsCheck() {
        AsyncTaskManager.getExecutor(TaskType.SHORT_LIVED).execute(() -> {
            // Copies the remote-setting values on each run, so allowlist changes take effect at
            // the next check.
            final HashSet filterAllowlist = new HashSet(Dependencies.get().getRemoteSettings().getRECENCY_FILTER_ALLOWLIST().getValue());
            final HashSet filteredApps = populateFilteredApps(mContext.getPackageManager(), filterAllowlist);
            // Passes the previous check time as the lower bound; on the first run this field is
            // still 0.
            final RecentlyUsedApp recentlyUsedApp = mPackageRecency.getRecentlyUsedApp(mContext, filteredApps, mLastRecentsCheckTime);
            // With no recent app, the name is null and shouldAppearInRecents rejects it as empty.
            final String packageName = recentlyUsedApp != null ? recentlyUsedApp.getPackageName() : null;
            // Stamped after the query and before processing, so the next check looks from this
            // moment forward.
            mLastRecentsCheckTime = System.currentTimeMillis();
            onAppRecentReceived(packageName, null, filterAllowlist, new HashSet(Dependencies.get().getRemoteSettings().getRECENCY_IGNORE_EXTRA_ALLOWLIST().getValue()));
        });
    }

    /**
     * Same lookup-then-update flow as the app card, except that title, description and the other
     * metadata are used only when no card exists and a new one is generated.
     */
    public void updateSkillItemCdaCard(final String packageId, @NotNull String title, @NotNull String description,
                                       @NotNull String imageUrl, @NotNull String deeplink, @NotNull String source, @NotNull Integer progress,
                                       @NotNull Integer duration) {

        String activeProfileID = mUserIdentityManager.getActiveProfileID();
        final String profileId = activeProfileID != null ? activeProfileID : "global";
        final String where = "card_id=?";
        final String[] selectionArgs = {CardTarget.createTargetPath(profileId, CardTarget.TARGET_LIBRARY_RECENTS, packageId)};
        final CdaController.OrderBy orderBy = CdaController.OrderBy.CREATE_TIME_DESC;
        GetCardsCallback getCardsCallback = cards -> mExecutorService.execute(() -> {
            // An existing card is passed on as found; none of the given metadata is applied to it.
            final Card cdaCard = cards.size() > 0
                    ? cards.get(0)
                    : mCdaProducerAppstore.generateSkillCdaCardWithMetadata(profileId, packageId, System.currentTimeMillis(), title, description, imageUrl, deeplink, source, progress, duration);

            if (cdaCard == null) {
                return;
            }

            Log.i(TAG, "update skill cda card: " + cdaCard.getCardId());

            mCdaProducerAppstore.updateAppStoreCdaCard(cdaCard);
        });

        // Same exception handling as the app card: only synchronous getCards failures are caught.
        try {
            mCardConsumerClient.getCards(where, selectionArgs, orderBy.toString(), getCardsCallback);
        } catch (CardValidationException ex) {
            Log.e(TAG, "CardValidationException while updating CDA Card for package name:" + packageId, ex);
        } catch (Exception ex) {
            Log.wtf(TAG, "Unknown Exception while updating CDA Card for package name:" + packageId, ex);
        }
    }
}
