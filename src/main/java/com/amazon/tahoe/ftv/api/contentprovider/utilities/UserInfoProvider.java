/*
 * Reads facts about the device and its primary user. The device type comes from the platform. PFM,
 * COR and the isAnonymous flag come from the cached customer attributes of the account mapped to
 * profile 0. Each getter looks up the primary account again, and with no such account the
 * attributes come back null and non-member mode is false.
 */
package com.amazon.tahoe.ftv.api.contentprovider.utilities;

import amazon.security.FireOsDha;

import android.content.Context;

import com.amazon.identity.auth.device.api.CustomerAttributeStore;
import com.amazon.identity.auth.device.api.MultipleAccountManager;

public final class UserInfoProvider {
    private final Context context;
    private final CustomerAttributeStore customerAttributeStore;
    private final MultipleAccountManager multipleAccountManager;

    public UserInfoProvider(Context context, CustomerAttributeStore customerAttributeStore, MultipleAccountManager multipleAccountManager) {
        this.context = context;
        this.customerAttributeStore = customerAttributeStore;
        this.multipleAccountManager = multipleAccountManager;
    }

    private String getCachedAttribute(String user, String attribute) {
        if (user == null) {
            return null;
        }
        // peekAttribute reads the cached attribute, and its value_key entry holds the string.
        return this.customerAttributeStore.peekAttribute(user, attribute).getString("value_key");
    }

    private Boolean isNonMemberModeAvailable() {
        return this.context.getPackageManager().hasSystemFeature("com.amazon.hardware.tv_screen");
    }

    private Boolean isNonMemberModeEnabled(String user) {
        // Boolean.valueOf(String) is true only for "true" in any letter case; null or any other
        // text gives false.
        return Boolean.valueOf(getCachedAttribute(user, "isAnonymous"));
    }

    public String getCor() {
        return getCachedAttribute(getPrimaryUserDirectedId(null), "COR");
    }

    public String getDeviceType() {
        return FireOsDha.getDeviceType();
    }

    public String getPfm() {
        return getCachedAttribute(getPrimaryUserDirectedId(null), "PFM");
    }

    public String getPrimaryUserDirectedId(String defaultValue) {
        String primary = this.multipleAccountManager.getAccountForMapping(new MultipleAccountManager.AccountMappingType[]{MultipleAccountManager.PrimaryUserMappingType.createPrimaryMappingForProfile(0)});
        return primary != null ? primary : defaultValue;
    }

    public Boolean isNonMemberModeEnabled() {
        // The device feature is checked first, so without it no account lookup happens.
        return Boolean.valueOf(isNonMemberModeAvailable().booleanValue() && isNonMemberModeEnabled(getPrimaryUserDirectedId(null)).booleanValue());
    }
}
