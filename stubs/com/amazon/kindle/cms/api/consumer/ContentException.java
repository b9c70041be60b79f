// Stand-in for the CMS consumer API: reading the library failed.
package com.amazon.kindle.cms.api.consumer;

public class ContentException extends Exception {
    public ContentException(String message) {
        super(message);
    }

    public ContentException(String message, Throwable cause) {
        super(message, cause);
    }
}
