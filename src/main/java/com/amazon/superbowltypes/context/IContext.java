/*
 * Marks namespace-providing types as context values without adding members.
 */
package com.amazon.superbowltypes.context;

import com.amazon.superbowltypes.INamespaceProvider;

public interface IContext extends INamespaceProvider {}
