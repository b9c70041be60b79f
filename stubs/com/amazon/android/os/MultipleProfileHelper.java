// Stand-in for the platform's multi-profile extension: the profile id of this process, its Android user.
package com.amazon.android.os;

import android.os.Process;

public final class MultipleProfileHelper {
    private MultipleProfileHelper() {
    }

    public static int myProfileId() {
        return Process.myUid() / 100000;
    }
}
