package com.amazon.firecard.template;

import com.amazon.firecard.action.Action;
import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;
import java.util.Objects;

/**
 * A header template that includes a list of IconItems and a tail action.
 * For information on template parameters see {@link BaseHeaderTemplate}.
 *
 * @apiNote This class is not thread-safe.
 * @see    BaseHeaderTemplate
 */
public class IconItemHeaderTailActionTemplate extends BaseHeaderTemplate<IconItem> implements TailActionDisplay {

    private Action tailAction;

    /**
     * Empty default constructor for frameworks
     */
    protected IconItemHeaderTailActionTemplate() {
        // no-op
    }

    /**
     * The tail action goes through CopyUtils.copy on both construction paths.
     */
    IconItemHeaderTailActionTemplate(Builder builder) {
        super(builder);
        this.tailAction = CopyUtils.copy(builder.tailAction);
    }

    /**
     * Used by copy(). The action is read through the getter, so a subclass override decides what
     * gets copied.
     */
    IconItemHeaderTailActionTemplate(IconItemHeaderTailActionTemplate base) {
        super(base);
        this.tailAction = CopyUtils.copy(base.getTailAction());
    }

    @Override
    public Template copy() {
        return new IconItemHeaderTailActionTemplate(this);
    }

    /**
     * The items are IconItems, not ImageItems, so there is no image list. This always returns
     * null, and callers must handle that.
     */
    @Override
    public List<? extends ImageItem> getImages() {
        return null;
    }

    @Override
    public Action getTailAction() {
        return tailAction;
    }

    @Override
    public boolean equals(Object o) {
        // super.equals checks the class, so the cast is safe.
        return super.equals(o) && Objects.equals(tailAction, ((IconItemHeaderTailActionTemplate) o).tailAction);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hashCode(tailAction);
    }

    /**
     * Base builder for the IconItemHeaderTailActionTemplate.
     */
    public static abstract class Builder<T extends BaseHeaderTemplate, B extends BaseHeaderTemplate.Builder> extends BaseHeaderTemplate.Builder<T,IconItem, B> {
        /**
         * Optional. It stays null unless withTailAction is called, and the builder does not check
         * it.
         */
        private Action tailAction;

        /**
         * Creates a builder for a new template.
         * @param version       the version of the template being created
         * @param items         a list of IconItems to include in the template
         * @param header        a header item to include in the template
         */
        public Builder(final int version, List<IconItem> items, TextItem header) {
            super(version, items, header);
        }

        /**
         * Add a tail action to the template by providing an tailAction object.
         *
         * @param tailAction    an action object to include as a tailAction in the template
         * @return              the builder
         */
        public Builder<T, B> withTailAction(Action tailAction) {
            // A later call replaces an earlier one. The method returns Builder<T, B> rather than
            // B, so later chained calls see only this class's methods.
            this.tailAction = tailAction;
            return this;
        }
    }
}
