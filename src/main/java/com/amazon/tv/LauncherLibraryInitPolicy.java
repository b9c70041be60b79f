package com.amazon.tv;

/**
 * Configuration of which Launcher Library components get initialized.
 * Use a Builder instance to configure and create a LauncherLibraryInitPolicy instance.
 */
public final class LauncherLibraryInitPolicy {

    /**
     * true if the initialization of Launcher Library animation values should occur,
     * defaults to true
     */
    final boolean mInitAnimValues;

    /**
     * true if the initialization of the text delimiter should occur,
     * defaults to true
     */
    final boolean mInitTextDelimiter;

    /**
     * true if the initialization of the window background should occur,
     * defaults to true
     */
    final boolean mLoadWindowBackground;

    /**
     * true if trim should be invoked, defaults to true
     */
    final boolean mEnableTrim;

    /**
     * true if Ultra HD changes should be watched, defaults to false
     */
    final boolean mWatchForUltraHDChanges;

    /**
     * Private, so instances come only from Builder.build(). The fields are final, so a policy
     * never changes after it is built.
     */
    private LauncherLibraryInitPolicy(boolean initAnimValues, boolean initDelimeters,
                                      boolean loadWindowBg, boolean enableTrim,
                                      boolean watchForUltraHD) {

        mInitAnimValues = initAnimValues;
        mInitTextDelimiter = initDelimeters;
        mLoadWindowBackground = loadWindowBg;
        mEnableTrim = enableTrim;
        mWatchForUltraHDChanges = watchForUltraHD;
    }

    /**
     * Class used to create a new LauncherLibraryInitPolicy instance. The desired
     * resources should be "disabled" prior to calling the build method
     */
    public final static class Builder {

        /**
         * Defaults turn on every step except Ultra HD watching. Each builder method can only move
         * its flag away from the default, never back, so a builder cannot re-enable a step it
         * disabled.
         */
        private boolean mInitAnimValues = true;
        private boolean mInitTextDelimiter = true;
        private boolean mLoadWindowBackground = true;
        private boolean mEnableTrim = true;
        private boolean mWatchUltraHDChanges = false;

        /**
         * Constructs a LauncherLibraryInitPolicy from the current builder values
         */
        public LauncherLibraryInitPolicy build() {

            // Argument order must match the constructor's parameters. All five are booleans, so a
            // swapped pair would still compile. Each call makes a new policy from the current
            // flags, so building again after more changes leaves earlier policies as they were.
            return new LauncherLibraryInitPolicy(
                    mInitAnimValues,
                    mInitTextDelimiter,
                    mLoadWindowBackground,
                    mEnableTrim,
                    mWatchUltraHDChanges);
        }

        /**
         * Disables the initialization of the Launcher Library animation values,
         * enabled by default
         */
        public Builder disableInitAnimValues() {

            mInitAnimValues = false;
            return this;
        }

        /**
         * Disables the initialization of the Launcher Library text delimiter,
         * enabled by default
         */
        public Builder disableInitTextDelimiter() {

            mInitTextDelimiter = false;
            return this;
        }

        /**
         * Disables the loading of the Launcher Library window background,
         * enabled by default
         */
        public Builder disableLoadWindowBackground() {

            mLoadWindowBackground = false;
            return this;
        }

        /**
         * Disables trim, enabled by default
         */
        public Builder disableTrim() {

            mEnableTrim = false;
            return this;
        }

        /**
         * Enables watching Ultra HD support for changes, disabled by default
         */
        public Builder watchForUltraHDChanges() {

            mWatchUltraHDChanges = true;
            return this;
        }
    }
}
