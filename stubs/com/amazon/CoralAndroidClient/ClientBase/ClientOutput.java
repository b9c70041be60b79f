// Stand-in for the Coral service client library: a response structure.
package com.amazon.CoralAndroidClient.ClientBase;

public interface ClientOutput {
}
