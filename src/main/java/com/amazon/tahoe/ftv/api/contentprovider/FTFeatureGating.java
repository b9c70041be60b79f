/*
 * Decides whether a feature is enabled on this device from three sources. The first is
 * comma-separated allow-lists in another package's application metadata, read through
 * MetadataProvider. The second is the primary user's cached account attributes, read through
 * UserInfoProvider. The third is a weblab treatment from a client that all instances share.
 * isFeatureEnabled is the entry point: when the metadata lists device types, the device type, the
 * PFM/COR pair and its weblab must all pass and non-member mode must be off; otherwise a content
 * provider gives the answer.
 */
package com.amazon.tahoe.ftv.api.contentprovider;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.BaseBundle;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MultipleAccountManager;
import com.amazon.tahoe.ftv.api.contentprovider.utilities.MetadataProvider;
import com.amazon.tahoe.ftv.api.contentprovider.utilities.UserInfoProvider;
import com.amazon.tahoe.ftv.api.contentprovider.utilities.WeblabClientFactory;
import com.amazon.weblab.mobile.IMobileWeblabClient;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class FTFeatureGating {
    private static final Logger LOGGER = Logger.getLogger(FTFeatureGating.class.getSimpleName());
    /**
     * Created lazily by getWeblabClient from the context and providers of whichever instance gets
     * there first; later instances reuse that client.
     */
    private static IMobileWeblabClient weblabClient;
    private final Context context;
    protected MetadataProvider metadataProvider;
    protected UserInfoProvider userInfoProvider;
    private static final TimeUnit TIMEOUT_UNIT = TimeUnit.SECONDS;

    public FTFeatureGating(Context context) {
        this(context, CustomerAttributeStore.getInstance(context), new MultipleAccountManager(context));
    }

    public FTFeatureGating(Context context, CustomerAttributeStore customerAttributeStore, MultipleAccountManager multipleAccountManager) {
        this.context = context;
        this.userInfoProvider = new UserInfoProvider(context, customerAttributeStore, multipleAccountManager);
        this.metadataProvider = new MetadataProvider(context);
    }

    /**
     * Synchronized on the class so concurrent first calls build only one client; once it exists
     * the arguments are ignored.
     */
    private static synchronized IMobileWeblabClient getWeblabClient(Context context, UserInfoProvider userInfoProvider, MetadataProvider metadataProvider) {
        if (weblabClient == null) {
            weblabClient = WeblabClientFactory.buildClient(context, userInfoProvider, metadataProvider);
        }
        return weblabClient;
    }

    /**
     * Passes when metadata names no weblab for the PFM. Otherwise it registers the weblab with C
     * as the default treatment and passes unless the treatment is C, so T1 gives true and C gives
     * false. A missing metadata package gives false.
     */
    private boolean checkWeblabForPfm(String pfm) {
        try {
            String weblabName = metadataProvider.getString("supported_pfm_weblabs." + pfm);
            if (weblabName != null && !weblabName.isEmpty()) {
                IMobileWeblabClient client = getWeblabClient(context, userInfoProvider, metadataProvider);
                try {
                    client.addWeblab(weblabName, "C");
                    // Waits at most 5 seconds; a failed or timed-out refresh is only logged, and
                    // the treatment below comes from what the client already holds.
                    client.updateAsync().get(5L, TIMEOUT_UNIT);
                } catch (Exception ex) {
                    LOGGER.log(Level.WARNING, "Failed to update the weblab client. Falling back to cache for " + weblabName, ex);
                }

                String treatment = client.getWeblab(weblabName).getTreatmentAssignment();
                LOGGER.log(Level.INFO, String.format("Received treatment for weblab %s : %s", weblabName, treatment));
                return !"C".equals(treatment);
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A null bundle or an absent flag gives false, and so does any exception, such as no provider
     * answering the URI.
     */
    private Boolean fetchFeatureEnabled() {
        try {
            Uri uri = Uri.parse("content://com.amazon.tahoe.ftv.feature");
            BaseBundle bundle = context.getContentResolver().call(uri, "feature_enabled", null, null);
            return Boolean.valueOf(bundle != null && bundle.getBoolean("data_feature_enabled", false));
        } catch (Exception e) {
            LOGGER.log(Level.INFO, "Amazon Kids Content Resolver does not exist. Defaulting to false.");
            return Boolean.valueOf(false);
        }
    }

    /**
     * Exact match against the comma-split value with no trimming: for the value X,Y the attribute
     * Y matches but y does not. No value or a missing package gives false.
     */
    private boolean isSupportedAttribute(String metaDataKey, String attribute) {
        try {
            String[] supportedValues = metadataProvider.getStringArray(metaDataKey);
            if (supportedValues != null && Arrays.asList(supportedValues).contains(attribute)) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Missing metadata package means the attribute is not supported.
        }
        return false;
    }

    /**
     * The three checks run left to right and stop at the first failure, so account and weblab
     * lookups happen only for a supported device type. A missing package gives false; any other
     * exception falls back to the content provider.
     */
    public Boolean isFeatureEnabled() {
        Boolean isFeatureEnabled;
        try {
            if (metadataProvider.getStringArray("SUPPORTED_DEVICE_TYPES") != null) {
                LOGGER.log(Level.INFO, "Amazon Kids metadata found. Checking if experience is supported.");
                isFeatureEnabled = Boolean.valueOf(isSupportedDeviceType() && isSupportedCorPfm() && !isNonMemberModeEnabled());
            } else {
                LOGGER.log(Level.INFO, "Unsupported version of Amazon Kids found. Falling back to checking in tahoe.");
                isFeatureEnabled = fetchFeatureEnabled();
            }
        } catch (PackageManager.NameNotFoundException e) {
            LOGGER.log(Level.INFO, "Amazon Kids was not found on this device. Defaulting to false.");
            isFeatureEnabled = Boolean.valueOf(false);
        } catch (Exception e2) {
            LOGGER.log(Level.SEVERE, "Amazon Kids feature gating check failed. Falling back to checking in tahoe.", e2);
            isFeatureEnabled = fetchFeatureEnabled();
        }
        LOGGER.log(Level.INFO, "isFeatureEnabled returned: " + isFeatureEnabled);
        return isFeatureEnabled;
    }

    public boolean isNonMemberModeEnabled() {
        return userInfoProvider.isNonMemberModeEnabled().booleanValue();
    }

    /**
     * The key supported_pfms.<pfm> lists the allowed CORs, e.g. value US,GB accepts COR GB. The
     * weblab is checked only after the COR passes.
     */
    public boolean isSupportedCorPfm() {
        String pfm = userInfoProvider.getPfm();
        if (pfm == null) {
            return false;
        }
        String cor = userInfoProvider.getCor();
        return isSupportedAttribute("supported_pfms." + pfm, cor) && checkWeblabForPfm(pfm);
    }

    public boolean isSupportedDeviceType() {
        return isSupportedAttribute("SUPPORTED_DEVICE_TYPES", userInfoProvider.getDeviceType());
    }
}
