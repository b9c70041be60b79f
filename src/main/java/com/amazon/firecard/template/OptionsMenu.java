/*
 * Shows a titled menu of action choices as an item. Besides the primary and secondary actions it
 * inherits from Item, it keeps its own title and action list, which the builder collects and
 * validation requires to be non-empty. Equality and hashing combine Item's fields with the title
 * and the action list.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.action.Action;
import com.amazon.firecard.template.utils.CopyUtils;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Menu of action choices.
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.CLASS
)
public class OptionsMenu extends Item {

    private String title;

    private List<Action> actions;

    private OptionsMenu() {
    }

    /**
     * Copies the builder's action list into a new ArrayList, so later withAction or withActions
     * calls on the builder do not change a menu that is already built.
     */
    private OptionsMenu(Builder builder) {
        super(builder);
        title = builder.title;
        actions = new ArrayList<>(builder.actions);
    }

    private OptionsMenu(OptionsMenu item) {
        super(item);
        title = item.title;
        // Copies the actions through CopyUtils.copyList, in the same way Item copies its secondary
        // actions.
        actions = CopyUtils.copyList(item.actions);
    }

    @Override
    public Item copy() {
        return new OptionsMenu(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof OptionsMenu)) return false;
        if (!super.equals(o)) return false;

        OptionsMenu that = (OptionsMenu) o;

        if (!Objects.equals(title, that.title)) return false;
        if (!Objects.equals(actions, that.actions)) return false;
        return super.equals(o);

    }

    public List<Action> getActions() {
        return actions;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), title, actions);
    }

    /**
     * Builds an {@link OptionsMenu} object.
     */
    public static final class Builder extends Item.Builder<OptionsMenu, Builder> {

        private List<Action> actions = new ArrayList<>();

        private String title;

        public Builder(String title) {
            this.title = title;
        }

        @Override
        protected OptionsMenu create() {
            return new OptionsMenu(this);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void validate(OptionsMenu item) {
            // Fails on a null or empty title and on an empty action list, so a builder given only
            // withActions(null) cannot produce a menu.
            ValidationUtils.checkNotEmpty(item.title, "title");
            ValidationUtils.checkNotEmpty(item.actions, "actions");
        }

        /**
         * Add an action to this options menu.
         *
         * @param action Action which will trigger when this option is pressed.
         * @return this object.
         */
        public Builder withAction(Action action) {
            // Appends without a null check, so a null action is kept in the list, unlike
            // Item.Builder.withSecondaryAction, which ignores null.
            this.actions.add(action);
            return this;
        }

        /**
         * Set the actions for this options menu, clearing any actions
         * previously.
         *
         * @param actionList list of actions to be displayed in this options menu.
         * @return this object.
         */
        public Builder withActions(List<Action> actionList) {
            actions.clear();
            if (actionList != null) {
                this.actions.addAll(actionList);
            }
            return this;
        }

    }

}
