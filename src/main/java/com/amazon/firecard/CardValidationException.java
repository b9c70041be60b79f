package com.amazon.firecard;

/**
 * Exception signaling that a Card failed validation.
 */
public class CardValidationException extends RuntimeException {

    public CardValidationException(String message) {
        super(message);
    }

    /**
     * @param field the name of the field that failed validation
     * @param reason what is wrong with it
     */
    public CardValidationException(String field, String reason) {
        super(field + " " + reason);
    }
}
