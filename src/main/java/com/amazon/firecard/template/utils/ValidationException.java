package com.amazon.firecard.template.utils;

/**
 * Exception signaling that a template model object failed validation.
 */
public class ValidationException extends RuntimeException {

    public ValidationException(String message) {
        super(message);
    }

    /**
     * @param field the name of the field that failed validation
     * @param reason what is wrong with it
     */
    public ValidationException(String field, String reason) {
        super(field + " " + reason);
    }
}
