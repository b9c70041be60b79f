// Stand-in for the kids-mode (FreeTime) app's API: where a kids-mode screen was opened from.
package com.amazon.tahoe.ftv.api.constants;

public enum FTIngress {
    UNKNOWN,
    PROFILE_PICKER,
    CHILD_ONLY_PROFILE_PICKER
}
