/*
 * Describes a TV settings item: an app package name, a shared element id, raw image bytes with
 * their MD5 string and extension, and a parental-control flag. Values pass through the nested
 * Builder, whose create hands the builder to the private constructor and whose validate override
 * adds required-field checks after the inherited ones. The public copy constructor backs copy().
 * equals and hashCode cover the same six fields plus superclass state, using Arrays helpers so the
 * image is compared by content.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Arrays;

@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class TvSettingsItemTemplate extends TvItemTemplate {

    private String packageName;
    private String sharedElementId;
    /**
     * Held by reference: the builder, the copy constructor and getImageBytes all pass the same
     * array along, so changing its contents later changes every template sharing it, along with
     * their equals and hashCode results.
     */
    private byte[] imageBytes;
    /**
     * Primitive, so it is false unless withIsParentalControlProtected(true) was called or the JSON
     * set it.
     */
    private boolean isParentalControlProtected;
    private String imageMD5;
    private String imageExtension;

    @SuppressWarnings("unused")  // Required for serialization/deserialization
    private TvSettingsItemTemplate() {
    }

    private TvSettingsItemTemplate(final Builder builder) {
        super(builder);
        this.packageName = builder.packageName;
        this.sharedElementId = builder.sharedElementId;
        this.imageBytes = builder.imageBytes;
        this.isParentalControlProtected = builder.isParentalControlProtected;
        this.imageMD5 = builder.imageMD5;
        this.imageExtension = builder.imageExtension;
    }

    public TvSettingsItemTemplate(final TvSettingsItemTemplate template) {
        super(template);
        this.packageName = template.packageName;
        this.sharedElementId = template.sharedElementId;
        this.imageBytes = template.imageBytes;
        this.isParentalControlProtected = template.isParentalControlProtected;
        this.imageMD5 = template.imageMD5;
        this.imageExtension = template.imageExtension;
    }

    @Override
    public Template copy() {
        return new TvSettingsItemTemplate(this);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Exact class comparison, so a subclass instance never equals a TvSettingsItemTemplate,
        // and null is rejected before getClass is called on it.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        final TvSettingsItemTemplate that = (TvSettingsItemTemplate) o;
        // Compares contents, not identity: two distinct arrays with the same bytes match, and two
        // null arrays match too.
        if (!Arrays.equals(imageBytes, that.imageBytes)) {
            return false;
        }
        if (isParentalControlProtected != that.isParentalControlProtected) {
            return false;
        }
        if (packageName != null ? !packageName.equals(that.packageName) : that.packageName != null) {
            return false;
        }
        if (sharedElementId != null ? !sharedElementId.equals(that.sharedElementId) : that.sharedElementId != null) {
            return false;
        }
        if (imageMD5 != null ? !imageMD5.equals(that.imageMD5) : that.imageMD5 != null) {
            return false;
        }
        return imageExtension != null ? imageExtension.equals(that.imageExtension) : that.imageExtension == null;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public String getImageExtension() {
        return imageExtension;
    }

    public String getImageMD5() {
        return imageMD5;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSharedElementId() {
        return sharedElementId;
    }

    @Override
    public int getTemplateId() {
        return TemplateIds.TvSettingsItemTemplate.ordinal();
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (packageName != null ? packageName.hashCode() : 0);
        result = 31 * result + (sharedElementId != null ? sharedElementId.hashCode() : 0);
        // Arrays.hashCode hashes the contents, matching Arrays.equals above; a null array
        // contributes 0.
        result = 31 * result + Arrays.hashCode(imageBytes);
        // Boolean hashing gives 1231 for true and 1237 for false, so the flag always changes the
        // result.
        result = 31 * result + Boolean.valueOf(isParentalControlProtected).hashCode();
        result = 31 * result + (imageMD5 != null ? imageMD5.hashCode() : 0);
        result = 31 * result + (imageExtension != null ? imageExtension.hashCode() : 0);
        return result;
    }

    public boolean isParentalControlProtected() {
        return isParentalControlProtected;
    }

    public static class Builder extends TvItemTemplate.Builder<TvSettingsItemTemplate, Builder> {

        private String packageName;
        private String sharedElementId;
        private byte[] imageBytes;
        private boolean isParentalControlProtected;
        private String imageMD5;
        private String imageExtension;

        @Override
        protected TvSettingsItemTemplate create() {
            return new TvSettingsItemTemplate(this);
        }

        /**
         * @return Builder containing this {@link TvItemTemplate.Builder} object.
         */
        @Override
        protected Builder getBuilder() {
            return this;
        }

        /**
         * Validates fields of {@link TvSettingsItemTemplate} object built by this {@link TvSettingsItemTemplate.Builder}.
         *
         * @param template {@link TvItemTemplate} object built by this {@link TvItemTemplate.Builder}.
         */
        @Override
        protected void validate(final TvSettingsItemTemplate template) {
            // The inherited checks run first, then the four strings go through checkNotEmpty while
            // imageBytes goes through checkNotNull instead. The boolean flag needs no check
            // because a primitive always has a value.
            super.validate(template);
            ValidationUtils.checkNotEmpty(template.packageName, "packageName");
            ValidationUtils.checkNotEmpty(template.sharedElementId, "sharedElementId");
            ValidationUtils.checkNotNull(template.imageBytes, "imageBytes");
            ValidationUtils.checkNotEmpty(template.imageMD5, "imageMD5");
            ValidationUtils.checkNotEmpty(template.imageExtension, "imageExtension");
        }

        public Builder withImageBytes(final byte[] imageBytes) {
            this.imageBytes = imageBytes;
            return this;
        }

        public Builder withImageExtension(final String imageExtension) {
            this.imageExtension = imageExtension;
            return this;
        }

        public Builder withImageMD5(final String imageMD5) {
            this.imageMD5 = imageMD5;
            return this;
        }

        public Builder withIsParentalControlProtected(final boolean isParentalControlProtected) {
            this.isParentalControlProtected = isParentalControlProtected;
            return this;
        }

        public Builder withPackageName(final String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder withSharedElementId(final String sharedElementId) {
            this.sharedElementId = sharedElementId;
            return this;
        }
    }
}
