package com.amazon.firecard.action;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * <p>Defines an action that contains only the action type and display text.</p>
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class SimpleAction extends Action
{
    private SimpleAction() {}

    /**
     * Creates a new instance of SimpleAction
     * @param action The action to copy
     */
    SimpleAction(final Action action)
    {
        super(action);
    }

    /**
     * Constructs new instance of the SimpleAction from an instance of builder.
     * @param builder Builder with details of the action
     */
    SimpleAction(final Builder builder) {
        super(builder);
    }

    @Override
    public Action copy() {
        return new SimpleAction(this);
    }

    public static final class Builder extends Action.Builder<SimpleAction, Builder>
    {
        public Builder(final String displayText)
        {
            super(displayText);
        }

        @Override
        protected SimpleAction create()
        {
            return new SimpleAction(this);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }
    }
}
