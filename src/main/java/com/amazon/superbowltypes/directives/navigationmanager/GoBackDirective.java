/*
 * A NavigationManager GoBack directive with no fields. It is identified only through provideName
 * and provideNamespace, and EmptySerializer produces its JSON form instead of property getters.
 */
package com.amazon.superbowltypes.directives.navigationmanager;

import com.amazon.superbowltypes.EmptySerializer;
import com.amazon.superbowltypes.directives.IDirective;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

@JsonSerialize(using = EmptySerializer.class)
public class GoBackDirective implements IDirective {

    public static final String NAMESPACE = "NavigationManager";
    public static final String NAME = "GoBack";

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
