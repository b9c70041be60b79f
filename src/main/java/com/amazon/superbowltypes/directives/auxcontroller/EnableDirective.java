/*
 * Identifies a directive that carries no data by returning fixed name and namespace constants.
 * Only the name differs from DisableDirective.
 */
package com.amazon.superbowltypes.directives.auxcontroller;

import com.amazon.superbowltypes.directives.IDirective;

public class EnableDirective implements IDirective {

    public static final String NAME = "Enable";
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
