/*
 * Identifies a directive that carries no data, through fixed name and namespace constants returned
 * by the IDirective methods. Its namespace is the same as EnableDirective's.
 */
package com.amazon.superbowltypes.directives.auxcontroller;

import com.amazon.superbowltypes.directives.IDirective;

public class DisableDirective implements IDirective {

    public static final String NAME = "Disable";
    public static final String NAMESPACE = "Alexa.AuxController";

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
