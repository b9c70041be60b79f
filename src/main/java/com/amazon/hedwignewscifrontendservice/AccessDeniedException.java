/*
 * Service error for a denied call. The unmarshaller builds it when the error's __type ends with
 * AccessDeniedException.
 */
package com.amazon.hedwignewscifrontendservice;

import com.amazon.CoralAndroidClient.Exception.CoralException;

public class AccessDeniedException extends CoralException {

    public AccessDeniedException() {
        super();
    }

    public AccessDeniedException(String reason) {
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
