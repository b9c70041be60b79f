package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

/**
 * This class represents a rating: a value on a scale from 0 to maxValue in increments of step,
 * together with a rating count and an optional description.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class RatingItem extends Item {

  /**
   * On a validated item 0 < step < maxValue and 0 <= value <= maxValue. Example with the defaults:
   * maxValue 5, step 0.1, value 4.5 passes; value 5.5 fails.
   */
  private int maxValue;
  private float value;
  private float step;
  private int ratingCount;
  private TextItem description;

  private RatingItem() {
    super();
  }

  private RatingItem(final RatingItem.Builder builder) {
    super(builder);
    maxValue = builder.maxValue;
    value = builder.value;
    step = builder.step;
    ratingCount = builder.ratingCount;
    description = builder.description;
  }

  private RatingItem(final RatingItem item) {
    super(item);
    maxValue = item.maxValue;
    value = item.value;
    step = item.step;
    ratingCount = item.ratingCount;
    description = item.description;
  }

  @Override
  public RatingItem copy() {
    return new RatingItem(this);
  }

  /**
   * Getter for the description associated with the rating item.
   *
   * @return The descriptive text for the associated rating
   */
  public TextItem description() {
    return description;
  }

  /**
   * Checks for equality of two objects. Fields and super class fields are checked for equality.
   *
   * @param object the object against which this object will be compared for equality
   * @return true if the objects are of the same class and all fields match; false otherwise
   */
  @Override
  public boolean equals(final Object object) {
    if (this == object) return true;
    // Exact class comparison, so a subclass instance never equals a plain RatingItem, even when
    // all fields match.
    if (object == null || getClass() != object.getClass()) return false;
    RatingItem that = (RatingItem) object;
    // Floats are compared through Float.equals: NaN equals NaN, while 0.0f and -0.0f differ.
    return (Objects.equals(maxValue, that.maxValue)
        && Objects.equals(value, that.value)
        && Objects.equals(step, that.step)
        && Objects.equals(ratingCount, that.ratingCount)
        && Objects.equals(description, that.description)
        && super.equals(that));
  }

  /**
   * Returns the hash code of fields specific to the subclass and super class fields.
   *
   * @return the hashcode for the RatingItem
   */
  @Override
  public int hashCode() {
    // Hashes the same fields, boxed the same way, that equals compares.
    return Objects.hash(
        super.hashCode(),
        maxValue,
        value,
        step,
        ratingCount,
        description
    );
  }

  /**
   * The maximum value that can be assigned to the ratingItem (by default 5).
   *
   * @return the maximum value that can be assigned to the ratingItem
   */
  public int maxValue() {
    return maxValue;
  }

  /**
   * The rating count associated with the rating item.
   *
   * @return the rating count associated with the rating item
   */
  public int ratingCount() {
    return ratingCount;
  }

  /**
   * Step value of the ratingItem, the increment between rating values.
   *
   * @return the step value of the ratingItem
   */
  public float step() {
    return step;
  }

  /**
   * Value of the ratingItem which represents the actual rating.
   *
   * @return the value of the ratingItem
   */
  public float value() {
    return value;
  }

  public static final class Builder extends Item.Builder<RatingItem, RatingItem.Builder> {

    /**
     * The defaults give a 0 to 5 scale in steps of 0.1 with a count of 0; value starts at 0.0f.
     */
    private static final int DEFAULT_MAX_VALUE = 5;
    private static final int DEFAULT_RATING_COUNT = 0;
    private static final float DEFAULT_STEP = 0.1f;

    private int maxValue = DEFAULT_MAX_VALUE;
    private float value;
    private float step = DEFAULT_STEP;
    private int ratingCount = DEFAULT_RATING_COUNT;
    private TextItem description;

    @Override
    protected RatingItem create() {
      return new RatingItem(this);
    }

    @Override
    protected RatingItem.Builder getBuilder() {
      return this;
    }

    @Override
    @SuppressWarnings("checkstyle:MagicNumber")
    protected void validate(final RatingItem instance) {
      ValidationUtils.checkNotNull(instance.value, "value");
      // maxValue must be strictly positive, so 0 and negatives are rejected.
      ValidationUtils.checkGreaterComparedTo(Integer.compare(instance.maxValue, 0), "maxValue", "0");
      // Float.compareTo orders -0.0f below 0.0f, so a value of -0.0f fails this check.
      ValidationUtils.checkGreaterOrEqualComparedTo(Float.valueOf(instance.value).compareTo(0.0f), "value", "0");
      // A NaN value passes the check above, because compareTo orders NaN above everything, but it
      // fails here.
      ValidationUtils.checkGreaterOrEqualComparedTo(Float.valueOf(instance.maxValue).compareTo(instance.value),
          "maxValue", "value");
      // step must stay strictly below maxValue; a NaN step fails here for the same ordering
      // reason.
      ValidationUtils.checkGreaterComparedTo(Float.valueOf(instance.maxValue).compareTo(instance.step), "maxValue",
          "step");
      ValidationUtils.checkGreaterComparedTo(Float.valueOf(instance.step).compareTo(0.0f), "step", "zero");
    }

    /**
     * Specifies the description for the associated rating item
     *
     * @param description Description for the rating item
     * @return Reference to the builder to facilitate further build calls.
     */
    public RatingItem.Builder withDescription(final TextItem description) {
      this.description = description;
      return this;
    }

    /**
     * Specifies the maximum value applicable for the rating item
     *
     * @param maxValue the maximum value applicable for the rating item. This can be used to set the
     *     scale for the rating item - 0 to 5 or 0 to 10.
     * @return Reference to the builder to facilitate further build calls.
     */
    public RatingItem.Builder withMaxValue(final int maxValue) {
      this.maxValue = maxValue;
      return this;
    }

    /**
     * Specifies the rating count for the associated rating item
     *
     * @param ratingCount The rating count for the associated rating item
     * @return Reference to the builder to facilitate further build calls.
     */
    public RatingItem.Builder withRatingCount(final int ratingCount) {
      // ratingCount has no range check in validate, so any int is accepted.
      this.ratingCount = ratingCount;
      return this;
    }

    /**
     * Specifies the step value to be applied to the rating item
     *
     * @param step the step value to be applied to the rating item
     * @return Reference to the builder to facilitate further build calls.
     */
    public RatingItem.Builder withStep(final float step) {
      this.step = step;
      return this;
    }

    /**
     * Specifies the value to be applied to the rating item
     *
     * @param value The value to be applied to the rating item
     * @return Reference to the builder to facilitate further build calls.
     */
    public RatingItem.Builder withValue(final float value) {
      this.value = value;
      return this;
    }
  }
}
