package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * An item that pairs a descriptive imageItem with a ratingItem.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class RatedDescriptiveImageItem extends Item {

  /**
   * Both parts are required on a built item; see Builder.validate.
   */
  private DescriptiveImageItem imageItem;
  private RatingItem ratingItem;

  protected RatedDescriptiveImageItem() {
    super();
  }

  RatedDescriptiveImageItem(final RatedDescriptiveImageItem.Builder builder) {
    // Fields come straight from the builder; nulls are caught afterwards by validate.
    super(builder);
    imageItem = builder.imageItem;
    ratingItem = builder.ratingItem;
  }

  RatedDescriptiveImageItem(final RatedDescriptiveImageItem item) {
    super(item);
    // Each part goes through CopyUtils.copy rather than being shared by reference with the source
    // item.
    imageItem = CopyUtils.copy(item.imageItem);
    ratingItem = CopyUtils.copy(item.ratingItem);
  }

  @Override
  public RatedDescriptiveImageItem copy() {
    return new RatedDescriptiveImageItem(this);
  }

  @Override
  @SuppressWarnings("checkstyle:NeedBraces")
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (!(o instanceof RatedDescriptiveImageItem)) return false;
    // Inherited Item fields must match as well, mirroring super.hashCode in hashCode.
    if (!super.equals(o)) return false;
    final RatedDescriptiveImageItem that = (RatedDescriptiveImageItem) o;
    if (imageItem != null ? !imageItem.equals(that.imageItem) : that.imageItem != null)
      return false;
    return ratingItem != null ? ratingItem.equals(that.ratingItem) : that.ratingItem == null;
  }

  /**
   * Getter for the descriptive imageItem of this item.
   *
   * @return the DescriptiveImageItem of this RatedDescriptiveImageItem
   */
  public DescriptiveImageItem getMainItem() {
    return imageItem;
  }

  /**
   * Getter for the rating item.
   *
   * @return the RatingItem of this RatedDescriptiveImageItem
   */
  public RatingItem getRatingItem() {
    return ratingItem;
  }

  @Override
  @SuppressWarnings("checkstyle:MagicNumber")
  public int hashCode() {
    int result = super.hashCode();
    // Hashes the same fields that equals compares, so equal items hash equally.
    result = 31 * result + (imageItem != null ? imageItem.hashCode() : 0);
    result = 31 * result + (ratingItem != null ? ratingItem.hashCode() : 0);
    return result;
  }

  public static final class Builder
      extends Item.Builder<RatedDescriptiveImageItem, RatedDescriptiveImageItem.Builder> {

    private final DescriptiveImageItem imageItem;
    private final RatingItem ratingItem;

    /**
     * The constructor for the builder of the RatedDescriptiveImageItem.
     *
     * @param imageItem The actionable image and text to be displayed.
     * @param ratingItem The rating to be displayed.
     */
    public Builder(final DescriptiveImageItem imageItem, final RatingItem ratingItem) {
      super();
      this.imageItem = imageItem;
      this.ratingItem = ratingItem;
    }

    @Override
    protected RatedDescriptiveImageItem create() {
      return new RatedDescriptiveImageItem(this);
    }

    @Override
    protected RatedDescriptiveImageItem.Builder getBuilder() {
      return this;
    }

    @Override
    protected void validate(final RatedDescriptiveImageItem instance) {
      // Unlike PlayBackDescriptiveImageItem there is no optional part; both must be non-null.
      ValidationUtils.checkNotNull(instance.imageItem, "imageItem");
      ValidationUtils.checkNotNull(instance.ratingItem, "ratingItem");
    }

  }
}
