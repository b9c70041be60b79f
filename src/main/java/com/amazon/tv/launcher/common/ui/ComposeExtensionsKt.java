package com.amazon.tv.launcher.common.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;

public abstract class ComposeExtensionsKt {
    /**
     * Converts dp to sp using the current LocalDensity font scale; for example, 26dp at fontScale
     * 2 gives 13sp.
     */
    public static final long toSp_8Feqmps(float dp, Composer composer, int i) {
        // The start and end group keys must stay paired with no early return in between, or
        // composition breaks.
        composer.startReplaceableGroup(495172989);
        if (ComposerKt.isTraceInProgress()) {
            // The int i is the changed mask passed through to the trace event.
            ComposerKt.traceEventStart(495172989, i, -1, "com.amazon.tv.launcher.common.ui.toSp (ComposeExtensions.kt:48)");
        }
        long sp = ((Density) composer.consume(CompositionLocalsKt.getLocalDensity())).toSp_0xMU5do(dp);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        return sp;
    }
}
