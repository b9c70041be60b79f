// Stand-in for the sign-in library (MAP): signs requests for one account with one kind of credential.
package com.amazon.identity.auth.device.api;

import android.content.Context;
import android.os.Bundle;

public class AuthenticationMethod {
    private final Context mContext;
    private final String mAccount;
    private final AuthenticationType mType;

    AuthenticationMethod(Context context, String account, AuthenticationType type) {
        mContext = context;
        mAccount = account;
        mType = type;
    }

    /** The Authorization header for the account's OAuth token, or null when it holds none. */
    String authorizationHeader() {
        if (mType != AuthenticationType.OAuth) {
            return null;
        }
        Bundle token = MapAccounts.lookup(mContext, mAccount, TokenKeys.getAccessTokenKeyForPackage(null), true);
        return MapAccounts.isError(token) ? null : "Bearer " + token.getString(MapAccounts.KEY_VALUE);
    }
}
