package com.amazon.firecard.template.textstyles;

import java.util.Objects;

/**
 * Class responsible for styling the text message.
 *
 * @param <T>
 *         the specific style
 * @param <S>
 *         the specific CharSequence implementation
 */
public abstract class Styler<T, S extends CharSequence> {
    /**
     * The type string of the style, compared against {@link StyleSpan#getType()}.
     */
    private final String type;

    /**
     * The expected value class instance of expected style.
     */
    private final Class<T> valueClass;

    /**
     * Builds a styler instance.
     *
     * @param type
     *         the type of style
     * @param valueClass
     *         the style value class
     */
    Styler(final String type, final Class<T> valueClass) {
        Objects.requireNonNull(type);
        this.type = type;

        Objects.requireNonNull(valueClass);
        this.valueClass = valueClass;

    }

    /**
     * Returns the type string that can be compared to the {@link StyleSpan#getType()}.
     *
     * @param clazz
     *         the clazz
     * @return the type string
     */
    public static String getTypeString(final Class<? extends Styler> clazz) {
        return clazz.getName();
    }

    protected abstract void applyStyle(S styledText, T value, int start, int end);

    /**
     * Styles an instance of {@link CharSequence} using the given {@link StyleSpan}.
     */
    public final void style(final S styledText, final StyleSpan<?> styleSpan) {
        if (!type.equals(styleSpan.getType())) {
            // Different type... ignore
            return;
        }

        if (!this.valueClass.isInstance(styleSpan.getValue())) {
            // Different value class instance... ignore
            return;
        }
        // only apply styles to a line whose start and end are valid
        final int start = Math.max(0, styleSpan.getStart());
        final int end = styleSpan.getEnd() < 0 ? styledText.length() : Math.min(styleSpan.getEnd(), styledText.length());
        if (start >= end) {
            // empty range... ignore
            return;
        }
        applyStyle(styledText, (T) styleSpan.getValue(), start, end);
    }

    public static abstract class ColorStyler<S extends CharSequence> extends Styler<Integer, S> {
        public ColorStyler() {
            super(Styler.getTypeString(ColorStyler.class), Integer.class);
        }
    }

    public static abstract class BoldStyler<S extends CharSequence> extends Styler<Boolean, S> {
        public BoldStyler() {
            super(Styler.getTypeString(BoldStyler.class), Boolean.class);
        }
    }

    public static abstract class ItalicStyler<S extends CharSequence> extends Styler<Boolean, S> {
        public ItalicStyler() {
            super(Styler.getTypeString(ItalicStyler.class), Boolean.class);
        }
    }

    public static abstract class BoldItalicStyler<S extends CharSequence> extends Styler<Boolean, S> {
        public BoldItalicStyler() {
            super(Styler.getTypeString(BoldItalicStyler.class), Boolean.class);
        }
    }

    public static abstract class UnderlineStyler<S extends CharSequence> extends Styler<Boolean, S> {
        public UnderlineStyler() {
            super(Styler.getTypeString(UnderlineStyler.class), Boolean.class);
        }
    }

    public static abstract class StrikethroughStyler<S extends CharSequence> extends Styler<Boolean, S> {
        public StrikethroughStyler() {
            super(Styler.getTypeString(StrikethroughStyler.class), Boolean.class);
        }
    }
}
