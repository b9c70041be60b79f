/*
 * Value object, created through its Lombok builder and read through getters without the "m" prefix
 * (for example getHintId()), that bundles what a hint request needs: the screen, UI elements, hint
 * id, action lists to ignore and display timing constants.
 */
package com.amazon.tv.launcher.util;

import java.util.List;

import lombok.Builder;
import lombok.experimental.Accessors;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
@Builder
@Accessors(prefix = "m")
public class HintRequestContext {
    private List mHintContextList;
    private FireTVScreen mFireTVScreen;
    private String mUiElements;
    private String mHintId;
    private List mResetActionsToIgnore;
    private List mDisableActionsToIgnore;
    /**
     * Timing settings grouped in their own builder-made object so they can be passed and compared
     * as one unit.
     */
    private HintDisplayConstants mHintDisplayConstants;

    @Getter
    @EqualsAndHashCode
    @ToString
    @Builder
    @Accessors(prefix = "m")
    public static class HintDisplayConstants {
        private long mTimeToShowFirstHint;
        private long mDelayBetweenHints;
        private long mTimePerHint;
    }

    public enum FireTVScreen {
        LAUNCHER_HOME("Launcher Home"),
        DETAILS_PAGE("Details Page"),
        UNIVERSAL_SEARCH("Universal Search");

        private final String mName;

        FireTVScreen(String name) {
            mName = name;
        }

        /**
         * Returns the readable label, so logging or string concatenation shows "Launcher Home"
         * rather than LAUNCHER_HOME, while name() still returns the constant name.
         */
        @Override
        public String toString() {
            return mName;
        }
    }
}
