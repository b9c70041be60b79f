package com.amazon.firecard.template;

import com.amazon.firecard.action.Action;
import com.amazon.firecard.template.utils.CopyUtils;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.List;

/**
 * An item that pairs a descriptive imageItem with a playBackItem and an optional network logo. The
 * imageItem provides the primary action and the secondary actions of this item.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class PlayBackDescriptiveImageItem extends Item {

  /**
   * With a class-name type id the serialized JSON names this class, so moving or renaming it stops
   * earlier JSON from reading back.
   */
  private DescriptiveImageItem imageItem;
  private PlayBackItem playBackItem;
  private ImageItem networkLogo;

  private PlayBackDescriptiveImageItem() {
    super();
  }

  PlayBackDescriptiveImageItem(final Builder builder) {
    super(builder);
    // Fields are taken as given here; the null checks on imageItem and playBackItem happen later,
    // in Builder.validate.
    imageItem = builder.imageItem;
    playBackItem = builder.playBackItem;
    networkLogo = builder.networkLogo;
  }

  PlayBackDescriptiveImageItem(final PlayBackDescriptiveImageItem item) {
    super(item);
    // Each part goes through CopyUtils.copy rather than being shared by reference with the source
    // item.
    imageItem = CopyUtils.copy(item.imageItem);
    playBackItem = CopyUtils.copy(item.playBackItem);
    networkLogo = CopyUtils.copy(item.networkLogo);
  }

  @Override
  public PlayBackDescriptiveImageItem copy() {
    return new PlayBackDescriptiveImageItem(this);
  }

  @Override
  @SuppressWarnings("checkstyle:NeedBraces")
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (!(o instanceof PlayBackDescriptiveImageItem)) return false;
    // Inherited Item fields must match as well; hashCode starts from super.hashCode for the same
    // reason.
    if (!super.equals(o)) return false;
    final PlayBackDescriptiveImageItem that = (PlayBackDescriptiveImageItem) o;
    if (imageItem != null ? !imageItem.equals(that.imageItem) : that.imageItem != null)
      return false;
    if (playBackItem != null ? !playBackItem.equals(that.playBackItem) : that.playBackItem != null)
      return false;
    return networkLogo != null ? networkLogo.equals(that.networkLogo) : that.networkLogo == null;
  }

  /**
   * Getter for the imageItem, which supplies the primary and secondary actions of this item.
   *
   * @return the DescriptiveImageItem of this PlayBackDescriptiveImageItem
   */
  public DescriptiveImageItem getMainItem() {
    return imageItem;
  }

  /**
   * Getter for the network logo this item presents.
   *
   * @return An ImageItem representing the network logo for this item.
   */
  public ImageItem getNetworkLogo() {
    return networkLogo;
  }

  /**
   * Getter for the playBackItem, which contains the playback information and playBackControl.
   *
   * @return the PlayBackItem of this PlayBackDescriptiveImageItem
   */
  public PlayBackItem getPlayBackItem() {
    return playBackItem;
  }

  /**
   * Getter for the primary action for the item. This method will return the same action as
   * imageItem.getPrimaryAction().
   *
   * @return The Action object associated with this item.
   */
  @Override
  public Action getPrimaryAction() {
    // Relies on imageItem being non-null, which Builder.validate requires of every built item.
    return this.imageItem.getPrimaryAction();
  }

  /**
   * Getter for the secondary actions for the item. This method will return the same actions as
   * imageItem.getSecondaryActions().
   *
   * @return The secondary actions associated with this item.
   */
  @Override
  public List<Action> getSecondaryActions() {
    return this.imageItem.getSecondaryActions();
  }

  @Override
  @SuppressWarnings("checkstyle:MagicNumber")
  public int hashCode() {
    int result = super.hashCode();
    // Hashes the same three fields that equals compares, so equal items give equal hash codes.
    result = 31 * result + (imageItem != null ? imageItem.hashCode() : 0);
    result = 31 * result + (playBackItem != null ? playBackItem.hashCode() : 0);
    result = 31 * result + (networkLogo != null ? networkLogo.hashCode() : 0);
    return result;
  }

  public static final class Builder
      extends Item.Builder<PlayBackDescriptiveImageItem, PlayBackDescriptiveImageItem.Builder> {

    private final DescriptiveImageItem imageItem;
    private final PlayBackItem playBackItem;
    private ImageItem networkLogo;

    /**
     * The constructor for the builder of the PlayBackDescriptiveImageItem.
     *
     * @param imageItem The actionable image and text to be displayed.
     * @param playBackItem The playback information to be displayed.
     */
    public Builder(final DescriptiveImageItem imageItem, final PlayBackItem playBackItem) {
      // Both parts are required and fixed at construction; only the network logo can be set later.
      super();
      this.imageItem = imageItem;
      this.playBackItem = playBackItem;
    }

    @Override
    protected PlayBackDescriptiveImageItem create() {
      return new PlayBackDescriptiveImageItem(this);
    }

    @Override
    protected PlayBackDescriptiveImageItem.Builder getBuilder() {
      return this;
    }

    @Override
    protected void validate(final PlayBackDescriptiveImageItem instance) {
      // networkLogo may stay null; the template's getImages skips it in that case.
      ValidationUtils.checkNotNull(instance.imageItem, "imageItem");
      ValidationUtils.checkNotNull(instance.playBackItem, "playBackItem");
    }

    /**
     * Specifies a logo for this item to present as an ImageItem.
     *
     * @param networkLogo The network logo to use for this item.
     * @return Reference to the builder to facilitate further build calls.
     */
    public Builder withNetworkLogo(final ImageItem networkLogo) {
      this.networkLogo = networkLogo;
      return this;
    }
  }
}
