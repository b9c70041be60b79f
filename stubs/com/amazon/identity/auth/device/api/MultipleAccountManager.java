// Stand-in for the sign-in library (MAP): maps a profile to its account; every mapping resolves to the
// device's primary account (none when nobody is signed in).
package com.amazon.identity.auth.device.api;

import android.content.Context;

public class MultipleAccountManager {
    private final Context mContext;

    public MultipleAccountManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String getAccountForMapping(AccountMappingType... mappings) {
        return MapAccounts.primary(mContext);
    }

    public abstract static class AccountMappingType {
        private final String mType;
        private final String mValue;

        AccountMappingType(String type, String value) {
            mType = type;
            mValue = value;
        }

        public String getType() {
            return mType;
        }

        public String getValue() {
            return mValue;
        }
    }

    public static final class PrimaryUserMappingType extends AccountMappingType {
        private PrimaryUserMappingType(int profileId) {
            super("com.amazon.dcp.sso.property.account.primary", Integer.toString(profileId));
        }

        public static PrimaryUserMappingType createPrimaryMappingForProfile(int profileId) {
            return new PrimaryUserMappingType(profileId);
        }
    }
}
