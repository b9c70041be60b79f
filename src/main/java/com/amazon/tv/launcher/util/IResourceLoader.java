package com.amazon.tv.launcher.util;

public interface IResourceLoader<T, R> {

    /**
     * Typed by R, the loaded data. T does not appear in this callback.
     */
    public static interface IResourceReadyCallback<R> {

        /**
         * This method is called on success
         *
         * @param data
         */
        public void onReady(R data);

        /**
         * This method is called on failure
         *
         * @param message status description
         */
        public void onFailure(String message);
    }
}
