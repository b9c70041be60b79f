package com.amazon.firecard.template.textstyles;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

/**
 * Class holds styling information.
 *
 * @param <T>
 *         the generic type of style
 */
public class StyleSpan<T> implements Comparable<StyleSpan> {
    /**
     * Constant used to specify the end of a line.
     */
    public static final int TO_ENDPOINT = -1;

    /**
     * The line number.
     *
     * <p>Line numbers start with zero.
     */
    private int line;

    /**
     * The index in the line where the style starts.
     *
     * <p>It is a number in the interval [0, n), otherwise the line will not be styled.
     */
    private int start;

    /**
     * The index in the line where the style ends.
     *
     * <p>It must be greater than the start index, or {@link #TO_ENDPOINT}, otherwise the line will not be styled.
     */
    private int end;

    /**
     * The type of style to be applied.
     */
    private String type;

    /**
     * The value of the style.
     */
    private T value;

    private StyleSpan() {
    }

    /**
     * Instantiates a new Style span.
     *
     * @param line
     *         the line
     * @param start
     *         the start
     * @param end
     *         the end
     * @param clazz
     *         the clazz
     * @param value
     *         the value
     */
    public StyleSpan(final int line, final int start, final int end, final Class<? extends Styler> clazz, final T value) {
        this.line = line;
        // since start and end can go to the respective end of the line we need to transform the
        // negative values to a starting position of zero(0)
        this.start = start == TO_ENDPOINT || start < 0 ? 0 : start;
        this.end = end == TO_ENDPOINT ? TO_ENDPOINT : Math.max(0, end);
        this.type = Styler.getTypeString(clazz);
        this.value = value;
    }

    /**
     * Instantiates a new Style span. Styling will be applied to whole line.
     *
     * @param line
     *         the line
     * @param clazz
     *         the clazz
     * @param value
     *         the value
     */
    public StyleSpan(final int line, final Class<? extends Styler> clazz, final T value) {
        this(line, 0, TO_ENDPOINT, clazz, value);
    }

    /**
     * Returns a subset of styles; i.e. all those between our fromLine and toLine.
     *
     * @param styles
     *         the styles
     * @param fromLine
     *         the fromLine of style subset
     * @param toLine
     *         the toLine of style subset
     * @return the sub set
     */
    public static Set<StyleSpan<?>> subSet(SortedSet<StyleSpan<?>> styles, final int fromLine, final int toLine) {
        if (styles == null || styles.isEmpty()) {
            return Collections.emptySet();
        }

        return styles.subSet(new StyleSpan<>(fromLine, Styler.class, null), new StyleSpan<>(toLine, Styler.class, null));
    }

    @Override
    public int compareTo(final StyleSpan o) {
        // line
        final int lineDiff = this.line - o.line;
        if (lineDiff != 0) {
            return lineDiff;
        }
        // start index
        final int startDiff = this.start - o.start;
        if (startDiff != 0) {
            return startDiff;
        }
        // end index
        final int endDiff = this.end - o.end;
        if (endDiff != 0) {
            return endDiff;
        }
        // style type
        return this.type.compareTo(o.type);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        StyleSpan<?> spanStyle = (StyleSpan<?>) o;
        return this.line == spanStyle.line && this.start == spanStyle.start && this.end == spanStyle.end
                && Objects.equals(this.type, spanStyle.type) && Objects.equals(value, spanStyle.value);

    }

    /**
     * Gets end.
     *
     * @return the end
     */
    public int getEnd() {
        return end;
    }

    /**
     * Gets line.
     *
     * @return the line
     */
    public int getLine() {
        return line;
    }

    /**
     * Gets start.
     *
     * @return the start
     */
    public int getStart() {
        return start;
    }

    /**
     * Gets type.
     *
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * Gets value.
     *
     * @return the value
     */
    public T getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        int result = line;
        result = 31 * result + start;
        result = 31 * result + end;
        result = 31 * result + type.hashCode();
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "(" + line + ", " + start + ", " + end + ", " + type + ", " + value + ")";
    }
}
