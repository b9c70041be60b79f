package com.amazon.superbowltypes.directives.localvoiceui;

import com.amazon.superbowltypes.directives.IDirective;
import com.amazon.superbowltypes.events.localvoiceui.items.LocalVoiceUiIdType;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * An Alexa Directive that results in navigating to a content details page.
 */
public class ContextualShortcutDirective implements IDirective {

    public static final String NAME = "ContextualShortcut";
    /**
     * This namespace is shared with ScrollDirective and ShowMoreDirective; NAME alone tells these
     * directives apart.
     */
    public static final String NAMESPACE = "Alexa.Video.LocalVoiceUI";

    private static final String PROP_KEY_ID_TYPE = "idType";
    private static final String PROP_KEY_ID = "id";

    private final LocalVoiceUiIdType mIdType;
    private final String mId;

    /**
     * Creates {@link ContextualShortcutDirective} with the provided parameters.
     *
     * @param idType The type of the id.
     * @param id This id identifies a value for the category specified in {@code idType}.
     */
    public ContextualShortcutDirective(@JsonProperty(PROP_KEY_ID_TYPE) LocalVoiceUiIdType idType,
                                       @JsonProperty(PROP_KEY_ID) String id) {
        // Both values are stored as given and may be null. Nothing checks that the id fits the
        // given id type.
        mIdType = idType;
        mId = id;
    }

    @JsonProperty(PROP_KEY_ID)
    public String getId() {
        return mId;
    }

    @JsonProperty(PROP_KEY_ID_TYPE)
    public LocalVoiceUiIdType getIdType() {
        return mIdType;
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
