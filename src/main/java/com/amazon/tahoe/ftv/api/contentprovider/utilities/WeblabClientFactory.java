/*
 * Builds the weblab client that the gating code shares. buildClient takes the primary user's PFM
 * and id and derives a session id from that id. It joins client attributes (domain from metadata,
 * name and version from this app's package) with a runtime configuration. That configuration
 * stores data in a private directory, uses the production endpoint, caches for 1440 minutes and
 * fetches on creation.
 */
package com.amazon.tahoe.ftv.api.contentprovider.utilities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.amazon.weblab.mobile.IMobileWeblabClient;
import com.amazon.weblab.mobile.MobileWeblabClientFactory;
import com.amazon.weblab.mobile.service.MobileWeblabDomain;
import com.amazon.weblab.mobile.settings.Interval;
import com.amazon.weblab.mobile.settings.MobileWeblabClientAttributes;
import com.amazon.weblab.mobile.settings.MobileWeblabOS;
import com.amazon.weblab.mobile.settings.MobileWeblabRuntimeConfiguration;
import com.amazon.weblab.mobile.settings.MobileWeblabServiceEndpoint;

import java.io.File;
import java.math.BigInteger;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class WeblabClientFactory {
    private static final MobileWeblabServiceEndpoint ENDPOINT = MobileWeblabServiceEndpoint.PROD;
    private static final Logger LOGGER = Logger.getLogger(WeblabClientFactory.class.getSimpleName());
    private static final Interval TTL_DEBUG = new Interval(1, TimeUnit.MINUTES);
    private static final Interval TTL_PROD = new Interval(1440, TimeUnit.MINUTES);
    private static final Interval TTL = TTL_PROD;

    private static final TimeUnit TIMEOUT_UNIT = TimeUnit.SECONDS;

    private WeblabClientFactory() {
    }

    public static IMobileWeblabClient buildClient(Context context, UserInfoProvider userInfoProvider, MetadataProvider metadataProvider) {
        String pfm = userInfoProvider.getPfm();
        // A null or empty PFM is replaced by a fixed default.
        if (pfm == null || pfm.isEmpty()) {
            pfm = "A39IBJ37TRP1C6";
        }
        String userId = userInfoProvider.getPrimaryUserDirectedId("");
        return MobileWeblabClientFactory.createMobileWeblabClient(getMobileWeblabClientAttributes(context, metadataProvider), getMobileWeblabRuntimeConfiguration(context), generateSessionId(userId), pfm, userId, context);
    }

    /**
     * Turns the dotted base-36 user id into 17 decimal digits grouped 3-7-7. For id ab.c, removing
     * dots gives abc, which is 13368 in decimal. Padding gives 00000000000013368, and the dashes
     * make it 000-0000000-0013368. Larger numbers keep only their last 17 digits. An id that is
     * not valid base 36 after dot removal falls back to the fixed default.
     */
    private static String generateSessionId(String userDirectIdInBase36) {
        try {
            String len17 = new BigInteger(userDirectIdInBase36.replaceAll("\\.", ""), 36).toString(10);
            String lastChars = len17.substring(Math.max(0, len17.length() - 17));
            StringBuilder uniqueIdBuilder = new StringBuilder("00000000000000000");
            uniqueIdBuilder.replace(Math.max(0, 17 - lastChars.length()), 17, lastChars);
            uniqueIdBuilder.insert(3, '-');
            uniqueIdBuilder.insert(11, '-');
            return uniqueIdBuilder.substring(0, 19);
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "Error while generating the unique sessionID, using a default one.");
            return "000-0000000-0000000";
        }
    }

    private static MobileWeblabClientAttributes getMobileWeblabClientAttributes(Context context, MetadataProvider metadataProvider) {
        String appVersion;
        MobileWeblabDomain domain;
        try {
            // A missing or unknown domain name makes valueOf throw, and any such failure selects
            // PROD.
            domain = MobileWeblabDomain.valueOf(metadataProvider.getString("WEBLAB_DOMAIN"));
        } catch (Exception ex) {
            domain = MobileWeblabDomain.PROD;
        }

        String appName;
        appVersion = "100000000";

        // Without this app's package info, the name falls back to the client name and the version
        // keeps its preset value.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appName = packageInfo.versionName;
            appVersion = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException ex) {
            appName = "FreeTimeFTVFeatureGatingInterface";
        }

        return new MobileWeblabClientAttributes("FreeTimeFTVFeatureGatingInterface", appName, appVersion, MobileWeblabOS.FIRE_OS, String.valueOf(android.os.Build.VERSION.SDK_INT), domain);
    }

    private static MobileWeblabRuntimeConfiguration getMobileWeblabRuntimeConfiguration(Context context) {
        File mobileWeblabDataDirectory = context.getDir("FreeTimeFTVFeatureGatingInterface", Context.MODE_PRIVATE);
        MobileWeblabRuntimeConfiguration configuration = new MobileWeblabRuntimeConfiguration(mobileWeblabDataDirectory.getAbsolutePath());
        configuration.setEndpoint(ENDPOINT);
        configuration.setTtl(TTL);
        // Asks the client to fetch as soon as it is created.
        configuration.setUpdateAtInitEnabled(true);
        return configuration;
    }
}
