// Stand-in for the sign-in library (MAP): customer attributes (country, marketplace …) kept as user data of
// the signed-in account (MapAccounts).
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.os.Bundle;

import java.util.EnumSet;

public class CustomerAttributeStore {
    private static CustomerAttributeStore sInstance;
    private final Context mContext;

    private CustomerAttributeStore(Context context) {
        mContext = context;
    }

    public static synchronized CustomerAttributeStore getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != app) {
            sInstance = new CustomerAttributeStore(app);
        }
        return sInstance;
    }

    public MAPFuture<Bundle> getAttribute(String directedId, String key, Callback callback,
            EnumSet<GetAttributeOptions> options) {
        return MapAccounts.answer(MapAccounts.lookup(mContext, directedId, key, false), callback);
    }

    public Bundle peekAttribute(String directedId, String key) {
        return MapAccounts.lookup(mContext, directedId, key, false);
    }

    public static String getValueOrAttributeDefault(Bundle bundle) {
        return bundle == null ? null : bundle.getString(MapAccounts.KEY_VALUE);
    }

    public enum GetAttributeOptions {
        ForceRefresh
    }
}
