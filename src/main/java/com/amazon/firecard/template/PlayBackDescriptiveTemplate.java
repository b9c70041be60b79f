package com.amazon.firecard.template;

import java.util.ArrayList;
import java.util.List;

/**
 * This template shows a collection of PlayBackDescriptiveImageItems. Each PlayBackDescriptiveImageItem
 * combines descriptive information with playback information and playback controls.
 */
public final class PlayBackDescriptiveTemplate extends BaseItemTemplate<PlayBackDescriptiveImageItem> {

  protected PlayBackDescriptiveTemplate() {
    super();
  }

  PlayBackDescriptiveTemplate(final Builder builder) {
    super(builder);
  }

  PlayBackDescriptiveTemplate(final PlayBackDescriptiveTemplate template) {
    super(template);
  }

  @Override
  public Template copy() {
    return new PlayBackDescriptiveTemplate(this);
  }

  @Override
  public List<ImageItem> getImages() {
    // Gives one entry per item's main image, followed by its network logo when present. Example:
    // two items, only the second with a logo, give three images. The playBackItem adds nothing
    // here.
    List<ImageItem> result = new ArrayList<>();
    for (PlayBackDescriptiveImageItem itemPair : this.getItems()) {
      result.add(itemPair.getMainItem());
      if (itemPair.getNetworkLogo() != null) {
        result.add(itemPair.getNetworkLogo());
      }
    }
    return result;
  }

  @Override
  public boolean removeItem(final Item item) {
    // A direct match on a whole pair wins; only otherwise is the argument treated as a main item.
    if (super.removeItem(item)) {
      return true;
    }
    // Also remove the pair whose main item matches the given item.
    for (PlayBackDescriptiveImageItem itemPair : this.getItems()) {
      // Only the first pair whose main item equals the argument is removed, and the method returns
      // at once without walking the rest of the list.
      if (itemPair.getMainItem().equals(item)) {
        return super.removeItem(itemPair);
      }
    }
    return false;
  }

  public abstract static class Builder<
          T extends PlayBackDescriptiveTemplate, B extends PlayBackDescriptiveTemplate.Builder>
      extends BaseItemTemplate.Builder<T, PlayBackDescriptiveImageItem, B> {

    /**
     * The constructor for the PlayBackDescriptiveTemplate.
     *
     * @param numItems The number of items for the template.
     * @param items The PlayBackDescriptiveImageItems to display.
     */
    public Builder(
        final int numItems, final List<PlayBackDescriptiveImageItem> items) {
      super(numItems, items);
    }
  }
}
