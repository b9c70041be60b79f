package com.amazon.firecard.utility;

import java.util.Arrays;

/**
 * A dotted version of whole numbers, such as 5.3.1. Versions compare component by component; where
 * one is a prefix of the other, the shorter one is lower.
 */
public class NumericVersion implements Comparable<NumericVersion> {

    private final int[] components;

    public NumericVersion(int... components) {
        this.components = components.clone();
    }

    /**
     * @throws NumberFormatException if a component of the dotted string is not a number.
     */
    public NumericVersion(String dotted) {
        this(parse(dotted));
    }

    private static int[] parse(String dotted) {
        if (dotted.isEmpty()) {
            return new int[0];
        }
        String[] parts = dotted.split("\\.", -1);
        int[] result = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            result[i] = Integer.parseInt(parts[i]);
        }
        return result;
    }

    public int length() {
        return components.length;
    }

    /**
     * The components from start (inclusive) to end (exclusive); end is capped at the length.
     */
    public NumericVersion subversion(int start, int end) {
        end = Math.min(end, components.length);
        return new NumericVersion(Arrays.copyOfRange(components, Math.min(start, end), end));
    }

    protected int[] getComponents() {
        return components;
    }

    @Override
    public int compareTo(NumericVersion other) {
        int common = Math.min(components.length, other.components.length);
        for (int i = 0; i < common; i++) {
            int diff = Integer.compare(components[i], other.components[i]);
            if (diff != 0) {
                return diff;
            }
        }
        return Integer.compare(components.length, other.components.length);
    }

    public String toDottedString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < components.length; i++) {
            if (i > 0) {
                sb.append('.');
            }
            sb.append(components[i]);
        }
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NumericVersion && Arrays.equals(components, ((NumericVersion) o).components);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(components);
    }

    @Override
    public String toString() {
        return toDottedString();
    }
}
