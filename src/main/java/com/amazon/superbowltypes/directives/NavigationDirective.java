/*
 * Carries a navigation request made of a title, an identifier and the identifier's type. Jackson
 * maps these to the JSON keys "title", "identifier" and "identifierType" through the constructor
 * and the getters. The directive name and namespace come from public constants through the
 * IDirective methods. None of the three values is checked, so any of them may be null.
 */
package com.amazon.superbowltypes.directives;

import com.fasterxml.jackson.annotation.JsonProperty;

public class NavigationDirective implements IDirective {

    public static final String NAME = "Navigation";
    public static final String NAMESPACE = "ApplicationManager";
    private static final String PROP_IDENTIFIER = "identifier";
    private static final String PROP_IDENTIFIER_TYPE = "identifierType";
    private static final String PROP_TITLE = "title";

    private final String mIdentifier;
    private final String mIdentifierType;
    private final String mTitle;

    /**
     * Navigation directive
     *
     * @param title          the title
     * @param identifier     the identifier
     * @param identifierType the identifier type
     */
    public NavigationDirective(
            @JsonProperty(PROP_TITLE) String title,
            @JsonProperty(PROP_IDENTIFIER)
                    String identifier,
            @JsonProperty(PROP_IDENTIFIER_TYPE)
                    String identifierType) {
        // Values are stored unvalidated. When calling the constructor directly, pass the title
        // first, then the identifier, then the identifier type, which differs from the order in
        // which the fields are declared.
        mTitle = title;
        mIdentifier = identifier;
        mIdentifierType = identifierType;
    }

    @JsonProperty(PROP_IDENTIFIER)
    public String getIdentifier() {
        return mIdentifier;
    }

    @JsonProperty(PROP_IDENTIFIER_TYPE)
    public String getIdentifierType() {
        return mIdentifierType;
    }

    @JsonProperty(PROP_TITLE)
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String provideName() {
        return NAME;
    }

    @Override
    public String provideNamespace() {
        return NAMESPACE;
    }
}
