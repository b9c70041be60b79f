package com.amazon.tv.analytics;

import com.amazon.tv.launcher.Dependencies;
import com.amazon.tv.launcher.util.Util;

/**
 * LauncherContextTracker tracks metadata on the launcher apk.
 */
public class LauncherContextTracker {

    private final Analytics mAnalytics;

    /**
     * Instantiate a {@link LauncherContextTracker}.
     */
    public LauncherContextTracker() {
        // Uses the shared analytics from Dependencies; the package-private constructor takes one
        // directly.
        this(Dependencies.get().getAnalytics());
    }

    /**
     * Instantiate a {@link LauncherContextTracker} with the given analytics instance.
     */
    LauncherContextTracker(final Analytics analytics) {
        mAnalytics = analytics;
    }

    /**
     * @return a new instance of {@link Props}
     */
    Props createProps() {
        return new Props();
    }

    /**
     * Track launcher version metadata.
     */
    public void track(final int launcherVersionCode) {
        // Both the raw version code and the OTA version Util derives from it are sent in one
        // launcher_context event.
        final int launcherOtaVersion = Util.getOtaVersionFromVersionCode(launcherVersionCode);

        final Props props = createProps();
        props.put("launcherVersionCode", launcherVersionCode);
        props.put("launcherOtaVersion", launcherOtaVersion);

        mAnalytics.track("launcher_context", props);
    }
}
