// Stand-in for the Coral service client library: turns a request structure into a ClientRequest.
package com.amazon.CoralAndroidClient.ClientBase;

import com.amazon.CoralAndroidClient.Exception.NativeException;

public interface Marshaller {
    ClientRequest marshal(ClientInput input) throws NativeException;
}
