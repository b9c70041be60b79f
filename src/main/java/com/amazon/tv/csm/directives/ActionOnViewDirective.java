/*
 * Carries the LocalVoiceUI ActionOnView directive. Jackson builds it from the "view" and "action"
 * JSON properties through the annotated constructor, and the same names on the getters are used
 * when writing it back. provideNamespace and provideName identify which directive this is.
 */
package com.amazon.tv.csm.directives;

import com.amazon.superbowltypes.directives.IDirective;
import com.amazon.superbowltypes.events.localvoiceui.items.CurrentView;
import com.amazon.tv.csm.action.Action;
import com.fasterxml.jackson.annotation.JsonProperty;

public class ActionOnViewDirective implements IDirective {

    private static final String NAMESPACE = "LocalVoiceUI";
    private static final String NAME = "ActionOnView";

    private static final String PROP_ACTION = "action";
    private static final String PROP_VIEW = "view";

    private final Action mAction;
    private final CurrentView mCurrentView;

    /**
     * The listener rejects the directive if either argument is null.
     */
    public ActionOnViewDirective(@JsonProperty(PROP_VIEW) CurrentView currentView,
                                 @JsonProperty(PROP_ACTION) Action action) {
        mCurrentView = currentView;
        mAction = action;
    }

    @JsonProperty(PROP_ACTION)
    public Action getAction() {
        return mAction;
    }

    @JsonProperty(PROP_VIEW)
    public CurrentView getCurrentView() {
        return mCurrentView;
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
