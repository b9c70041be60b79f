/*
 * Base for metric metadata that holds a reference tag and a page-type ID, with value equality over
 * both. Subclasses add their own builders on top of the abstract Builder, which collects the two
 * values and validates the built object through its getters.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.BaseBuilder;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(
        use = JsonTypeInfo.Id.CLASS
)
public abstract class MetricMetadata {

    private String refTag;
    /**
     * Defaults to the empty string, matching the builder's default, so metadata built without
     * withPageTypeId still passes the non-null check in validate.
     */
    private String pageTypeId = "";

    public MetricMetadata() {}

    public MetricMetadata(Builder builder) {
        refTag = builder.refTag;
        pageTypeId = builder.pageTypeId;
    }

    /**
     * Copies both strings directly; because strings are immutable, the copy does not depend on the
     * source afterwards.
     */
    public MetricMetadata(MetricMetadata metadata) {
        refTag = metadata.refTag;
        pageTypeId = metadata.pageTypeId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MetricMetadata)) return false;
        MetricMetadata that = (MetricMetadata) o;
        if (refTag != null ? !refTag.equals(that.refTag) : that.refTag != null) return false;
        return pageTypeId != null ? pageTypeId.equals(that.pageTypeId) : that.pageTypeId == null;

    }

    public String getPageTypeId() {
        return pageTypeId;
    }

    public String getRefTag() {
        return refTag;
    }

    @Override
    public int hashCode() {
        int result = refTag != null ? refTag.hashCode() : 0;
        result = 31 * result + (pageTypeId != null ? pageTypeId.hashCode() : 0);
        return result;
    }

    public abstract static class Builder<I extends MetricMetadata, B extends Builder>
            extends BaseBuilder<I, B>{

        private String pageTypeId = "";
        private String refTag;

        @Override
        protected void validate(I mmdl) {
            // A null or empty refTag fails, but pageTypeId only has to be non-null, so the empty
            // default is accepted while an explicit withPageTypeId(null) is rejected.
            ValidationUtils.checkNotEmpty(mmdl.getRefTag(), "refTag");
            ValidationUtils.checkNotNull(mmdl.getPageTypeId(), "pageTypeId");
        }

        @SuppressWarnings("unchecked")
        public B withPageTypeId(String pageTypeId) {
            this.pageTypeId = pageTypeId;
            return (B) getBuilder();
        }

        @SuppressWarnings("unchecked")
        public B withRefTag(String refTag) {
            this.refTag = refTag;
            return (B) getBuilder();
        }
    }
}
