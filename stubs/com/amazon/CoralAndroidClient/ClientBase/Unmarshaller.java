// Stand-in for the Coral service client library: reads a response body, or an error body, back.
package com.amazon.CoralAndroidClient.ClientBase;

import com.amazon.CoralAndroidClient.Exception.CoralException;
import com.amazon.CoralAndroidClient.Exception.NativeException;

public interface Unmarshaller {
    ClientOutput UnmarshalOutput(String body) throws NativeException;

    CoralException UnmarshalException(String body) throws NativeException;
}
