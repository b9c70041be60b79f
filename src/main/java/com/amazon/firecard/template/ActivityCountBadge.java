/*
 * Holds an immutable count of new activity; Jackson records the class name when writing it and
 * builds it through the annotated constructor when reading. Copy makes a new badge with the same
 * count, and equality and hash depend only on the count.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.Copyable;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * A badge that shows a count of new activity on an item.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class ActivityCountBadge implements Copyable {

    private final int count;

    @JsonCreator
    public ActivityCountBadge(@JsonProperty("count") final int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    @Override
    public ActivityCountBadge copy() {
        return new ActivityCountBadge(count);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ActivityCountBadge && ((ActivityCountBadge) o).count == count;
    }

    @Override
    public int hashCode() {
        // Using the count itself as the hash gives equal badges equal hashes.
        return count;
    }
}
