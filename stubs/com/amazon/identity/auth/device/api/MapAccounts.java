// Stand-in for the device sign-in service (MAP): package helper that keeps the signed-in accounts, their
// tokens and attributes in Android's AccountManager under the account type MAP uses. No account is
// there unless one was added (on a test host only a test adds one).
package com.amazon.identity.auth.device.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;

final class MapAccounts {
    static final String ACCOUNT_TYPE = "com.amazon.account";
    static final String KEY_VALUE = "value_key";
    static final String KEY_ERROR_CODE = "com.amazon.map.error.errorCode";
    static final String KEY_ERROR_MESSAGE = "com.amazon.map.error.errorMessage";
    static final String KEY_LEGACY_ERROR_CODE = "error_code_key";

    private MapAccounts() {
    }

    static Account[] all(Context context) {
        return AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE);
    }

    static String primary(Context context) {
        Account[] accounts = all(context);
        return accounts.length == 0 ? null : accounts[0].name;
    }

    static Account find(Context context, String directedId) {
        for (Account account : all(context)) {
            if (account.name.equals(directedId)) {
                return account;
            }
        }
        return null;
    }

    /** Answers a value stored for the account, or an error bundle when there is none. */
    static Bundle lookup(Context context, String directedId, String key, boolean token) {
        Account account = directedId == null ? null : find(context, directedId);
        if (account == null) {
            return error(3, "No account registered for " + directedId);
        }
        AccountManager manager = AccountManager.get(context);
        String value = token ? manager.peekAuthToken(account, key) : manager.getUserData(account, key);
        if (value == null) {
            return error(2, "No value for " + key);
        }
        Bundle result = new Bundle();
        result.putString(KEY_VALUE, value);
        return result;
    }

    static Bundle error(int code, String message) {
        Bundle error = new Bundle();
        error.putInt(KEY_ERROR_CODE, code);
        error.putInt(KEY_LEGACY_ERROR_CODE, code);
        error.putString(KEY_ERROR_MESSAGE, message);
        return error;
    }

    static boolean isError(Bundle bundle) {
        return bundle.containsKey(KEY_ERROR_CODE);
    }

    /** Completes a future with the result and tells the callback, if any. */
    static MAPFuture<Bundle> answer(Bundle result, Callback callback) {
        boolean failed = isError(result);
        if (callback != null) {
            if (failed) {
                callback.onError(result);
            } else {
                callback.onSuccess(result);
            }
        }
        return new DoneFuture(result, failed);
    }

    private static final class DoneFuture implements MAPFuture<Bundle> {
        private final Bundle mResult;
        private final boolean mFailed;

        DoneFuture(Bundle result, boolean failed) {
            mResult = result;
            mFailed = failed;
        }

        @Override
        public Bundle get() throws MAPCallbackErrorException {
            if (mFailed) {
                throw new MAPCallbackErrorException(mResult);
            }
            return mResult;
        }

        @Override
        public Bundle get(long timeout, java.util.concurrent.TimeUnit unit) throws MAPCallbackErrorException {
            return get();
        }

        @Override
        public boolean isDone() {
            return true;
        }
    }
}
