/*
 * Timeout error from the service. The unmarshaller builds it when the error's __type ends with
 * ServiceTimeoutException.
 */
package com.amazon.hedwignewscifrontendservice;

import com.amazon.CoralAndroidClient.Exception.CoralException;

public class ServiceTimeoutException extends CoralException {

    public ServiceTimeoutException() {
        super();
    }

    public ServiceTimeoutException(String reason) {
        super(reason);
    }

    /**
     * Returns the superclass message unchanged: the reason text, or empty when the response had no
     * message.
     */
    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
