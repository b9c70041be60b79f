/*
 * Stores a progress value and its maximum for Progress implementations, rejects a value outside
 * the range when constructed, and compares and hashes instances by that pair alone.
 */
package com.amazon.firecard.template;

import java.util.Objects;

abstract class BaseProgress implements Progress {
    private int progress;
    private int maxProgress;

    BaseProgress(final int progress, final int maxProgress) {
        // Both bounds are inclusive: with maxProgress 10, progress 0 and 10 pass while -1 and 11
        // throw.
        if (progress < 0 || progress > maxProgress) {
            throw new IllegalArgumentException("Progress outside range [0, " + maxProgress + "]");
        }

        this.progress = progress;
        this.maxProgress = maxProgress;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // Because this is an instanceof test, two different BaseProgress subclasses holding the
        // same pair compare equal.
        if (!(o instanceof BaseProgress)) return false;

        final BaseProgress that = (BaseProgress) o;

        return this.progress == that.progress && this.maxProgress == that.maxProgress;
    }

    @Override
    public int getMaxProgress() {
        return maxProgress;
    }

    @Override
    public int getProgress() {
        return progress;
    }

    @Override
    public int hashCode() {
        return Objects.hash(progress, maxProgress);
    }
}
