package com.amazon.firecard.utility.service;

import android.os.RemoteException;

/**
 * An action to perform on a service, specifically one running in an entirely different process than
 * {@link com.amazon.firecard.utility.service.ServiceConnector}. The {@link #execute(Object)} method is
 * not guaranteed to be called in calling thread.
 *
 */
public interface ServiceCall<C, R> {
    /**
     * Holds either the call's return value or the exception it raised. ServiceConnector.execute
     * sets error only on failure, and value may be null even on success.
     */
    final class Result<R> {
        Result(final R value, final Exception error) {
          this.value = value;
          this.error = error;
        }

        public final R value;
        public final Exception error;
    }
    /**
     * Performs the function of this call.
     *
     * @param client client to manage or query the service.
     */
    R execute(C client) throws RemoteException;
}
