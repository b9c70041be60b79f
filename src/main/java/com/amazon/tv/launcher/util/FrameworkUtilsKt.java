package com.amazon.tv.launcher.util;

import kotlin.time.Duration;
import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

public abstract class FrameworkUtilsKt {
    static final long DCS_RECONNECT_DELAY;

    static {
        Duration.Companion companion = Duration.Companion;
        // This long is a packed Kotlin Duration for ten seconds, not a count of milliseconds.
        DCS_RECONNECT_DELAY = DurationKt.toDuration(10, DurationUnit.SECONDS);
    }
}
