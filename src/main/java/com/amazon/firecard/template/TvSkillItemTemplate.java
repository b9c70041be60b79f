/*
 * Carries a TV skill item: background and title image URLs for a mini-details view, an optional
 * rating with its rating count, and item and skill ids. The nested Builder collects these and
 * creates the template through the private constructor. Its validate override adds two rules to
 * the inherited checks: a non-empty image URL, and a consistent rating pair checked by
 * validateRatings. The copy constructor backs copy(), which returns the concrete type, and equals
 * and hashCode both cover all six fields plus superclass state.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import lombok.SneakyThrows;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvSkillItemTemplate extends TvItemTemplate {

    private String miniDetailsBackgroundImageUrl;
    private String miniDetailsTitleImageUrl;
    /**
     * Boxed so null can mean no rating; when present, validation limits it to 1 through 10.
     */
    private Integer miniDetailsRatings;
    /**
     * Must be null whenever the rating is null; its own value is never range-checked, so any
     * count, including negatives, passes.
     */
    private Integer miniDetailsRatingCount;
    private String itemId;
    private String skillId;

    @SuppressWarnings("UnusedDeclaration")  // Required for serialization/deserialization
    private TvSkillItemTemplate() {
    }

    private TvSkillItemTemplate(final Builder builder) {
        super(builder);
        this.miniDetailsBackgroundImageUrl = builder.miniDetailsBackgroundImageUrl;
        this.miniDetailsTitleImageUrl = builder.miniDetailsTitleImageUrl;
        this.miniDetailsRatings = builder.miniDetailsRatings;
        this.miniDetailsRatingCount = builder.miniDetailsRatingCount;
        this.itemId = builder.itemId;
        this.skillId = builder.skillId;
    }

    public TvSkillItemTemplate(final TvSkillItemTemplate template) {
        super(template);
        this.miniDetailsBackgroundImageUrl = template.miniDetailsBackgroundImageUrl;
        this.miniDetailsTitleImageUrl = template.miniDetailsTitleImageUrl;
        this.miniDetailsRatings = template.miniDetailsRatings;
        this.miniDetailsRatingCount = template.miniDetailsRatingCount;
        this.itemId = template.itemId;
        this.skillId = template.skillId;
    }

    @Override
    public TvSkillItemTemplate copy() {
        return new TvSkillItemTemplate(this);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Also rejects null, since a null reference is never an instance of any type.
        if (!(o instanceof TvSkillItemTemplate)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final TvSkillItemTemplate template = (TvSkillItemTemplate) o;

        // Null-safe per field; Integer.equals compares values, so two separately boxed ratings of
        // 7 match.
        return (miniDetailsBackgroundImageUrl != null ? miniDetailsBackgroundImageUrl.equals(template.miniDetailsBackgroundImageUrl) : template.miniDetailsBackgroundImageUrl == null)
            && (miniDetailsTitleImageUrl != null ? miniDetailsTitleImageUrl.equals(template.miniDetailsTitleImageUrl) : template.miniDetailsTitleImageUrl == null)
            && (miniDetailsRatings != null ? miniDetailsRatings.equals(template.miniDetailsRatings) : template.miniDetailsRatings == null)
            && (miniDetailsRatingCount != null ? miniDetailsRatingCount.equals(template.miniDetailsRatingCount) : template.miniDetailsRatingCount == null)
            && (itemId != null ? itemId.equals(template.itemId) : template.itemId == null)
            && (skillId != null ? skillId.equals(template.skillId) : template.skillId == null);
    }

    public String getItemId() {
        return itemId;
    }

    public String getMiniDetailsBackgroundImageUrl() {
        return miniDetailsBackgroundImageUrl;
    }

    public Integer getMiniDetailsRatingCount() {
        return miniDetailsRatingCount;
    }

    public Integer getMiniDetailsRatings() {
        return miniDetailsRatings;
    }

    public String getMiniDetailsTitleImageUrl() {
        return miniDetailsTitleImageUrl;
    }

    public String getSkillId() {
        return skillId;
    }

    @Override
    public int getTemplateId() {
        return TemplateIds.TvSkillItemTemplate.ordinal();
    }

    @Override
    public int hashCode() {
        // Folds each field into the superclass hash with the 31 multiplier, null counting as 0, so
        // it stays consistent with equals.
        int result = super.hashCode();
        result = 31 * result + (miniDetailsBackgroundImageUrl != null ? miniDetailsBackgroundImageUrl.hashCode() : 0);
        result = 31 * result + (miniDetailsTitleImageUrl != null ? miniDetailsTitleImageUrl.hashCode() : 0);
        result = 31 * result + (miniDetailsRatings != null ? miniDetailsRatings.hashCode() : 0);
        result = 31 * result + (miniDetailsRatingCount != null ? miniDetailsRatingCount.hashCode() : 0);
        result = 31 * result + (itemId != null ? itemId.hashCode() : 0);
        result = 31 * result + (skillId != null ? skillId.hashCode() : 0);
        return result;
    }

    public static class Builder extends TvItemTemplate.Builder<TvSkillItemTemplate, Builder> {

        private String miniDetailsBackgroundImageUrl;
        private String miniDetailsTitleImageUrl;
        private Integer miniDetailsRatings;
        private Integer miniDetailsRatingCount;
        private String itemId;
        private String skillId;

        @Override
        protected TvSkillItemTemplate create() {
            return new TvSkillItemTemplate(this);
        }

        /**
         * @return Builder containing this {@link TvItemTemplate.Builder} object.
         */
        @Override
        protected Builder getBuilder() {
            return this;
        }

        /**
         * Validates fields of {@link TvSkillItemTemplate} object built by this {@link TvSkillItemTemplate.Builder}.
         *
         * @param object {@link TvItemTemplate} object built by this {@link TvItemTemplate.Builder}.
         */
        @Override
        protected void validate(final TvSkillItemTemplate object) {
            super.validate(object);
            // The image URL is inherited, since this class has no image field of its own, yet
            // validation requires it to be non-empty for a skill item.
            ValidationUtils.checkNotEmpty(object.getImageUrl(), "imageUrl");
            // The nested builder reads the template's private fields directly, checking what was
            // actually copied into the built object.
            validateRatings(object.miniDetailsRatings, object.miniDetailsRatingCount);
        }

        public Builder withItemId(final String itemId) {
            this.itemId = itemId;
            return this;
        }

        public Builder withMiniDetailsBackgroundImageUrl(final String miniDetailsBackgroundImageUrl) {
            this.miniDetailsBackgroundImageUrl = miniDetailsBackgroundImageUrl;
            return this;
        }

        public Builder withMiniDetailsTitleImageUrl(final String miniDetailsTitleImageUrl) {
            this.miniDetailsTitleImageUrl = miniDetailsTitleImageUrl;
            return this;
        }

        /**
         * Null is allowed and is required whenever no rating is set, or validation fails.
         */
        public Builder withRatingCount(final Integer miniDetailsRatingCount) {
            this.miniDetailsRatingCount = miniDetailsRatingCount;
            return this;
        }

        public Builder withRatings(final Integer miniDetailsRatings) {
            this.miniDetailsRatings = miniDetailsRatings;
            return this;
        }

        public Builder withSkillId(final String skillId) {
            this.skillId = skillId;
            return this;
        }

        @SneakyThrows
        private void validateRatings(final Integer miniDetailsRatings, final Integer miniDetailsRatingCount) {
            // Worked cases: rating null with count 5 throws here; rating 0 or 11 throws below;
            // rating 10 with a null count passes, as do both null. The bounds are inclusive, so 1
            // and 10 are accepted.
            if (miniDetailsRatings == null && miniDetailsRatingCount != null) {
                throw new ValidationException(
                    "Rating count must be null for empty ratings");
            }
            // Null ratings mean "no ratings" and are allowed
            if (miniDetailsRatings != null && (miniDetailsRatings < 1 || miniDetailsRatings > 10)) {
                throw new ValidationException(
                    "Ratings must be between [1, 10] inclusively. For empty ratings, use null");
            }
        }

    }

}
