/*
 * Pairs a descriptive image with a time item, built through the nested Builder, whose validate
 * requires both parts to be non-null. The builder path stores the two references as given. The
 * copy constructor used by copy passes each part through CopyUtils.copy instead of reusing it.
 * equals and hashCode cover the inherited state plus both parts, treating null parts as equal to
 * each other.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.CopyUtils;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Used to make textual image templates descriptive by a text that is related to the image, and also timed.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class TimedDescriptiveImageItem extends Item {
  private DescriptiveImageItem imageItem;
  private TimeItem timeItem;

  public static final class Builder extends Item.Builder<TimedDescriptiveImageItem, Builder> {
    private final DescriptiveImageItem imageItem;
    private final TimeItem timeItem;

    public Builder(final DescriptiveImageItem imageItem, final TimeItem timeItem) {
      this.imageItem = imageItem;
      this.timeItem = timeItem;
    }

    @Override
    protected TimedDescriptiveImageItem create() {
      return new TimedDescriptiveImageItem(this);
    }

    @Override
    protected Builder getBuilder() {
      return this;
    }

    @Override
    protected void validate(final TimedDescriptiveImageItem item) {
      ValidationUtils.checkNotNull(item.imageItem, "imageItem");
      ValidationUtils.checkNotNull(item.timeItem, "timeItem");
    }
  }

  //<editor-fold desc="Private constructors and others">

  private TimedDescriptiveImageItem() {}

  TimedDescriptiveImageItem(final Builder builder) {
    super(builder);
    // References are kept as given, without CopyUtils.copy, so this item holds the same part
    // objects the builder received.
    this.imageItem = builder.imageItem;
    this.timeItem = builder.timeItem;
  }

  /**
   * Constructs an interior copy by invoking copy constructors of its interior members.
   * @param timedDescriptiveImageItem item to copied
   */
  TimedDescriptiveImageItem(final TimedDescriptiveImageItem timedDescriptiveImageItem) {
    super(timedDescriptiveImageItem);
    // Unlike the builder path, each part is passed through CopyUtils.copy.
    this.imageItem = CopyUtils.copy(timedDescriptiveImageItem.imageItem);
    this.timeItem = CopyUtils.copy(timedDescriptiveImageItem.timeItem);
  }
  @Override
  public Item copy() {
    return new TimedDescriptiveImageItem(this);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    // instanceof acts like an exact class check here because the class is final, and it also
    // rejects null.
    if (!(o instanceof TimedDescriptiveImageItem)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    final TimedDescriptiveImageItem that = (TimedDescriptiveImageItem)o;
    // A null-aware comparison in which two null image items count as equal.
    if (imageItem != null ? !imageItem.equals(that.imageItem) : that.imageItem != null) {
      return false;
    }
    return timeItem != null ? timeItem.equals(that.timeItem) : that.timeItem == null;
  }

  public DescriptiveImageItem getImageItem() {
    return imageItem;
  }

  public TimeItem getTimeItem() {
    return timeItem;
  }

  @Override
  public int hashCode() {
    // Uses the same 31-multiplier chain over the inherited state, the image and the time that
    // equals compares, with 0 for a null part.
    int result = super.hashCode();
    result = 31 * result + (imageItem != null ? imageItem.hashCode() : 0);
    result = 31 * result + (timeItem != null ? timeItem.hashCode() : 0);
    return result;
  }

  //</editor-fold>

}
