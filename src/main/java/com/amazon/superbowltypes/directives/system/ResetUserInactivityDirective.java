package com.amazon.superbowltypes.directives.system;

import com.amazon.superbowltypes.EmptySerializer;
import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * The <code>ResetUserInactivityDirective</code> directive is used to inform the Echo Android Client
 * that the user has interacted with Alexa in some way.
 *
 * <p>NOTE: Note that the directive does not have any content associated with it.
 */
@JsonSerialize(using = EmptySerializer.class)
public class ResetUserInactivityDirective implements IDirective {

    /** Namespace for this directive. */
    private static final String NAMESPACE = "System";
    /** Name for this directive. */
    private static final String NAME = "ResetUserInactivity";

    /**
     * No fields are carried, so this System namespace and name pair is the directive's only
     * content. The constants are private, leaving these methods as the only way to read them.
     */
    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
