package com.amazon.firecard.template;

import com.amazon.firecard.action.Action;
import com.amazon.firecard.template.utils.BaseBuilder;
import com.amazon.firecard.template.utils.CopyUtils;
import com.amazon.firecard.template.utils.Copyable;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

@JsonTypeInfo(
        use = JsonTypeInfo.Id.CLASS
)
public abstract class Item implements Copyable {

    private String id;

    private Action primary;

    private List<Action> secondary;

    private String detailsId;

    protected Item() {
    }

    Item(Builder<? extends Item, ? extends Builder> builder) {
        this.id = builder.id;
        this.primary = builder.primary;
        this.secondary = builder.secondary == null ? null : Collections.unmodifiableList(new ArrayList<>(builder.secondary));
        this.detailsId = builder.detailsId;
    }

    Item(Item item) {
        id = item.id;
        primary = CopyUtils.copy(item.primary);
        List<Action> secondaryToCopy = item.secondary;
        secondary = secondaryToCopy == null
                ? null
                : Collections.unmodifiableList(CopyUtils.copyList(secondaryToCopy));
        detailsId = item.detailsId;
    }

    @Override
    public abstract Item copy();

    /**
     * Returns a copy of this item with its ID changed to the given argument
     *
     * @param newId New ID to update the copy with
     * @return Copied item whose ID has changed to the given argument
     */
    public Item copyWithNewId(String newId) {
        Item item = CopyUtils.copy(this);
        item.id = newId;
        return item;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Item)) return false;
        Item item = (Item) o;
        if (id != null ? !id.equals(item.id) : item.id != null) return false;
        if (primary != null ? !primary.equals(item.primary) : item.primary != null) return false;
        if (secondary != null ? !secondary.equals(item.secondary) : item.secondary != null) return false;
        return detailsId != null ? detailsId.equals(item.detailsId) : item.detailsId == null;
    }

    public String getDetailsId() {
        return detailsId;
    }

    public String getId() {
        return id;
    }

    public Action getPrimaryAction() {
        return primary;
    }

    public List<Action> getSecondaryActions() {
        return secondary == null ? Collections.emptyList() : secondary;
    }

    @Override
    public int hashCode() {
        int result = Objects.hashCode(id);
        result = 31 * result + Objects.hashCode(primary);
        result = 31 * result + Objects.hashCode(secondary);
        result = 31 * result + Objects.hashCode(detailsId);
        return result;
    }

    public abstract static class Builder<I extends Item, B extends Builder> extends BaseBuilder<I, B> {

        private String id;

        private Action primary;

        private List<Action> secondary;

        private String detailsId;

        /**
         * Clears any secondary actions set.
         *
         * @return this
         */
        public B clearSecondaryActions() {
            return withSecondaryActions(null);
        }

        private void ensureSecondaryActions() {
            if (secondary == null) {
                secondary = new ArrayList<>();
            }
        }

        /**
         * Sets the given action as the primary action and all of the given actions in order as the secondary actions
         * of the item.
         *
         * @param primaryAction     The action to set as primary.
         * @param secondaryActions  The actions to set as secondary in the order of the given list.
         * @return this
         */
        public B withActions(Action primaryAction, List<Action> secondaryActions) {
            this.primary = primaryAction;
            return withSecondaryActions(secondaryActions);
        }

        /**
         * Sets the details ID of the item.
         *
         * @param detailsId The details ID to attach.
         * @return this
         */
        @SuppressWarnings("unchecked")
        public B withDetailsId(String detailsId) {
            this.detailsId = detailsId;
            return (B) getBuilder();
        }

        /**
         * Sets the ID of the item.
         *
         * @param id The ID to set.
         * @return this
         */
        @SuppressWarnings("unchecked")
        public B withId(String id) {
            this.id = id;
            return (B) getBuilder();
        }

        /**
         * Sets the primary action of the item.
         *
         * @param primaryAction The action to set as primary.
         * @return this
         */
        @SuppressWarnings("unchecked")
        public B withPrimaryAction(Action primaryAction) {
            this.primary = primaryAction;
            return (B) getBuilder();
        }

        /**
         * Appends a single action to the secondary actions of the item. A null action is ignored.
         *
         * @param secondaryAction The secondary action.
         * @return this
         */
        @SuppressWarnings("unchecked")
        public B withSecondaryAction(Action secondaryAction) {
            if (secondaryAction != null) {
                ensureSecondaryActions();
                secondary.add(secondaryAction);
            }
            return (B) getBuilder();
        }

        /**
         * Sets the secondary actions of the item with the given list, replacing any actions previously set.
         *
         * @param secondaryActions The list of secondary actions, in order
         * @return this
         */
        @SuppressWarnings("unchecked")
        public B withSecondaryActions(List<Action> secondaryActions) {
            if (secondaryActions == null || secondaryActions.isEmpty()) {
                secondary = null;
            } else {
                ensureSecondaryActions();
                secondary.clear();
                secondary.addAll(secondaryActions);
            }
            return (B) getBuilder();
        }

    }

}
