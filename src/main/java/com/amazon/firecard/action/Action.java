package com.amazon.firecard.action;

import com.amazon.firecard.template.utils.BaseBuilder;
import com.amazon.firecard.template.utils.Copyable;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

/**
 * Represents action associated with a Template or TemplateElement.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class Action implements Copyable {

    /**
     * With class ids, the concrete subclass name is the JSON type id.
     */
    private String actionType;

    private boolean enabled = true;

    private String displayText;

    /**
     * Leaves the defaults: enabled is true and the strings are null.
     */
    Action() {
    }

    Action(Builder<? extends Action, ? extends Builder> builder) {
        this.actionType = builder.actionType;
        this.displayText = builder.displayText;
        this.enabled = builder.enabled;
    }

    Action(Action toCopy) {
        this.actionType = toCopy.actionType;
        this.displayText = toCopy.displayText;
        this.enabled = toCopy.enabled;
    }

    /**
     * @return a copy of this Action
     *
     */
    @Override
    public abstract Action copy();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Action)) {
            return false;
        }
        Action other = (Action) obj;
        // Compares only the base fields. Subclasses add their own fields and first call this.
        return Objects.equals(this.actionType, other.actionType) &&
            Objects.equals(this.displayText, other.displayText) &&
            this.enabled == other.enabled;
    }

    /**
     * An optional identifier that is used to guide analytics efforts.
     *
     * @return The actionType that was optionally set.
     *
     */
    public String getActionType() {
        return actionType;
    }

    /**
     * Returns descriptive text describing the user interaction that will occur when this action is taken.
     *
     * @return A descriptive text
     *
     */
    public String getDisplayText() {
        return displayText;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (actionType == null ? 0 : actionType.hashCode());
        result = prime * result + (displayText == null ? 0 : displayText.hashCode());
        // Adds 0 when enabled and 1 when disabled. Hashes the same three fields equals compares,
        // so the two stay consistent.
        result = prime * result + (enabled ? 0 : 1);
        return result;
    }

    /**
     * Whether the {@link Action} is enabled.
     *
     * @return {@code true} if the {@link Action} is enabled
     *
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Builder class to construct {@link Action}.
     *
     * @param <A> the action subclass under construction
     * @param <B> a Builder parameterized by the action subclass
     */
    @SuppressWarnings("rawtypes")
    public abstract static class Builder<A extends Action, B extends Builder> extends BaseBuilder<A, B> {
        private String actionType;

        private boolean enabled = true;

        /**
         * Fixed when the builder is created; no setter changes it later.
         */
        private final String displayText;

        /**
         * Creates a {@code Builder} for {@link Action} with the given display text.
         *
         * @param displayText the display text
         */
        public Builder(String displayText) {
            this.displayText = displayText;
        }

        @Override
        protected void validate(A action) {
            // Runs on the built action, so it reads the getter. Display text is required and must
            // not be empty.
            ValidationUtils.checkNotEmpty(action.getDisplayText(), "display text");
        }

        /**
         * Sets the actionType for this Action.
         *
         * @param actionType The actionType to set.
         * @return The B Object after performing this operation. Can be used to chain additional methods.
         *
         */
        public B withActionType(String actionType) {
            this.actionType = actionType;
            // Returns the concrete builder type, so chained calls keep subclass methods.
            return getBuilder();
        }

        /**
         * Sets whether the {@link Action} is enabled.
         *
         * @param enabled whether the {@link Action} is enabled
         * @return this builder
         */
        public B withEnabled(boolean enabled) {
            this.enabled = enabled;
            return getBuilder();
        }
    }
}
