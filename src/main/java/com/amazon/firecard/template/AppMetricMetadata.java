/*
 * Concrete metric metadata type that adds no fields, so its builder, copy and no-argument
 * constructors hand all their work to MetricMetadata.
 */
package com.amazon.firecard.template;

public class AppMetricMetadata extends MetricMetadata {
    /**
     * Jackson-use only.
     */
    public AppMetricMetadata() {
    }

    public AppMetricMetadata(Builder builder) {
        super(builder);
    }

    /**
     * Copy constructor
     *
     * @param metadata item to copy
     */
    public AppMetricMetadata(AppMetricMetadata metadata) {
        super(metadata);
    }

    /**
     * Builder for a {@link AppMetricMetadata}
     */
    @SuppressWarnings("WeakerAccess")
    public static final class Builder extends MetricMetadata.Builder<AppMetricMetadata, AppMetricMetadata.Builder> {
        /**
         * {@inheritDoc}
         */
        @Override
        protected AppMetricMetadata create() {
            // Passes this builder so the new item takes its settings from it.
            return new AppMetricMetadata(this);
        }

        @Override
        protected Builder getBuilder() {
            // Returns the concrete Builder type so chained calls keep AppMetricMetadata.Builder
            // rather than a base type.
            return this;
        }

        @Override
        protected void validate(AppMetricMetadata item) {
            super.validate(item);
        }
    }
}
