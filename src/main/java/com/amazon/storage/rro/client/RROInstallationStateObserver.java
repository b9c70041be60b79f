package com.amazon.storage.rro.client;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.amazon.storage.rro.Utils;
import com.amazon.storage.rro.client.models.InstallReason;
import com.amazon.storage.rro.client.models.InstallationInfo;
import com.amazon.storage.rro.commons.models.RROSupportedPackages;
import com.amazon.storage.rro.commons.status.SecureSettingsPersistentStatusReader;
import com.amazon.storage.rro.commons.utils.SecureSettingsHelper;

import java.util.Locale;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

import lombok.NonNull;

/**
 * Purpose: Observe and decide the RRO installation state of packages during start/foreground state.
 *
 */
public class RROInstallationStateObserver {

    private final static String TAG = Utils.getSafeTag(RROInstallationStateObserver.class.getSimpleName());
    private final Context mContext;
    private final SecureSettingsHelper mSecureSettingsHelper;
    private final SecureSettingsPersistentStatusReader mSecureSettingsPersister;

    public RROInstallationStateObserver(Context context) {
        mContext = context;
        // The helper gets the application context, while mContext and the status reader keep the
        // context passed in.
        mSecureSettingsHelper = new SecureSettingsHelper(context.getApplicationContext());
        mSecureSettingsPersister = new SecureSettingsPersistentStatusReader(context, mSecureSettingsHelper);
    }

    /**
     * Extracts the installed version code from package metadata.
     * 
     * @param packageInfo Package information containing metadata
     * @return Installed version code or 0 if not available
     */
    private int extractInstalledVersion(PackageInfo packageInfo) {
        if (packageInfo != null 
                && packageInfo.applicationInfo != null 
                && packageInfo.applicationInfo.metaData != null) {
            // The version comes from the "versionCode" meta-data key, not from PackageInfo's own
            // version fields. A missing key reads as 0.
            return packageInfo.applicationInfo.metaData.getInt("versionCode", 0);
        }
        
        Log.w(TAG, "Missing package info or metadata for version check");
        // Returning 0 makes any positive declared overlayVersion look newer, so a version update
        // is requested.
        return 0;
    }

    /**
     * Common method to observe changes in the secure settings status for a particular change state.
     *
     * @param packageName      Name of the RRO package.
     * @param stateChangeListener Listener for changes in installation state.
     */
    private void genericInstallationStateObserver(String packageName, StateChangeCallback stateChangeListener) {
        var secureSettingsKey = "languageChange:" + packageName;

        // Check if there is already an installation in progress
        var installationInfoOption = mSecureSettingsPersister.getInstallationInfoForRROPackage(packageName);
        if (installationInfoOption.isPresent()) {
            InstallationInfo info = installationInfoOption.get();
            // Only IN_PROGRESS is reported at registration. A stored FAILED or SUCCESS record
            // produces no callback until the setting changes again.
            if (info.getInstallationState().equals(InstallationInfo.InstallationState.IN_PROGRESS)) {
                stateChangeListener.installAlreadyStarted(info.getTargetLocale(), info.getInstallReason());
            }
        } else {
            // Initialize an empty value to observe it in the future.
            Log.w(TAG, "Secure setting key not found, initializing an empty value to observe.");
            // The baseline read below happens after this write, so it sees the "{}" seed rather
            // than null.
            mSecureSettingsHelper.putString(mContext.getContentResolver(), secureSettingsKey, "{}");
        }

        // Observe changes in the setting
        var currentValue = new AtomicReference<String>();
        // The baseline is read before the observer is registered. onChange compares against it, so
        // notifications that leave the stored string unchanged are dropped.
        currentValue.set(mSecureSettingsHelper.getString(mContext.getContentResolver(), secureSettingsKey));

        mSecureSettingsHelper.registerObserver(secureSettingsKey,
                new SecureSettingsHelper.ObservedSettingChanged() {
                    @Override
                    public void onChange() {
                        // The reference lets the anonymous observer replace the baseline. It is
                        // updated before the record is parsed, so the same content is never
                        // dispatched twice in a row.
                        var previousValue = currentValue.get();
                        var newValue = mSecureSettingsHelper.getString(mContext.getContentResolver(), secureSettingsKey);
                        if (Objects.equals(previousValue, newValue)) {
                            // Ignore redundant state updates.
                            Log.w(TAG, "Ignoring redundant state changes");
                            return;
                        }
                        currentValue.set(newValue);

                        var installationInfoOption = mSecureSettingsPersister.getInstallationInfoForRROPackage(packageName);
                        // A changed setting that yields no installation record produces no
                        // callback.
                        if (!installationInfoOption.isPresent()) {
                            return;
                        }
                        InstallationInfo installationInfo = installationInfoOption.get();
                        // Only these three states reach the listener. Each receives the record's
                        // target locale and reason.
                        switch (installationInfo.getInstallationState()) {
                            case IN_PROGRESS -> stateChangeListener.onInstallStart(
                                    installationInfo.getTargetLocale(),
                                    installationInfo.getInstallReason());
                            case FAILED -> stateChangeListener.onInstallFail(
                                    installationInfo.getTargetLocale(),
                                    installationInfo.getInstallReason());
                            case SUCCESS -> stateChangeListener.onInstallSuccess(
                                    installationInfo.getTargetLocale(),
                                    installationInfo.getInstallReason());
                        }
                    }
                });
    }

    /**
     * Retrieves the PackageDeclaration for a specific package name.
     * 
     * @param packageName The parent package name to find declaration for
     * @return Optional containing the PackageDeclaration if found
     */
    private Optional<RROSupportedPackages.PackageDeclaration> getPackageDeclarationForPackage(String packageName) {
        // Matches by parent package name. If several declarations share the name, the first one
        // wins.
        return RROSupportedPackages.getSupportedPackages(mContext).stream()
                .filter(pkg -> pkg.packageName.equals(packageName))
                .findFirst();
    }

    /**
     * Checks if a package is installed using Package Manager.
     * 
     * @param packageName The package name to check
     * @return true if the package is installed, false otherwise
     */
    private boolean isPackageInstalledWithPackageManager(String packageName) {
        // Null or empty counts as not installed. shouldFixBeScheduledForPackage then schedules a
        // fix.
        if (packageName == null || packageName.isEmpty()) {
            Log.e(TAG, "Invalid package name provided");
            return false;
        }

        try {
            // Flags 0 is enough here. Only existence matters, and a missing package throws
            // NameNotFoundException.
            mContext.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "Package not installed: " + packageName);
            return false;
        } catch (SecurityException e) {
            Log.e(TAG, "Security exception checking package: " + packageName, e);
            return false;
        } catch (Exception e) {
            Log.e(TAG, "Unexpected error checking package: " + packageName, e);
            return false;
        }
    }

    /**
     * Check if fix should be skipped due to recent installation.
     *
     * @param packageName Name of the parent package.
     * @param overlayPackageName Name of the RRO package, if any.
     * @return True if fix should be skipped, false otherwise.
     */
    private boolean shouldSkipFixDueToRecentInstallation(String packageName, String overlayPackageName) {
        var installationInfoOption = mSecureSettingsPersister.getInstallationInfoForRROPackage(overlayPackageName);
        if (!installationInfoOption.isPresent()) {
            return false;
        }

        InstallationInfo installationInfo = installationInfoOption.get();
        long updateTimestampMs = installationInfo.getUpdateTimeMs();
        long ammountOfTimePassedSinceUpdate = System.currentTimeMillis() - updateTimestampMs;
        // 120 * 1000 = 120000 ms, a two-minute window. A timestamp in the future gives a negative
        // difference and also counts as recent.
        if (ammountOfTimePassedSinceUpdate < (120 * 1000)) {
            Log.d(TAG, "Fix not scheduled for package " + packageName + " - recent installation within 120s");
            return true;
        }
        
        return false;
    }

    /**
     * Check if RRO update is needed because of locale change.
     *
     * @param packageName Name of the parent package.
     * @param overlayPackageName Name of the RRO package, if any.
     * @param locale Locale to check against.
     * @return True if RRO update is needed, false otherwise.
     */
    private boolean shouldUpdateRROBecauseOfLocale(String packageName, String overlayPackageName, Locale locale) {
        // A SUCCESS record for exactly this locale ends the check before the state is looked at.
        if (isLastInstallationForPackageAndLocaleSuccess(packageName, locale)) {
            return false;
        }

        var installationInfoOption = mSecureSettingsPersister.getInstallationInfoForRROPackage(overlayPackageName);
        if (!installationInfoOption.isPresent()) {
            Log.i(TAG, "Locale update needed for " + packageName + " - no installation info found");
            return true;
        }

        InstallationInfo installationInfo = installationInfoOption.get();
        InstallationInfo.InstallationState currentState = installationInfo.getInstallationState();

        // If there's an installation in progress, don't schedule another one
        if (InstallationInfo.InstallationState.IN_PROGRESS.equals(currentState)) {
            Log.d(TAG, "Package " + packageName + " installation in progress - not scheduling fix");
            return false;
        }

        Log.i(TAG, "Locale update needed for " + packageName + " - current state: " + currentState);
        return true;
    }

    /**
     * Check if RRO update is needed because of versioning.
     *
     * @param packageName Name of the parent package.
     * @param overlayPackageName Name of the RRO package.
     * @return True if RRO update is needed, false otherwise.
     */
    private boolean shouldUpdateRROBecauseOfVersioning(String packageName, String overlayPackageName) {
        Optional<RROSupportedPackages.PackageDeclaration> packageDeclarationOption =
                getPackageDeclarationForPackage(packageName);
        
        if (!packageDeclarationOption.isPresent()) {
            Log.w(TAG, "Package declaration not found for " + packageName);
            // An undeclared parent package never triggers a version-based update.
            return false;
        }
        
        int availableTranslationVersion = packageDeclarationOption.get().overlayVersion;

        PackageManager packageManager = mContext.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    overlayPackageName,
                    PackageManager.GET_META_DATA);

            int installedVersionCode = extractInstalledVersion(packageInfo);

            Log.d(TAG, String.format("Version check for %s: installed=%d, required=%d",
                    packageName, installedVersionCode, availableTranslationVersion));

            // The comparison is strictly less than. An installed version equal to or above the
            // declared one needs no update.
            if (installedVersionCode < availableTranslationVersion) {
                Log.i(TAG, String.format("Version update needed for %s: %d -> %d",
                        packageName, installedVersionCode, availableTranslationVersion));
                return true;
            }
            
            return false;
            
        } catch (PackageManager.NameNotFoundException e) {
            Log.i(TAG, String.format("Overlay package %s not found for %s", overlayPackageName, packageName));
            // This branch covers the overlay disappearing between checks. An update is needed only
            // if a positive translation version is declared.
            return availableTranslationVersion > 0;
        }
    }

    /**
     * Retrieves the most recent installation information for a specific Resource Runtime Overlay (RRO) package.
     *
     * @param packageName The name of the package for which installation information is queried.
     * @return An {@code Optional<InstallationInfo>} containing the installation details if available, or empty if no installation
     * information is found.
     */
    public Optional<InstallationInfo> getInstallationInfoForPackage(String packageName) {
        // If the overlay is not installed, this returns empty even when the settings still hold a
        // record for it.
        String overlayPackageName = RROSupportedPackages.PackageDeclaration.getOverlayPackageNameForPackage(packageName);
        
        // Early validation - if overlay package is not installed, return empty
        if (!isPackageInstalledWithPackageManager(overlayPackageName)) {
            return Optional.empty();
        }
        
        return mSecureSettingsPersister.getInstallationInfoForRROPackage(overlayPackageName);
    }

    /**
     * Checks if the latest installation of a specific Resource Runtime Overlay (RRO) package resulted in a successful
     * installation.
     *
     * @param packageName The name of the package to check for installation success.
     * @return {@code true} if the last installation was successful, {@code false} otherwise.
     */
    public boolean isLastInstallationForPackageAndLocaleSuccess(String packageName, Locale locale) {
        // Unlike getInstallationInfoForPackage, this does not check that the overlay is installed.
        // Locale.equals needs an exact match, so "en_US" and "en" differ.
        var overlayPackageName = RROSupportedPackages.PackageDeclaration.getOverlayPackageNameForPackage(packageName);

        var installationInfoOption = mSecureSettingsPersister.getInstallationInfoForRROPackage(overlayPackageName);
        if (!installationInfoOption.isPresent()) {
            return false;
        }

        var installationInfo = installationInfoOption.get();
        Locale targetLocale = installationInfo.getTargetLocale();
        InstallationInfo.InstallationState installationState = installationInfo.getInstallationState();

        // If the target locale and installation state are both the same for the current installation, then return true
        boolean isCurrentLocaleAndSateSame =
                targetLocale.equals(locale) && installationState.equals(InstallationInfo.InstallationState.SUCCESS);
        return isCurrentLocaleAndSateSame;
    }

    /**
     * Registers a listener to observe changes in the Resource Runtime Overlay (RRO) installation state for a specific
     * package.
     *
     * @param parentPackageName The name of the parent package whose RRO installation state is being observed.
     * @param callback A listener that will be notified of any changes in the installation state.
     */
    public void registerInstallationStateChangeForPackage(@NonNull String parentPackageName, @NonNull StateChangeCallback callback){
        // The observed key is "languageChange:" plus the overlay package name, not the parent
        // name.
        genericInstallationStateObserver(
                RROSupportedPackages.PackageDeclaration.getOverlayPackageNameForPackage(parentPackageName),
                callback
        );
    }

    /**
     * Determines whether a new installation should be scheduled for the specified package RRO.
     *
     * @param packageName The name of the package that will get translations from RRO.
     * @return true If a new fix should be scheduled.
     */
    public boolean shouldFixBeScheduledForPackage(String packageName,
                                               Locale locale) {
        // The order of checks matters. A missing overlay always schedules a fix. A record updated
        // within the last 120 s then blocks a fix, even if the version or locale is outdated. Only
        // after that are version and locale compared. Any exception means no fix is scheduled.
        try {
            // Overlay package name
            var overlayPackageName = RROSupportedPackages.PackageDeclaration.getOverlayPackageNameForPackage(packageName);
            
            if (!isPackageInstalledWithPackageManager(overlayPackageName)) {
                Log.i(TAG, "Fix should be scheduled for package " + packageName + " - overlay package not installed");
                return true;
            }
            
            if (shouldSkipFixDueToRecentInstallation(packageName, overlayPackageName)) {
                return false;
            }
            
            if (shouldUpdateRROBecauseOfVersioning(packageName, overlayPackageName)) {
                Log.i(TAG, "Fix should be scheduled for package " + packageName + " - version update needed");
                return true;
            }
            
            if (shouldUpdateRROBecauseOfLocale(packageName, overlayPackageName, locale)) {
                Log.i(TAG, "Fix should be scheduled for package " + packageName + " - locale update needed");
                return true;
            }
            
            Log.d(TAG, "No fix needed for package " + packageName + " - current state is acceptable");
            return false;
            
        } catch (Exception e) {
            Log.e(TAG, "Error checking RRO installation state: ", e);
            return false;
        }
    }

    /**
     * All three callbacks are required. installAlreadyStarted is optional and fires at most once,
     * during registration.
     */
    public interface StateChangeCallback {
        void onInstallStart(@NonNull Locale locale, @NonNull InstallReason installReason);
        void onInstallFail(@NonNull Locale locale, @NonNull InstallReason installReason);
        void onInstallSuccess(@NonNull Locale locale, @NonNull InstallReason installReason);

        // This method has default implementation and doesn't need to be overriden
        default void installAlreadyStarted(Locale locale, InstallReason installReason) {}
    }
}
