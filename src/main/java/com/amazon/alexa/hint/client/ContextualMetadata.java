package com.amazon.alexa.hint.client;

/**
 * A container for metadata sent to the Alexa Hint Service to get hints
 */
class ContextualMetadata {

    private FreetimeMode mFreetimeMode;

    /**
     * Private so that instances come only from Builder. The mode may be null.
     */
    private ContextualMetadata(FreetimeMode freetimeMode) {
        mFreetimeMode = freetimeMode;
    }

    public FreetimeMode getFreetimeMode() {
        return mFreetimeMode;
    }

    /**
     * A builder implementation for {@link ContextualMetadata}
     */
    public static class Builder {
        private FreetimeMode mFreetimeMode;

        public Builder setFreetimeMode(FreetimeMode freetimeMode) {
            mFreetimeMode = freetimeMode;
            return this;
        }

        /**
         * Every call creates a new instance from the current value, so the builder can be reused.
         */
        public ContextualMetadata build() {
            return new ContextualMetadata(mFreetimeMode);
        }
    }
}
