package com.amazon.tv.csm.directives;

import com.amazon.superbowltypes.directives.IDirective;

/**
 * Receives a directive already deserialized into its registered payload class.
 */
public interface IDirectiveListener<T extends IDirective> {

    /**
     *
     * @param directive The directive to execute.
     * @param callback Callback after directive is executed.
     */
    public void onReceiveDirective(final T directive, final IReceiveDirectiveCallback callback);
}
