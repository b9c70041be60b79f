/*
 * Marker type for events; every member comes from INamespaceProvider, such as provideName and
 * provideNamespace.
 */
package com.amazon.superbowltypes.events;

import com.amazon.superbowltypes.INamespaceProvider;

public interface IEvent extends INamespaceProvider {
}
