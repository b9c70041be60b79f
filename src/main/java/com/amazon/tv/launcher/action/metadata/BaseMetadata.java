/*
 * Carries the source of a request into an executor call. Instances are made directly with the
 * constructor or through the builder, whose build() passes the collected source to that
 * constructor. FeaturedItemLaunchExecutorMetadata extends it with its own field.
 */
package com.amazon.tv.launcher.action.metadata;

public class BaseMetadata {

    private RequestSource mRequestSource;

    public BaseMetadata(RequestSource requestSource) {
        mRequestSource = requestSource;
    }

    public RequestSource getRequestSource() {
        return mRequestSource;
    }

    public static BaseMetadataBuilder builder() {
        return new BaseMetadataBuilder();
    }

    public static class BaseMetadataBuilder {
        /**
         * Stays null until requestSource() is called, so build() without it gives metadata whose
         * getRequestSource() returns null.
         */
        private RequestSource requestSource;

        /**
         * The constructor is package-private, so code outside this package obtains a builder
         * through builder().
         */
        BaseMetadataBuilder() {
        }

        public BaseMetadata build() {
            return new BaseMetadata(requestSource);
        }

        public BaseMetadataBuilder requestSource(RequestSource requestSource) {
            this.requestSource = requestSource;
            // Returns the same builder so that calls can be chained before build().
            return this;
        }

        @Override
        public String toString() {
            return "BaseMetadata.BaseMetadataBuilder(" + "requestSource=" + requestSource + ")";
        }
    }
}
