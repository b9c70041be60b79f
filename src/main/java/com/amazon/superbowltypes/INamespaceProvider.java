/*
 * Lets implementing types report a name string and a namespace string.
 */
package com.amazon.superbowltypes;

public interface INamespaceProvider {
    String provideName();
    String provideNamespace();
}
