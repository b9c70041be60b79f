package com.amazon.cues.client;

import com.amazon.tv.leanback.metadata.ScreenType;

import java.util.Objects;

/**
 * ScreenInfo class is a wrapper class to encapsulate screen specific information.
 * This will be used as a key for screen-to-hints mapper.
 */
public class ScreenInfo {
    /**
     * Both fields are final and feed equals and hashCode, so the hash stays stable while the
     * object is a HashMap key. Either field may be null; two nulls compare equal.
     */
    public final String screenName;
    public final ScreenType screenType;

    public ScreenInfo(String screenName, ScreenType screenType) {
        this.screenName = screenName;
        this.screenType = screenType;
    }

    public static ScreenInfo of(String screenName, ScreenType screenType) {
        return new ScreenInfo(screenName, screenType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing classes means a subclass instance never equals a ScreenInfo, which keeps
        // equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ScreenInfo that = (ScreenInfo) o;
        return Objects.equals(screenName, that.screenName) &&
            Objects.equals(screenType, that.screenType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(screenName, screenType);
    }
}
