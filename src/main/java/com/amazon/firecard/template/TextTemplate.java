package com.amazon.firecard.template;

import com.amazon.firecard.action.Action;
import com.amazon.firecard.template.utils.CopyUtils;

import java.util.List;

/**
 * Card template that contains single block of text, supporting no images.
 */
public class TextTemplate extends BaseTemplate {
  private TextItem textItem;

  TextTemplate(final Builder builder) {
    super(builder);
    // Stores what CopyUtils.copy returns, not the builder's instance.
    textItem = CopyUtils.copy(builder.textItem);
  }

  /**
   * Constructs an interior copy by invoking copy constructors of its interior members.
   * @param textTemplate Template to be copied.
   */
  private TextTemplate(final TextTemplate textTemplate) {
    super(textTemplate);
    this.textItem = CopyUtils.copy(textTemplate.getText());
  }

  private TextTemplate() {}

  @Override
  public Template copy() {
    return new TextTemplate(this);
  }

  /**
   * @return {@code null} as this template does not support images.
   */
  @Override
  public List<? extends ImageItem> getImages() {
    // Returns null, not an empty list, so callers must check for null.
    return null;
  }

  /**
   * @return 0 as this template does not have items.
   */
  @Override
  public int getItemCount() {
    // The text block is not counted as an item.
    return 0;
  }

  /**
   * @return the TextItem associated with this text template.
   */
  public TextItem getText() {
    return textItem;
  }

  /**
   * @return false, {@code TextTemplate} does not have items.
   */
  @Override
  public boolean removeItem(final Item item) {
    // Always false. The text item cannot be removed this way.
    return false;
  }

  public static abstract class Builder<T extends TextTemplate, B extends Builder> extends BaseTemplate.Builder<T, B> {
    /**
     * Package-private so the TextTemplate constructor can read it.
     */
    final TextItem textItem;

    public Builder(final int version, final TextItem textItem) {
      super(version);
      this.textItem = textItem;
    }

    /**
     * Specifies the Action to do when user clicks the text block.
     *
     * @param action primary action invoked when tapped
     * @return this builder for chaining
     */
    public Builder withPrimaryTextAction(final Action action) {
      // Sets the base primary action. The return type is the raw Builder, so the B type is lost
      // when chaining.
      super.withPrimaryAction(action);
      return this;
    }
  }
}
