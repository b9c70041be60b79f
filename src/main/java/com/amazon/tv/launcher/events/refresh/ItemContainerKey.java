/*
 * Map key that pairs an item with its container, so the same item shown in two containers gives
 * two distinct entries. Both equals and hashCode cover both fields and treat null as a legal
 * value. A null item equals only another null item, and the same holds for the container.
 */
package com.amazon.tv.launcher.events.refresh;

public class ItemContainerKey {
    private final Object mContainer;
    private final Object mItem;

    public ItemContainerKey(Object item, Object container) {
        this.mItem = item;
        this.mContainer = container;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ItemContainerKey;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ItemContainerKey)) {
            return false;
        }
        ItemContainerKey other = (ItemContainerKey) o;
        // canEqual is asked of the other object, so a subclass that overrides canEqual can refuse
        // equality with a plain key and keep equals symmetric.
        if (!other.canEqual(this)) {
            return false;
        }
        Object thisItem = getItem();
        Object otherItem = other.getItem();
        if (thisItem == null ? otherItem != null : !thisItem.equals(otherItem)) {
            return false;
        }
        Object thisContainer = getContainer();
        Object otherContainer = other.getContainer();
        if (thisContainer == null ? otherContainer != null : !thisContainer.equals(otherContainer)) {
            return false;
        }
        return true;
    }

    public Object getContainer() {
        return this.mContainer;
    }

    public Object getItem() {
        return this.mItem;
    }

    public int hashCode() {
        // Worked example with both fields null: result = 1*59 + 43 = 102, then 102*59 = 6018, plus
        // 43 gives 6061; so equal pairs always give equal hashes.
        int containerHash = 43;
        int result = 1;
        Object item = getItem();
        result = result * 59 + (item == null ? 43 : item.hashCode());
        Object container = getContainer();
        int scaledResult = result * 59;
        if (container != null) {
            containerHash = container.hashCode();
        }
        return scaledResult + containerHash;
    }
}
