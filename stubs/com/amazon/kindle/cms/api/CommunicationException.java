// Stand-in for the CMS API: the content management service could not be reached.
package com.amazon.kindle.cms.api;

public class CommunicationException extends Exception {
    public CommunicationException(String message) {
        super(message);
    }
}
