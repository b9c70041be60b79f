// Stand-in for the Coral service client library: a request structure.
package com.amazon.CoralAndroidClient.ClientBase;

public interface ClientInput {
}
