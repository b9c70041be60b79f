/*
 * Holds a fixed set of options that says how a TvItemWrapper is built and which callbacks and
 * handlers go with it. Callers fill a Builder, whose fields start at defaults, then call build()
 * to copy the values into the policy's final fields. The fields are package-private, so code in
 * this package reads them directly, while getters expose only the dialogs handler and the
 * detail-wrapper flag. Setting FOLLOW_NEXT_UP on the builder also switches next up loading on.
 */
package com.amazon.tv.launcher.util;

import com.amazon.tv.launcher.ui.list.TvItemWrapper;

/**
 * Describes what sort/type of TvItemWrapper to construct.
 * It also provides set of callbacks and handlers that could be attached to the TvItemWrapper.
 */
public final class WrapperFactoryPolicy {

    /**
     * Modes with which the callback attached to the TvItemWrapper is invoked.
     */
    public static enum CallbackStyle {
        /**
         * The builder uses this style unless setCallbackStyle is called.
         */
        DEFAULT,

        /**
         * Also loads next up items.
         */
        FOLLOW_NEXT_UP,

        FOLLOW_SEASON_VIEWING_OPTIONS
    }

    /**
     * All fields are final and set once in the constructor, so a built policy cannot change, and
     * later builder calls only affect policies built afterwards.
     */
    final CallbackStyle mCallbackStyle;
    final boolean mUseEpisodeImages;
    final TvItemWrapper.DialogsOnShownHandler mDialogsOnShownHandler;
    final boolean mLoadNextUpItems;
    final boolean mInvokeCallbackForViewingOptionsUpdates;
    final boolean mUseTvDetailWrapper;
    final boolean mBatchViewingOptions;

    /**
     * Private, so Builder.build() is the only way to get a policy; the arguments come in the same
     * order as the builder's fields.
     */
    private WrapperFactoryPolicy(final CallbackStyle callbackStyle,
                                 final boolean useEpisodeImages,
                                 final TvItemWrapper.DialogsOnShownHandler dialogsOnShownHandler,
                                 final boolean loadNextUpItems,
                                 final boolean invokeCallbackForViewingOptionsUpdates,
                                 final boolean useTvDetailWrapper,
                                 final boolean batchViewingOptions
    ) {
        mCallbackStyle = callbackStyle;
        mUseEpisodeImages = useEpisodeImages;
        mDialogsOnShownHandler = dialogsOnShownHandler;
        mLoadNextUpItems = loadNextUpItems;
        mInvokeCallbackForViewingOptionsUpdates = invokeCallbackForViewingOptionsUpdates;
        mUseTvDetailWrapper = useTvDetailWrapper;
        mBatchViewingOptions = batchViewingOptions;
    }

    public TvItemWrapper.DialogsOnShownHandler getDialogsOnShownHandler() {
        return mDialogsOnShownHandler;
    }

    public boolean isUsingTvDetailItemWrapper() {
        return mUseTvDetailWrapper;
    }

    public static final class Builder {
        /**
         * Defaults are DEFAULT style, no episode images, no dialogs handler, no next up loading
         * and no TvDetailWrapper, while the viewing-options callback and batching both start
         * enabled.
         */
        private CallbackStyle mCallbackStyle = CallbackStyle.DEFAULT;
        private boolean mUseEpisodeImages = false;
        private TvItemWrapper.DialogsOnShownHandler mDialogsOnShownHandler = null;
        private boolean mLoadNextUp = false;
        private boolean mInvokeCallbackForViewingOptionsUpdates = true;
        private boolean mUseTvDetailWrapper = false;
        private boolean mBatchViewingOptions= true;

        /**
         * Order matters: setLoadNextUp(false) called after setCallbackStyle(FOLLOW_NEXT_UP) turns
         * next up loading off again, and choosing another style later does not clear a next up
         * flag this method set.
         */
        public Builder setCallbackStyle(final CallbackStyle callbackStyle) {
            mCallbackStyle = callbackStyle;
            if (mCallbackStyle == CallbackStyle.FOLLOW_NEXT_UP) {
                setLoadNextUp(true); //FOLLOW_NEXT_UP needs next up items, so this overrides an earlier setLoadNextUp(false).
            }
            return this;
        }

        public Builder setUseEpisodeImages(final boolean useEpisodeImages) {
            mUseEpisodeImages = useEpisodeImages;
            return this;
        }

        /**
         * Null is accepted and is also the default, which leaves the policy without a dialogs
         * handler.
         */
        public Builder setOnDialogsShownHandler(final TvItemWrapper.DialogsOnShownHandler dialogsOnShownHandler) {
            mDialogsOnShownHandler = dialogsOnShownHandler;
            return this;
        }

        public Builder setLoadNextUp(final boolean loadNextUp) {
            mLoadNextUp = loadNextUp;
            return this;
        }

        public Builder setInvokeCallbackForViewingOptionsUpdates(final boolean invokeCallbackForViewingOptionsUpdates) {
            mInvokeCallbackForViewingOptionsUpdates = invokeCallbackForViewingOptionsUpdates;
            return this;
        }

        public Builder setUseTvDetailWrapper(final boolean useTvDetailWrapper) {
            mUseTvDetailWrapper = useTvDetailWrapper;
            return this;
        }

        /**
         * Sets whether viewing options are fetched in batches.
         * @param batchViewingOptions true to fetch viewing options in batches, false otherwise.
         * @return this builder.
         */
        public Builder setBatchViewingOptions(final boolean batchViewingOptions) {
            mBatchViewingOptions = batchViewingOptions;
            return this;
        }

        /**
         * Each call makes a new policy from the current settings, so one builder can produce
         * several policies.
         */
        public WrapperFactoryPolicy build() {
            return new WrapperFactoryPolicy(mCallbackStyle, mUseEpisodeImages, mDialogsOnShownHandler, mLoadNextUp, mInvokeCallbackForViewingOptionsUpdates, mUseTvDetailWrapper, mBatchViewingOptions);
        }

    }
}
