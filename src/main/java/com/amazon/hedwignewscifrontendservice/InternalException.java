/*
 * Service-side failure error. The unmarshaller builds it when the error's __type ends with
 * InternalException.
 */
package com.amazon.hedwignewscifrontendservice;

import com.amazon.CoralAndroidClient.Exception.CoralException;

public class InternalException extends CoralException {

    public InternalException() {
        super();
    }

    public InternalException(String reason) {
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
