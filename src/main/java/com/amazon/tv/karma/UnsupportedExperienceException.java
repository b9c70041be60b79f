package com.amazon.tv.karma;

/**
 * Thrown when no experience can be given for the country asked about.
 */
public class UnsupportedExperienceException extends RuntimeException {
    public UnsupportedExperienceException(final String message) {
        super(message);
    }
}
