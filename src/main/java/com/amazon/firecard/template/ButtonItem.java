/*
 * An item for a clickable button with an optional style name. Its builder creates the item from
 * the inherited item fields plus the style, and its validate hook requires a non-null primary
 * action. copy() and equality carry the style alongside the parent's state.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

/**
 * The button item.
 *
 * <p>
 * This class represents a clickable button with an optional button style.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class ButtonItem extends Item {
    private String buttonStyle;

    @SuppressWarnings("PMD.UnnecessaryConstructor")
    protected ButtonItem() {
    }

    private ButtonItem(Builder builder) {
        super(builder);

        buttonStyle = builder.buttonStyle;
    }

    private ButtonItem(ButtonItem item) {
        super(item);

        buttonStyle = item.buttonStyle;
    }


    @Override
    public ButtonItem copy() {
        return new ButtonItem(this);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof ButtonItem) || !super.equals(o)) {
            return false;
        }

        final ButtonItem that = (ButtonItem) o;
        return Objects.equals(buttonStyle, that.buttonStyle) && super.equals(that);
    }

    public String getButtonStyle() {
        return buttonStyle;
    }

    @Override
    public int hashCode() {
        // Combines the parent hash with the style through Objects.hash, so a null style is
        // allowed.
        return Objects.hash(super.hashCode(), buttonStyle);
    }

    public static final class Builder extends Item.Builder<ButtonItem, Builder> {
        private String buttonStyle;

        @Override
        protected ButtonItem create() {
            return new ButtonItem(this);
        }

        @Override
        protected Builder getBuilder() {
            return this;
        }

        @Override
        protected void validate(ButtonItem item) {
            // Passes the built item's primary action to ValidationUtils.checkNotNull; the button
            // style is not checked and may remain null.
            ValidationUtils.checkNotNull(item.getPrimaryAction(), "primaryAction");
        }

        /**
         * Sets the button style name.
         *
         * @param buttonStyle The button style name.
         * @return The builder.
         */
        public Builder withButtonStyle(String buttonStyle) {
            this.buttonStyle = buttonStyle;

            return this;
        }
    }
}
