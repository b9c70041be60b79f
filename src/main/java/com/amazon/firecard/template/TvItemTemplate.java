/*
 * Holds the state shared by TV item templates: metric metadata, a display name, normal and focused
 * image URLs, mini-details text and a string map of extra metadata. A subclass Builder's setters
 * fill the builder fields, and the package-private builder constructor copies all of them after
 * super(builder); the copy constructor does the same from an existing template. Item-list queries
 * answer as empty, and header and footer are null. equals and hashCode cover five of the six
 * fields, leaving out the map.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;
import java.util.Map;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public abstract class TvItemTemplate extends Template {

    private MetricMetadata metricMetadata;
    private String displayName;
    private String imageUrl;
    private String focusedImageUrl;
    private String miniDetailsText;
    private Map<String, String> additionalMetadata;

    protected TvItemTemplate() {
        super();
    }

    /**
     * Only classes in this package can call this constructor. The additionalMetadata map is stored
     * by reference, so later changes to the caller's map show through in the template.
     */
    TvItemTemplate(Builder<? extends TvItemTemplate, ? extends Builder> builder) {
        super(builder);

        metricMetadata = builder.metricMetadata;
        displayName = builder.displayName;
        imageUrl = builder.imageUrl;
        focusedImageUrl = builder.focusedImageUrl;
        miniDetailsText = builder.miniDetailsText;
        additionalMetadata = builder.additionalMetadata;
    }

    protected TvItemTemplate(TvItemTemplate template) {
        super(template);

        metricMetadata = template.metricMetadata;
        displayName = template.displayName;
        imageUrl = template.imageUrl;
        focusedImageUrl = template.focusedImageUrl;
        miniDetailsText = template.miniDetailsText;
        // The copy shares the same map instance with the source, so mutating it through one
        // affects both.
        additionalMetadata = template.additionalMetadata;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TvItemTemplate)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        TvItemTemplate template = (TvItemTemplate) o;

        // additionalMetadata is left out, so templates that differ only in that map are equal.
        // Every other field matches when both values are null or both are equal.
        return (displayName != null
                ? displayName.equals(template.displayName)
                : template.displayName == null)
                && (imageUrl != null
                ? imageUrl.equals(template.imageUrl)
                : template.imageUrl == null)
                && (focusedImageUrl != null
                ? focusedImageUrl.equals(template.focusedImageUrl)
                : template.focusedImageUrl == null)
                && (miniDetailsText != null
                ? miniDetailsText.equals(template.miniDetailsText)
                : template.miniDetailsText == null)
                && (metricMetadata != null
                ? metricMetadata.equals(template.metricMetadata)
                : template.metricMetadata == null);
    }

    public Map<String, String> getAdditionalMetadata() {
        return additionalMetadata;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getFocusedImageUrl() {
        return focusedImageUrl;
    }

    @Override
    public TextItem getFooter() {
        return null;
    }

    @Override
    public String getHeader() {
        return null;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public List<ImageItem> getImages() {
        return null;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    public MetricMetadata getMetricMetadata() {
        return metricMetadata;
    }

    public String getMiniDetailsText() {
        return miniDetailsText;
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields as equals, in the same order. For example, super.hashCode()
        // of 1 with all fields null gives 31^5 = 28629151, and larger values wrap on int overflow.
        int result = super.hashCode();
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (focusedImageUrl != null ? focusedImageUrl.hashCode() : 0);
        result = 31 * result + (miniDetailsText != null ? miniDetailsText.hashCode() : 0);
        result = 31 * result + (metricMetadata != null ? metricMetadata.hashCode() : 0);
        return result;
    }

    @Override
    public boolean removeItem(Item item) {
        // Always returns false, since an item template holds no child items to remove.
        return false;
    }

    /**
     * A builder for a {@link TvItemTemplate}
     */
    public abstract static class Builder<T extends TvItemTemplate,
            B extends Builder> extends Template.Builder<T, B> {

        private MetricMetadata metricMetadata;
        private String displayName;
        private String focusedImageUrl;
        /**
         * Protected, unlike the other builder fields, so subclass builders can read or set it
         * directly.
         */
        protected String imageUrl;
        private String miniDetailsText;
        private Map<String, String> additionalMetadata;

        @Override
        protected void validate(T template) {
            // Only the display name is checked. A subclass builder that overrides validate without
            // calling super drops even this rule.
            ValidationUtils.checkNotEmpty(template.getDisplayName(), "displayName");
        }

        /**
         * Sets key-value pairs additional metadata to be associated with the template
         */
        public B withAdditionalMetadata(Map<String, String> additionalMetadata) {
            this.additionalMetadata = additionalMetadata;
            // getBuilder() returns the concrete subclass builder as B, so the chain keeps its
            // type. For example, new
            // TvInputItemTemplate.Builder().withDisplayName("x").withInputId("y") compiles because
            // withDisplayName returns TvInputItemTemplate.Builder.
            return getBuilder();
        }

        public B withDisplayName(String displayName) {
            this.displayName = displayName;

            return getBuilder();
        }

        public B withFocusedImageUrl(String focusedImageUrl) {
            this.focusedImageUrl = focusedImageUrl;

            return getBuilder();
        }

        public B withImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;

            return getBuilder();
        }

        public B withMetricMetadata(MetricMetadata metricMetadata) {
            this.metricMetadata = metricMetadata;

            return getBuilder();
        }

        public B withMiniDetailsText(String miniDetailsText) {
            this.miniDetailsText = miniDetailsText;

            return getBuilder();
        }
    }
}
