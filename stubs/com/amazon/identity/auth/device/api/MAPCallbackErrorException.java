// Stand-in for the sign-in library (MAP): the error a future throws, with MAP's error bundle.
package com.amazon.identity.auth.device.api;

import android.os.Bundle;

public class MAPCallbackErrorException extends Exception {
    private final Bundle mErrorBundle;

    public MAPCallbackErrorException(Bundle errorBundle) {
        super(errorBundle == null ? null : errorBundle.getString(MapAccounts.KEY_ERROR_MESSAGE));
        mErrorBundle = errorBundle;
    }

    public Bundle getErrorBundle() {
        return mErrorBundle;
    }
}
