package com.amazon.firecard.template;

import com.amazon.firecard.action.Action;
import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;
import java.util.Objects;

/**
 * A header template that includes a list of images and a tail action.
 * For information on template parameters see {@link BaseHeaderTemplate}.
 *
 * @apiNote This class is not thread-safe.
 * @see    BaseHeaderTemplate
 */
public class HeaderTailActionTemplate extends BaseHeaderTemplate<ImageItem> implements TailActionDisplay {

    private Action tailAction;

    /**
     * Empty default constructor for frameworks
     */
    protected HeaderTailActionTemplate() {
        // no-op
    }

    HeaderTailActionTemplate(Builder builder) {
        super(builder);
        // The tail action goes through CopyUtils.copy on both construction paths.
        this.tailAction = CopyUtils.copy(builder.tailAction);
    }

    HeaderTailActionTemplate(HeaderTailActionTemplate base) {
        super(base);
        // Used by copy(). The action is read through the getter, so a subclass override decides
        // what gets copied.
        this.tailAction = CopyUtils.copy(base.getTailAction());
    }

    @Override
    public Template copy() {
        return new HeaderTailActionTemplate(this);
    }

    @Override
    public List<? extends ImageItem> getImages() {
        // The items are already ImageItems, so they are returned unchanged as the images.
        return getItems();
    }

    @Override
    public Action getTailAction() {
        return tailAction;
    }

    @Override
    public boolean equals(Object o) {
        // super.equals checks the class, so the cast is safe.
        return super.equals(o) && Objects.equals(tailAction, ((HeaderTailActionTemplate) o).tailAction);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + Objects.hashCode(tailAction);
    }

    /**
     * Base builder for the HeaderTailActionTemplate.
     */
    public static abstract class Builder<T extends BaseHeaderTemplate, B extends BaseHeaderTemplate.Builder> extends BaseHeaderTemplate.Builder<T,ImageItem, B> {
        /**
         * Optional. It stays null unless withTailAction is called, and the builder does not check
         * it.
         */
        private Action tailAction;

        /**
         * Creates a builder for a new template.
         * @param version       the version of the template being created
         * @param items         a list of ImageItems to include in the template
         * @param header        a header item to include in the template
         */
        public Builder(final int version, List<ImageItem> items, TextItem header) {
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
