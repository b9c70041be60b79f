// Stand-in for the sign-in library (MAP): the device's signed-in account, read from Android's
// AccountManager (MapAccounts). Registering needs the sign-in service, which is not here, so it fails.
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.os.Bundle;

public class MAPAccountManager {
    private final Context mContext;

    public MAPAccountManager(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String getAccount() {
        return MapAccounts.primary(mContext);
    }

    public MAPFuture<Bundle> registerAccount(RegistrationType type, Bundle options, Callback callback) {
        return MapAccounts.answer(MapAccounts.error(1, "Sign-in service not available"), callback);
    }
}
