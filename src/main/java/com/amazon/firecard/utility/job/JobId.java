package com.amazon.firecard.utility.job;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

/**
 * A job of a {@link JobSpace}: its encoded id, and the action, reason and targets that identify
 * it. Two jobs are the same job when action, reason and targets agree, whatever their ids, so a
 * job can be looked up to find its id.
 */
public class JobId {

    private final int id;
    private final Object action;
    private final Object reason;
    private final Set targets;

    public JobId(int id, Object action, Object reason, Set targets) {
        this.id = id;
        this.action = action;
        this.reason = reason;
        this.targets = targets == null ? Collections.emptySet() : targets;
    }

    public int getId() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        JobId that = (JobId) o;
        return Objects.equals(action, that.action) && Objects.equals(reason, that.reason)
                && Objects.equals(targets, that.targets);
    }

    @Override
    public int hashCode() {
        return Objects.hash(action, reason, targets);
    }

    @Override
    public String toString() {
        return String.format("%s(%d,%s,%s,%s)", getClass().getSimpleName(), id, action, reason, targets);
    }
}
