package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.BaseBuilder;
import com.amazon.firecard.template.utils.CopyUtils;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Objects;

/**
 * A default implementation of a description object.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public class SimpleDescription implements Description {

  /**
   * Only primaryText is required; secondaryText and tertiaryText may be null.
   */
  private TextItem primaryText;
  private TextItem secondaryText;
  private TextItem tertiaryText;

  private SimpleDescription() {
  }

  private SimpleDescription(final Builder builder) {
    this.primaryText = builder.primaryText;
    this.secondaryText = builder.secondaryText;
    this.tertiaryText = builder.tertiaryText;
  }

  private SimpleDescription(final SimpleDescription description) {
    // Each text goes through CopyUtils.copy rather than being shared by reference with the source.
    this.primaryText = CopyUtils.copy(description.primaryText);
    this.secondaryText = CopyUtils.copy(description.secondaryText);
    this.tertiaryText = CopyUtils.copy(description.tertiaryText);
  }

  @Override
  public SimpleDescription copy() {
    return new SimpleDescription(this);
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }
    // Uses instanceof rather than an exact class check, so a subclass instance with the same texts
    // compares equal from this side.
    if (!(o instanceof SimpleDescription)) {
      return false;
    }

    final SimpleDescription that = (SimpleDescription) o;
    return Objects.equals(primaryText, that.primaryText)
        && Objects.equals(secondaryText, that.secondaryText)
        && Objects.equals(tertiaryText, that.tertiaryText);
  }

  @Override
  public TextItem getPrimaryText() {
    return primaryText;
  }

  @Override
  public TextItem getSecondaryText() {
    return secondaryText;
  }

  @Override
  public TextItem getTertiaryText() {
    return tertiaryText;
  }

  @Override
  public int hashCode() {
    // Hashes the same three fields that equals compares, and each may be null.
    return Objects.hash(primaryText, secondaryText, tertiaryText);
  }

  public static final class Builder extends BaseBuilder<SimpleDescription, BaseBuilder> {

    private TextItem primaryText;
    private TextItem secondaryText;
    private TextItem tertiaryText;

    /**
     * Creates an instance of the builder with specification for the main description text.
     *
     * @param primaryText the main description text of the content.
     */
    public Builder(final TextItem primaryText) {
      // Leaves secondary and tertiary text null; the with methods can still set them.
      this(primaryText, null, null);
    }

    /**
     * Creates an instance of the builder with specification for the various parts of the
     * description text.
     *
     * @param primaryText the main description text of the content.
     * @param secondaryText the secondary description text of the content.
     * @param tertiaryText the tertiary description text of the content.
     */
    public Builder(final TextItem primaryText,
        final TextItem secondaryText,
        final TextItem tertiaryText) {
      this.primaryText = primaryText;
      this.secondaryText = secondaryText;
      this.tertiaryText = tertiaryText;
    }

    @Override
    protected SimpleDescription create() {
      return new SimpleDescription(this);
    }

    @Override
    protected Builder getBuilder() {
      return this;
    }

    @Override
    protected void validate(final SimpleDescription instance) {
      // A primaryText given to the constructor can be cleared with withPrimaryText(null), which
      // this check then rejects.
      ValidationUtils.checkNotNull(instance.primaryText, "primaryText");
    }

    public Builder withPrimaryText(final TextItem primaryText) {
      this.primaryText = primaryText;
      return this;
    }

    public Builder withSecondaryText(final TextItem secondaryText) {
      this.secondaryText = secondaryText;
      return this;
    }

    public Builder withTertiaryText(final TextItem tertiaryText) {
      this.tertiaryText = tertiaryText;
      return this;
    }
  }
}
