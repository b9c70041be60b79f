/*
 * Service error for a rejected request. The unmarshaller builds it when the error's __type ends
 * with BadRequestException.
 */
package com.amazon.hedwignewscifrontendservice;

import com.amazon.CoralAndroidClient.Exception.CoralException;

public class BadRequestException extends CoralException {

    public BadRequestException() {
        super();
    }

    public BadRequestException(String reason) {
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
