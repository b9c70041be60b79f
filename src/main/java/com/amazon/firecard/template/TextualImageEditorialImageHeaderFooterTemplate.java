package com.amazon.firecard.template;

import java.util.List;

/**
 * Textual image editorial template with header, sub-header and footer whose items are plain {@link ImageItem}s.
 */
public class TextualImageEditorialImageHeaderFooterTemplate extends
    BaseTextualImageEditorialHeaderFooterTemplate<ImageItem> {

  TextualImageEditorialImageHeaderFooterTemplate(final Builder builder) {
    // All state, including items, header, sub-header and footer, is held by the base class.
    super(builder);
  }

  /**
   * Constructs an interior copy by invoking copy constructors of its interior members.
   * @param textualImageEditorialHeaderFooterTemplate Template to be copied.
   */
  TextualImageEditorialImageHeaderFooterTemplate(
      final TextualImageEditorialImageHeaderFooterTemplate textualImageEditorialHeaderFooterTemplate) {
    super(textualImageEditorialHeaderFooterTemplate);
  }

  protected TextualImageEditorialImageHeaderFooterTemplate() {}

  @Override
  public Template copy() {
    return new TextualImageEditorialImageHeaderFooterTemplate(this);
  }

  @Override
  public List<? extends ImageItem> getImages() {
    // The items are ImageItems themselves, so getItems() is returned as it is, with no new list
    // built.
    return getItems();
  }

  public static abstract class Builder<T extends TextualImageEditorialImageHeaderFooterTemplate, B extends Builder>
      extends
      BaseTextualImageEditorialHeaderFooterTemplate.Builder<T, ImageItem, B> {
    /**
     * The arguments go to the base builder unchanged and in this order: items, header, sub-header,
     * iscID, footer.
     */
    public Builder(final int version, final List<ImageItem> items, final TextItem headerText,
        final TextItem subHeaderText, final String iscID, final TextItem footerText) {
      super(version, items, headerText, subHeaderText, iscID, footerText);
    }
  }
}
