// Stand-in for the sign-in library (MAP): makes the signing methods of one account.
package com.amazon.identity.auth.device.api;

import android.content.Context;

public class AuthenticationMethodFactory {
    private final Context mContext;
    private final String mAccount;

    public AuthenticationMethodFactory(Context context, String account) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mAccount = account;
    }

    public AuthenticationMethod newAuthenticationMethod(AuthenticationType type) {
        return new AuthenticationMethod(mContext, mAccount, type);
    }
}
