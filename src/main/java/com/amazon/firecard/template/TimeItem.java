/*
 * Holds an instant as a long together with a format string, built through the nested Builder. The
 * constructor takes both values from the builder. copy, equals and hashCode cover the same two
 * fields plus the inherited Item state.
 */
package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationUtils;

import java.util.Objects;

/**
 * Used as representation of a time.
 */
public class TimeItem extends Item {
  private long time;
  private String stringFormat;

  public static final class Builder extends Item.Builder<TimeItem, Builder> {
    private long time;
    private String stringFormat;

    public Builder(final long time, final String stringFormat) {
      this.time = time;
      this.stringFormat = stringFormat;
    }

    @Override
    protected TimeItem create() {
      return new TimeItem(this);
    }

    @Override
    protected Builder getBuilder() {
      return this;
    }

    @Override
    protected void validate(final TimeItem item) {
      ValidationUtils.checkNotNull(item.time, "time");
      // A null format string fails validation.
      ValidationUtils.checkNotNull(item.stringFormat, "stringFormat");
    }
  }

  //<editor-fold desc="Private constructors and others">

  protected TimeItem() {}

  TimeItem(final Builder builder) {
    super(builder);
    this.time = builder.time;
    this.stringFormat = builder.stringFormat;
  }

  /**
   * Constructs an interior copy by invoking copy constructors of its interior members.
   * @param timeItem item to copied
   */
  TimeItem(final TimeItem timeItem) {
    super(timeItem);
    // Both fields are a primitive and a String reference, so assigning them directly is a full
    // copy of this class's own state.
    this.time = timeItem.time;
    this.stringFormat = timeItem.stringFormat;
  }

  /**
   * @return a copy of Time item.
   */
  @Override
  public Item copy() {
    return new TimeItem(this);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    final TimeItem timeItem = (TimeItem)o;
    // Objects.equals boxes the two longs, so this compares their values.
    if (!Objects.equals(time, timeItem.time)) {
      return false;
    }
    if (!Objects.equals(stringFormat, timeItem.stringFormat)) {
      return false;
    }
    // The inherited state is checked last, after the cheaper field checks.
    return super.equals(timeItem);
  }

  public String getStringFormat() {
    return stringFormat;
  }

  public long getTime() {
    return time;
  }

  @Override
  public int hashCode() {
    // Hashes the same fields that equals compares, so equal items hash alike.
    return Objects.hash(super.hashCode(),time,stringFormat);
  }

  //</editor-fold>

}
