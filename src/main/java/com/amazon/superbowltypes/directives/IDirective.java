/*
 * Marker type for directives; every member comes from INamespaceProvider, such as provideName and
 * provideNamespace.
 */
package com.amazon.superbowltypes.directives;

import com.amazon.superbowltypes.INamespaceProvider;

public interface IDirective extends INamespaceProvider {
}
