package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * This class represents an item with playback related information and controls.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS)
public final class PlayBackItem extends Item {

  /**
   * Holds progress, then optionally duration, then an extended description, in that order;
   * validate rejects an empty list.
   */
  private List<String> playBackInfo;
  private PlayBackControl playBackControl;

  private PlayBackItem() {
    super();
  }

  private PlayBackItem(final Builder builder) {
    super(builder);
    playBackInfo = builder.playBackInfo;
    playBackControl = builder.playBackControl;
  }

  private PlayBackItem(final PlayBackItem item) {
    super(item);
    playBackInfo = item.playBackInfo;
    playBackControl = item.playBackControl;
  }

  @Override
  public PlayBackItem copy() {
    return new PlayBackItem(this);
  }

  /**
   * Returns a list containing the playback info for this item: play progress, optionally followed
   * by duration and an extra bit of information.
   *
   * @return The list containing playback info for this item.
   */
  public List<String> getPlayBackInfo() {
    return playBackInfo;
  }

  @Override
  @SuppressWarnings("checkstyle:MagicNumber")
  public boolean equals(final Object o) {
    if (this == o) {
      return true;
    }

    // The type and the inherited Item fields are checked together, before the cast below.
    if (!(o instanceof PlayBackItem && super.equals(o))) {
      return false;
    }

    final PlayBackItem that = (PlayBackItem) o;

    if (playBackInfo != null ? !playBackInfo.equals(that.playBackInfo)
        : that.playBackInfo != null) {
      return false;
    }
    return
        playBackControl != null ? playBackControl.equals(that.playBackControl)
            : that.playBackControl == null;
  }

  @Override
  @SuppressWarnings("checkstyle:MagicNumber")
  public int hashCode() {
    int result = super.hashCode();
    // Uses multiplier 51 over the same fields that equals compares, so equal items hash equally.
    result = 51 * result + (playBackInfo != null ? playBackInfo.hashCode() : 0);
    result = 51 * result + (playBackControl != null ? playBackControl.hashCode() : 0);
    return result;
  }

  /**
   * @return The playBackControl item of this PlayBackItem
   */
  public PlayBackControl playBackControl() {
    return playBackControl;
  }

  public static final class Builder extends Item.Builder<PlayBackItem, PlayBackItem.Builder> {

    private PlayBackControl playBackControl;
    private List<String> playBackInfo;

    @Override
    protected PlayBackItem create() {
      return new PlayBackItem(this);
    }

    @Override
    protected PlayBackItem.Builder getBuilder() {
      return this;
    }

    @Override
    protected void validate(final PlayBackItem instance) {
      // A non-empty info list and a control are both required, so withPlayBackInfo must be called
      // with a non-null progress at least once.
      ValidationUtils.checkNotNull(instance.playBackInfo, "play back info");
      ValidationUtils.checkNotEmpty(instance.playBackInfo, "play back info");
      ValidationUtils.checkNotNull(instance.playBackControl, "play back control");
    }

    /**
     * Attaches a playBackControl item to the PlayBackItem.
     *
     * @param playBackControl The PlayBackControl item.
     * @return Reference to the builder to facilitate further build calls.
     */
    public PlayBackItem.Builder withPlayBackControl(final PlayBackControl playBackControl) {
      this.playBackControl = playBackControl;
      return this;
    }

    /**
     * Sets up the playback information for the PlayBackItem.
     *
     * @param progress The play progress info
     * @return Reference to the builder to facilitate further build calls.
     */
    public PlayBackItem.Builder withPlayBackInfo(final String progress) {
      // Same as passing null for both duration and extended description.
      return withPlayBackInfo(progress, null, null);
    }

    /**
     * Sets up the playback information for the PlayBackItem.
     *
     * @param progress The play progress info
     * @param duration The duration info
     * @return Reference to the builder to facilitate further build calls.
     */
    public PlayBackItem.Builder withPlayBackInfo(final String progress, final String duration) {
      return withPlayBackInfo(progress, duration, null);
    }

    /**
     * Sets up the playback information for the PlayBackItem. Later values are only added when all
     * earlier ones are non-null; nothing changes if progress is null.
     *
     * @param progress The play progress info
     * @param duration The duration info
     * @param extendedDescription An extra piece of information for the playbackinfo
     * @return Reference to the builder to facilitate further build calls.
     */
    public PlayBackItem.Builder withPlayBackInfo(
        final String progress, final String duration, final String extendedDescription) {
      // A null progress leaves any list from an earlier call untouched.
      if (progress != null) {
        // Each accepted call replaces the whole list rather than appending to it.
        playBackInfo = new ArrayList<>();
        playBackInfo.add(progress);
        if (duration != null) {
          playBackInfo.add(duration);
          // The extended description is kept only when duration is also given. Example: ("12:30",
          // null, "HD") stores just ["12:30"].
          if (extendedDescription != null) {
            playBackInfo.add(extendedDescription);
          }
        }
      }
      return this;
    }
  }
}
