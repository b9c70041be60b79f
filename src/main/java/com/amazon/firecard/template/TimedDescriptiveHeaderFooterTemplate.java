package com.amazon.firecard.template;

import java.util.ArrayList;
import java.util.List;

/**
 * Descriptive template that contains a headerText, a sequence of timed images with their descriptions and a footer.
 */

public class TimedDescriptiveHeaderFooterTemplate extends BaseHeaderFooterTemplate<TimedDescriptiveImageItem> {

  TimedDescriptiveHeaderFooterTemplate(final Builder builder) {
    super(builder);
  }

  /**
   * Constructs an interior copy by invoking copy constructors of its interior members.
   * @param timedDescriptiveHeaderFooterTemplate Template to be copied.
   */
  TimedDescriptiveHeaderFooterTemplate(final TimedDescriptiveHeaderFooterTemplate timedDescriptiveHeaderFooterTemplate) {
    super(timedDescriptiveHeaderFooterTemplate);
  }

  protected TimedDescriptiveHeaderFooterTemplate() {}

  @Override
  public Template copy() {
    return new TimedDescriptiveHeaderFooterTemplate(this);
  }

  @Override
  public List<ImageItem> getImages() {
    // Builds a new list on each call, one entry per item in item order. Changing it does not
    // change the template.
    final List<ImageItem> imageItems = new ArrayList<>();
    for (final TimedDescriptiveImageItem timedDescriptiveImageItem : getItems()) {
      // Adds the nested DescriptiveImageItem as the image, not the timed item itself.
      imageItems.add(timedDescriptiveImageItem.getImageItem());
    }
    return imageItems;
  }

  public static abstract class Builder<T extends TimedDescriptiveHeaderFooterTemplate, B extends Builder>
      extends BaseHeaderFooterTemplate.Builder<T, TimedDescriptiveImageItem, B> {
    public Builder(final int version, final List<TimedDescriptiveImageItem> items, final TextItem headerText,
        final TextItem footerText) {
      // footerText is handed to the base, which also holds the header and items.
      super(version, items, headerText, footerText);
    }
  }
}
