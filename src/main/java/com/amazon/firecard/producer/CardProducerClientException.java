package com.amazon.firecard.producer;

/**
 * An exception when pushing, replacing or deleting to / from the Card Delegate.
 */
public class CardProducerClientException extends Exception {

    /**
     * Package-private, so only this package creates it while callers can catch it.
     */
    CardProducerClientException(final String cause, final Throwable throwable) {
        super(cause, throwable);
    }

}
