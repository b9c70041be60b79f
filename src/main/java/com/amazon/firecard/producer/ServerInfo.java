package com.amazon.firecard.producer;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;

import com.amazon.firecard.cda.contract.UriHelper;
import com.amazon.firecard.utility.BrazilVersion;
import com.amazon.firecard.utility.FireLog;
import com.amazon.firecard.utility.NumericVersion;

import java.lang.reflect.Method;

/**
 * Queries and represents information about current CDA implementation.
 */
class ServerInfo {

    /**
     * CDA version assumed for unsafe providers.
     */
    public static final BrazilVersion PROVIDER_VERSION = new BrazilVersion(1, 3);

    /**
     * CDA version assumed for providers which don't report their version.
     */
    public static final BrazilVersion SAFE_PROVIDER_VERSION = new BrazilVersion(1, 3, 31);

    /**
     * Minimum supported producer version assumed when the provider doesn't report one.
     */
    private static final BrazilVersion DEFAULT_PROVIDER_MIN_PRODUCER_SUPPORTED = new BrazilVersion(1, 1);

    /**
     * FireOS version prefix of platforms which may have an unsafe provider.
     */
    private static final NumericVersion UNSAFE_PLATFORM_VERSION = new NumericVersion( 5, 3, 1);

    /**
     * The lowest launcher version which is considered safe; lower versions are unsafe.
     */
    private static final BrazilVersion SAFE_LAUNCHER_VERSION = new BrazilVersion(1, 3, 465);

    /**
     * The service path reports neither delete-all nor actor support.
     */
    private static final ServerInfo SERVICE_INFO
            = new ServerInfo(new BrazilVersion(1, 1), DEFAULT_PROVIDER_MIN_PRODUCER_SUPPORTED, false, false);
    private static final ServerInfo UNSAFE_SERVER_INFO
            = new ServerInfo(PROVIDER_VERSION, DEFAULT_PROVIDER_MIN_PRODUCER_SUPPORTED, true, true);
    private static final ServerInfo VERSION_BLIND_PROVIDER_INFO
            = new ServerInfo(SAFE_PROVIDER_VERSION, DEFAULT_PROVIDER_MIN_PRODUCER_SUPPORTED, true, true);

    public final BrazilVersion cdaVersion;

    public final BrazilVersion minSupportedProducer;

    public final boolean deleteAllSupported;

    public final boolean actorSupported;

    private ServerInfo(BrazilVersion cdaVersion,
                       BrazilVersion minSupportedProducer,
                       boolean deleteAllFromTargetFeatureSupported,
                       boolean targetForActorFeatureSupported) {
        this.cdaVersion = cdaVersion;
        this.minSupportedProducer = minSupportedProducer;
        this.deleteAllSupported = deleteAllFromTargetFeatureSupported;
        this.actorSupported = targetForActorFeatureSupported;
    }

    /**
     * Query known CDA implementations and return information about the first one found.
     */
    public static ServerInfo detect(Context context) {
        // Each detector returns null to pass to the next, so the order sets precedence. Closing
        // releases any provider client acquired along the way.
        try (PlatformAccess access = new PlatformAccess(context)) {
            ServerInfo info;

            // Without a provider, the service CDA implementation is used.
            if ((info = detectService(access)) != null) {
                return info;
            }

            // Preferred is the provider which reports its version.
            if ((info = detectVersionAwareProvider(access)) != null) {
                return info;
            }

            // Next check for unsafe providers.
            if ((info = detectUnsafeProvider(access)) != null) {
                return info;
            }

            // Finally, fall back to a version-blind provider.
            return VERSION_BLIND_PROVIDER_INFO;
        }
    }

    /**
     * CDA Service with consistent version of 1.1.
     */
    private static ServerInfo detectService(PlatformAccess access) {
        // No acquirable provider for the CDA URI means the service implementation is in use.
        if (access.getProviderClient() == null) {
            return SERVICE_INFO;
        }
        return null;
    }

    /**
     * Checks to see if the box has an unsafe provider: a launcher provider older than
     * {@link #SAFE_LAUNCHER_VERSION} on a pre-N platform running FireOS
     * {@link #UNSAFE_PLATFORM_VERSION}.
     */
    private static ServerInfo detectUnsafeProvider(PlatformAccess access) {
        if (access.getProviderClient() == null) {
            return null;
        }

        PackageInfo packageInfo = access.getPackageInfo();
        String packageName = packageInfo.packageName;
        // Only this launcher package can be classed as unsafe; any other provider package falls
        // through.
        if (!"com.amazon.firelauncher".equals(packageName)) {
            return null;
        }

        // API 24 and later is never treated as unsafe.
        if(access.getSdkVersion() >= 24) { // SdkVersion of 24 = "N"
            return null;
        }

        // An unparseable launcher version stays in the unsafe path; only a parsed version of at
        // least 1.3.465 exits here.
        NumericVersion packageVersion = BrazilVersion.parseVersionPrefix(packageInfo.versionName, null);
        if (packageVersion != null && packageVersion.compareTo(SAFE_LAUNCHER_VERSION) >= 0) {
            return null;
        }

        NumericVersion firelaunchVersion = access.getFireOsVersion();
        // An unknown FireOS version is not treated as unsafe, so detection ends at the
        // version-blind default.
        if (firelaunchVersion == null) {
            return null;
        }

        // Only the leading components, as many as UNSAFE_PLATFORM_VERSION has, are compared
        // against 5.3.1.
        if (!UNSAFE_PLATFORM_VERSION.equals(firelaunchVersion.subversion(0, UNSAFE_PLATFORM_VERSION.length()))) {
            return null;
        }
        return UNSAFE_SERVER_INFO;
    }

    /**
     * Queries the CDA API.
     */
    private static ServerInfo detectVersionAwareProvider(PlatformAccess access) {
        ContentProviderClient providerClient = access.getProviderClient();
        if (providerClient == null) {
            return null;
        }
        BaseBundle bundle = null;
        try {
            // A RemoteException leaves bundle null, so the provider is treated as lacking the
            // version API.
            bundle = providerClient.call("getVersion", null, null);
        } catch (RemoteException re) {
            // Treated as a provider without the version API.
        }
        if (bundle != null) {
            // Missing keys default to CDA 1.3.31, minimum producer 1.1, and both features enabled.
            return new ServerInfo(
                    BrazilVersion.fromString(bundle.getString("com.amazon.firecard.key.PROVIDER_CDA_FULL_VERSION", null), SAFE_PROVIDER_VERSION),
                    BrazilVersion.fromString(bundle.getString("com.amazon.firecard.key.PROVIDER_MIN_SUPPORTED_PRODUCER", null),
                            DEFAULT_PROVIDER_MIN_PRODUCER_SUPPORTED),
                    bundle.getBoolean("FEATURE_DELETE_ALL_FROM_TARGET", true),
                    bundle.getBoolean("FEATURE_ACTOR", true));
        }
        return null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(CDA Version: " + cdaVersion + ", Min. Producer: " +
                minSupportedProducer + ", Delete All: " + deleteAllSupported + ", Actor: " +
                actorSupported + ")";
    }

    /**
     * Objects related to querying various interfaces for information on the platform.
     */
    private static class PlatformAccess implements AutoCloseable {

        private static final String TAG = FireLog.getTag(PlatformAccess.class);

        /**
         * The FireOS version is cached per process and shared by every PlatformAccess instance.
         */
        private static final Object fireOsVersionSync = new Object();

        private static volatile Reference fireOsVersion;

        private final Context context;

        private Reference cdaUri;

        private Reference providerClient;

        private Reference packageInfo;

        public PlatformAccess(Context context) {
            // Only the application context is kept.
            this.context = context.getApplicationContext();
        }

        private Uri getCdaUri() {
            if (cdaUri == null) {
                cdaUri = new Reference(UriHelper.createCdaBuilder().build());
            }
            return (Uri) cdaUri.referent;
        }

        @Override
        public void close() {
            // A provider client is released only if one was acquired; a null referent means
            // acquisition returned nothing.
            if (this.providerClient != null && this.providerClient.referent != null) {
                ((ContentProviderClient) this.providerClient.referent).release();
            }
        }

        /**
         * Look up the version of the system which contains the CDA implementation.
         */
        NumericVersion getFireOsVersion() {
            if (fireOsVersion == null) {
                synchronized (fireOsVersionSync) {
                    if (fireOsVersion == null) {
                        // The result is stored only after the lookup, so a failed lookup is
                        // cached as null and never repeated.
                        NumericVersion version = null;
                        try {
                            Class<?> c = Class.forName("android.os.SystemProperties");
                            Method methodGet = c.getDeclaredMethod("get", new Class[]{String.class});
                            methodGet.setAccessible(true);
                            // SystemProperties is reached by reflection. Any failure, including a
                            // missing class or an unparseable value, is only logged.
                            String s = (String) methodGet.invoke(null, "ro.build.version.fireos");

                            version = new NumericVersion(s);
                        } catch (Exception ex) {
                            if (FireLog.isLoggable(TAG, Log.WARN)) {
                                FireLog.w(TAG, "Unable to determine FireOS build version.", ex);
                            }
                        }
                        fireOsVersion = new Reference(version);
                    }
                }
            }

            return (NumericVersion) fireOsVersion.referent;
        }

        /**
         * Obtain the package info for the APK implementing the CDA provider.
         *
         * @return package info
         */
        PackageInfo getPackageInfo() {
            if (packageInfo == null) {
                // A missing provider or package is cached as a null referent, so the package
                // manager is queried at most once per instance.
                ProviderInfo pi = context.getPackageManager().resolveContentProvider(getCdaUri().getAuthority(), 0);
                if (pi != null) {
                    try {
                        packageInfo = new Reference(context.getPackageManager().getPackageInfo(pi.packageName, 0));
                    } catch (PackageManager.NameNotFoundException e) {
                        packageInfo = new Reference(null);
                    }
                } else {
                    packageInfo = new Reference(null);
                }
            }
            return (PackageInfo) packageInfo.referent;
        }

        /**
         * Acquire a content provider client to access CDA.
         *
         * @return the content provider client
         */
        ContentProviderClient getProviderClient() {
            if (providerClient == null) {
                providerClient = new Reference(
                        context.getContentResolver().acquireContentProviderClient(getCdaUri()));
            }
            return (ContentProviderClient) providerClient.referent;
        }

        int getSdkVersion() {
            return Build.VERSION.SDK_INT;
        }

        /**
         * Used to cache objects that may be null
         */
        private static class Reference {
            final Object referent;

            Reference(Object referent) {
                this.referent = referent;
            }
        }
    }
}
