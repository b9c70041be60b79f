/*
 * Stores and reloads per-provider capability records, a sanctioned flag, a schema version and the
 * last sync hash and time in one private SharedPreferences file. Each provider is kept as flat
 * keys built from its id: an index key "provider-<id>" whose value is the id, plus one suffixed
 * key per field such as "<id>-entitled". saveComradeToPersistentStorage writes every key in one
 * edit. getProvidersFromStorage finds providers through the index keys and rebuilds Capabilities
 * from the rest, and removeComradeFromPersistentStorage deletes the same keys. hasVersionChanged
 * and clear keep the stored version equal to VERSION_NUMBER.
 */
package com.amazon.tv.launcher.content;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.amazon.tv.launcher.R;
import com.amazon.tv.launcher.common.Logger;
import com.amazon.tv.launcher.util.Util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This is a convenience wrapper around {@link SharedPreferences}
 * that allows {@link ComradeManager} to persist Comrade information
 */
public class ComradePersistManager {

    /**
     * Value returned for the flags field when a provider has no stored flags entry.
     */
    private static final int INTENT_NO_FLAGS = -1;

    private static final String PROVIDER_KEY_PREFIX = "provider-";
    private static final String TAG = ComradePersistManager.class.getSimpleName();
    /**
     * Written under the "version" key; hasVersionChanged reports a change whenever the stored
     * string differs from this one.
     */
    static final String VERSION_NUMBER = "1.0";

    static final String LAST_SUCCESSFUL_COMRADE_SYNC_HASH = "lastSuccessfulComradeSyncHash";
    static final String LAST_SUCCESSFUL_COMRADE_SYNC_TIME = "lastSuccessfulComradeSyncTime";

    /**
     * Field keys append a fixed suffix to the provider id, so provider "abc" gets
     * "abc-intent-action"; the ten keys written on save and deleted on remove all come from these
     * helpers.
     */
    static String getActionKey(final String providerString) {
        return providerString + "-intent-action";
    }

    static String getClassNameKey(final String providerString) {
        return providerString + "-intent-class-name";
    }

    static String getDataExtraKey(final String providerString) {
        return providerString + "-intent-data-extra-name";
    }

    static String getEntitlementKey(final String providerString) {
        return providerString + "-entitled";
    }

    static String getFlagsKey(final String providerString) {
        return providerString + "-intent-flag";
    }

    static String getIsSanctionedKey(final String providerString) {
        return providerString + "-sanctioned";
    }

    static String getLastUpdateTimeKey(final String providerString) {
        return providerString + "-last-update-time";
    }

    static String getPackageNameKey(final String providerString) {
        return providerString + "-intent-package-name";
    }

    /**
     * Only the index key uses a prefix rather than a suffix, which lets getProvidersFromStorage
     * pick out one entry per provider by testing startsWith("provider-").
     */
    static String getProviderKey(final String providerString) {
        return PROVIDER_KEY_PREFIX + providerString;
    }

    static String getSubscriptionsKey(final String providerString) {
        return providerString + "-intent-subscriptions";
    }

    static String getVersionKey() {
        return "version";
    }

    private final SharedPreferences mSharedPrefs;

    /**
     * The file name comes from a string resource and the file is opened in private mode, so every
     * instance built from the same resource reads and writes the same preferences.
     */
    public ComradePersistManager(final Context context) {
        mSharedPrefs = context.getSharedPreferences(context.getString(R.string.pref_provider_persistence),
                                                    Context.MODE_PRIVATE);
    }

    /**
     * Rebuilds one provider's Capabilities, or returns null when the index key is missing or any
     * of entitlement, package name, intent action or class name is absent. The data extra name may
     * stay null, flags default to INTENT_NO_FLAGS, update time to 0 and subscriptions to an empty
     * set. The entitlement is restored with Entitlement.valueOf from the name() string written on
     * save.
     */
    @Nullable
    private Capabilities getComradeFromPersistentStorage(final String providerString) {
        if (!isProviderStored(providerString)) {
            return null;
        }
        final String entitlementString = mSharedPrefs.getString(getEntitlementKey(providerString), null);
        final String intentAction = mSharedPrefs.getString(getActionKey(providerString), null);
        final String packageName = mSharedPrefs.getString(getPackageNameKey(providerString), null);
        final String className = mSharedPrefs.getString(getClassNameKey(providerString), null);
        final String dataExtraName = mSharedPrefs.getString(getDataExtraKey(providerString), null);
        final int flags = mSharedPrefs.getInt(getFlagsKey(providerString), INTENT_NO_FLAGS);
        final long lastUpdateTime = mSharedPrefs.getLong(getLastUpdateTimeKey(providerString), 0);
        final Set<String> subscriptions = mSharedPrefs.getStringSet(getSubscriptionsKey(providerString), new HashSet<>());

        if (entitlementString == null) {
            Log.e(TAG, "Read comrade with no entitlement state");
            return null;
        }
        if (packageName == null) {
            Log.e(TAG, "Read comrade with no package name");
            return null;
        }
        if (intentAction == null) {
            Log.e(TAG, "Read comrade with no intent action");
            return null;
        }
        if (className == null) {
            Log.e(TAG, "Read comrade with no class name");
            return null;
        }
        Logger.d(TAG, () -> "Retrieved capabilities from persistent storage for provider " + Util.redact(providerString));
        return new Capabilities(Entitlement.valueOf(entitlementString),
                                packageName,
                                intentAction,
                                className,
                                dataExtraName,
                                subscriptions,
                                flags,
                                lastUpdateTime);
    }

    /**
     * A provider counts as stored only if its index key is present; the field keys are not checked
     * here.
     */
    private boolean isProviderStored(final String providerString) {
        return mSharedPrefs.getString(getProviderKey(providerString), null) != null;
    }

    private void updateVersion() {
        Log.i(TAG, "Persisting version number: " + VERSION_NUMBER);
        final SharedPreferences.Editor editor = mSharedPrefs.edit();
        editor.putString(getVersionKey(), VERSION_NUMBER);
        editor.apply();
    }

    /**
     * Clearing also wipes the version key, so updateVersion writes VERSION_NUMBER back right
     * after; without it a later hasVersionChanged call would report a change.
     */
    void clear() {
        mSharedPrefs.edit().clear().apply();
        updateVersion();
    }

    /**
     * Hash of the most recently successfully synced comrade states
     */
    String getLastSuccessfulComradeStateSyncHash() {
        // Returns null if no sync hash was ever recorded or after clear.
        return mSharedPrefs.getString(LAST_SUCCESSFUL_COMRADE_SYNC_HASH, null);
    }

    /**
     * Time of the most recently successful comrade sync time.
     */
    long getLastSuccessfulComradeStateSyncTime() {
        // Returns 0 when no sync time has been recorded.
        return mSharedPrefs.getLong(LAST_SUCCESSFUL_COMRADE_SYNC_TIME, 0l);
    }

    /**
     * Walks every stored entry, treats each "provider-" key as one provider whose value is its id,
     * and loads it through getComradeFromPersistentStorage. Providers that fail to load are left
     * out of the result and then deleted, so a partial record does not come back on later loads.
     * Example: keys "provider-abc" and "abc-entitled" with no "abc-intent-package-name" make "abc"
     * a bad entry that gets removed.
     */
    Map<String, Capabilities> getProvidersFromStorage() {
        final Map<String, ?> storedProviders = mSharedPrefs.getAll();

        final Map<String, Capabilities> providersFromStorage = new ArrayMap<>(storedProviders.size());
        final List<String> badSavedProviders = new ArrayList<>();

        for (final Map.Entry<String, ?> entry : storedProviders.entrySet()) {
            if (entry.getKey().startsWith(PROVIDER_KEY_PREFIX)) {
                // The cast holds because saveComradeToPersistentStorage stores the id string as
                // the index key's value.
                final String provider = (String) entry.getValue();
                final Capabilities capabilities = getComradeFromPersistentStorage(provider);
                Log.d(TAG, "Got comrade cap " + capabilities);
                if (capabilities == null) {
                    Log.e(TAG, "Received no capabilities from storage for comrade with id: " + provider);
                    badSavedProviders.add(provider);
                } else {
                    providersFromStorage.put(provider, capabilities);
                }
            }
        }
        // Removal waits until the loop ends, so storage is not edited while its entries are being
        // walked.
        badSavedProviders.forEach(this::removeComradeFromPersistentStorage);
        return providersFromStorage;
    }

    /**
     * Returns the subset of the given providers whose sanctioned key is true; a provider with no
     * stored key counts as not sanctioned, and an empty collection gives an empty set.
     */
    Set<String> getSanctionedFromStorage(final Collection<String> providers) {
        final Set<String> trackedFromStorage = new HashSet<>();
        providers.forEach(provider -> {
            if (mSharedPrefs.getBoolean(getIsSanctionedKey(provider), false)) {
                trackedFromStorage.add(provider);
            }
        });
        return trackedFromStorage;
    }

    /**
     * Returns true when the stored version is missing or differs, and in that case also writes
     * VERSION_NUMBER, so an immediate second call returns false. On a fresh file the stored value
     * is null, so the first call returns true and stores "1.0".
     */
    boolean hasVersionChanged() {
        final String versionNumber = mSharedPrefs.getString(getVersionKey(), null);
        if (versionNumber == null || !versionNumber.equals(VERSION_NUMBER)) {
            Log.i(TAG, "Version number has changed to version: " + versionNumber);
            updateVersion();
            return true;
        }
        return false;
    }

    /**
     * Deletes all ten keys for the provider, including the sanctioned flag, in one edit; does
     * nothing if the index key is already gone.
     */
    void removeComradeFromPersistentStorage(final String comradeString) {
        if (!isProviderStored(comradeString)) {
            Log.i(TAG, "Provider does not exist on disk, aborting remove operation");
            return;
        }
        final SharedPreferences.Editor editor = mSharedPrefs.edit();

        editor.remove(getProviderKey(comradeString));
        editor.remove(getEntitlementKey(comradeString));
        editor.remove(getActionKey(comradeString));
        editor.remove(getPackageNameKey(comradeString));
        editor.remove(getClassNameKey(comradeString));
        editor.remove(getDataExtraKey(comradeString));
        editor.remove(getFlagsKey(comradeString));
        editor.remove(getSubscriptionsKey(comradeString));
        editor.remove(getLastUpdateTimeKey(comradeString));
        editor.remove(getIsSanctionedKey(comradeString));

        editor.apply();
        Log.i(TAG, "Removing capabilities from persistent storage for provider " + Util.redact(comradeString));
    }

    /**
     * Writes the index key and all field keys in one edit and one apply, overwriting any earlier
     * record for the same id. If entitlement, action, package or class name is null, the putString
     * call removes that key, so the record fails to load later and getProvidersFromStorage deletes
     * it.
     */
    void saveComradeToPersistentStorage(final String comradeString,
                                        final Capabilities capabilities,
                                        final boolean isSanctioned) {
        final SharedPreferences.Editor editor = mSharedPrefs.edit();

        editor.putString(getProviderKey(comradeString), comradeString);
        editor.putString(getEntitlementKey(comradeString), capabilities.getEntitlement().name());
        editor.putString(getActionKey(comradeString), capabilities.getIntentAction());
        editor.putString(getPackageNameKey(comradeString), capabilities.getPackageName());
        editor.putString(getClassNameKey(comradeString), capabilities.getClassName());
        editor.putString(getDataExtraKey(comradeString), capabilities.getDataExtraName());
        editor.putInt(getFlagsKey(comradeString), capabilities.getFlags());
        editor.putStringSet(getSubscriptionsKey(comradeString), capabilities.getSubscriptions());
        editor.putLong(getLastUpdateTimeKey(comradeString), capabilities.getUpdateTime());
        editor.putBoolean(getIsSanctionedKey(comradeString), isSanctioned);

        editor.apply();
        Log.i(TAG, "Writing capabilities to persistent storage for provider " + Util.redact(comradeString));
    }

    /**
     * The hash and time live outside any provider key, so provider removals leave them in place
     * while clear erases them.
     */
    void setLastSuccessfulComradeStateSyncHash(final String comradeStateHash) {
        mSharedPrefs.edit().putString(LAST_SUCCESSFUL_COMRADE_SYNC_HASH, comradeStateHash).apply();
    }

    void setLastSuccessfulComradeStateSyncTime(final long timeSinceEpoch) {
        mSharedPrefs.edit().putLong(LAST_SUCCESSFUL_COMRADE_SYNC_TIME, timeSinceEpoch).apply();
    }
}
