package com.amazon.firecard.template.utils;

/**
 * Exception signaling that a template could not be serialized or deserialized.
 */
public class ProcessingException extends Exception {

    /**
     * The message is taken from the wrapped exception.
     */
    public ProcessingException(Exception ex) {
        super(ex);
    }
}
