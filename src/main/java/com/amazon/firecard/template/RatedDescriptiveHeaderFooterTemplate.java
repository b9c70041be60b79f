package com.amazon.firecard.template;

import java.util.ArrayList;
import java.util.List;

/**
 * This template shows a collection of RatedDescriptiveImageItems with a header and a footer. Each
 * RatedDescriptiveImageItem combines descriptive information with a rating.
 */
public final class RatedDescriptiveHeaderFooterTemplate extends BaseHeaderFooterTemplate<RatedDescriptiveImageItem> {

  protected RatedDescriptiveHeaderFooterTemplate() {
    super();
  }

  RatedDescriptiveHeaderFooterTemplate(final Builder builder) {
    super(builder);
  }

  RatedDescriptiveHeaderFooterTemplate(final RatedDescriptiveHeaderFooterTemplate template) {
    super(template);
  }

  @Override
  public Template copy() {
    return new RatedDescriptiveHeaderFooterTemplate(this);
  }

  @Override
  public List<ImageItem> getImages() {
    // One image per item, its main image, in item order; rating items, header and footer add
    // nothing. Example: three items give three images.
    List<ImageItem> result = new ArrayList<>();
    for (RatedDescriptiveImageItem itemPair : this.getItems()) {
      result.add(itemPair.getMainItem());
    }
    return result;
  }

  public abstract static class Builder<
      T extends RatedDescriptiveHeaderFooterTemplate, B extends RatedDescriptiveHeaderFooterTemplate.Builder>
      extends BaseHeaderFooterTemplate.Builder<T, RatedDescriptiveImageItem, B> {

    /**
     * The constructor for the RatedDescriptiveHeaderFooter Template.
     *
     * @param numItems The number of items for the template.
     * @param items The RatedDescriptiveImageItems to display.
     * @param header The header for the template.
     * @param footer The footer for the template.
     */
    public Builder(
        final int numItems,
        final List<RatedDescriptiveImageItem> items,
        final TextItem header,
        final TextItem footer) {
      // Item count, items, header and footer all go to the base builder; this class adds no checks
      // of its own.
      super(numItems, items, header, footer);
    }
  }
}
