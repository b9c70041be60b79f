// Stand-in for the sign-in library (MAP): the callback of its asynchronous calls.
package com.amazon.identity.auth.device.api;

import android.os.Bundle;

public interface Callback {
    void onSuccess(Bundle result);

    void onError(Bundle error);
}
