/*
 * Unchecked exception for a failed command, optionally wrapping its cause, so callers need not
 * declare it.
 */
package com.amazon.storage.rro.commons.exceptions;

/**
 * Exception thrown when a command execution fails.
 */
public class CommandExecutionFailedException extends RuntimeException {

    public CommandExecutionFailedException(String message) {
        super(message);
    }

    public CommandExecutionFailedException(String message, Exception exception) {
        super(message, exception);
    }
}
