package com.amazon.firecard.action;

import com.amazon.firecard.template.utils.CopyUtils;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * This class represents an {@link Action} that wraps a base action which depends upon the network to work.
 * The display text is taken from the base action, and the action type cannot be set.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class NetworkDependentAction extends Action {
    private Action baseAction;

    NetworkDependentAction(){}

    /**
     * Creates new instance of a NetworkDependentAction
     * @param builder the NetworkDependentAction Builder
     */
    private NetworkDependentAction(final NetworkDependentAction.Builder builder) {
        super(builder);
        this.baseAction = builder.baseAction;
    }

    /**
     * Creates new instance of NetworkDependentAction from source for Deep Copy
     *
     * @param source the NetworkDependentAction object to be deep copied
     */
    private NetworkDependentAction(final NetworkDependentAction source) {
        super(source);
        this.baseAction = CopyUtils.copy(source.baseAction);
    }

    @Override
    public Action copy() {
        return new NetworkDependentAction(this);
    }

    /**
     * Returns the wrapped base action.
     * @return the base action
     */
    public Action getBaseAction() {
        return baseAction;
    }

    /**
     * The NetworkDependentAction builder class.
     */
    public static final class Builder extends Action.Builder<NetworkDependentAction, Builder> {

        private final Action baseAction;
        /**
         * Create an action based on a base action.
         *
         * @param baseAction The Action that depends upon the network; its display text is used.
         */
        public Builder(final Action baseAction) {
            super(baseAction.getDisplayText());
            this.baseAction = baseAction;
        }

        /**
         * Creates an instance of NetworkDependentAction.
         *
         * @return A NetworkDependentAction based on Builder parameters.
         */
        @Override
        protected NetworkDependentAction create() {
            return new NetworkDependentAction(this);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        /**
         * Validate the inputs are valid before setting
         * @param action NetworkDependentAction instance
         */
        @Override
        protected void validate(final NetworkDependentAction action) {
            ValidationUtils.checkNotNull(action.getBaseAction(), "base action");
        }

        @Override
        public Builder withActionType(String actionType) {
            throw new UnsupportedOperationException("Cannot define the actionType of a NetworkDependentAction");
        }
    }
}
