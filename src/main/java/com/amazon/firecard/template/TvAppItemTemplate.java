package com.amazon.firecard.template;

import com.amazon.firecard.template.utils.ValidationException;
import com.amazon.firecard.template.utils.ValidationUtils;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import lombok.SneakyThrows;

/**
 * TVAppItemTemplate - This item template is used to represent a TV app item.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.CLASS
)
public final class TvAppItemTemplate extends TvItemTemplate {
  /**
   * Fields have no setters and are filled only by the builder constructor, the copy constructor or
   * Jackson. Adding a field means updating both constructors, hashCode, equals and the Builder, or
   * copies and equality will silently drop it.
   */
  private String itemId;
  private String refId;

  private String miniDetailsTitleImageUrl;

  /**
   * Boxed so that null can mean "no rating". validateRatings allows 1 to 10 inclusive when
   * present, and requires miniDetailsRatingCount to be null when this is null.
   */
  private Integer miniDetailsRatings;
  private Integer miniDetailsRatingCount;

  /**
   * Prices are free-form strings; no format is checked. Validation only requires
   * miniDetailsOurPrice to be non-empty whenever miniDetailsListPrice is non-empty.
   */
  private String miniDetailsListPrice;
  private String miniDetailsOurPrice;

  private String miniDetailsGameControllerImageUrl;
  private String miniDetailsGameControllerText;

  private String miniDetailsTrophiesImageUrl;
  /**
   * Counts are kept as strings and never parsed. Each count must be non-empty exactly when its
   * matching image URL is non-empty.
   */
  private String miniDetailsTrophiesCount;

  private String miniDetailsFriendsImageUrl;
  private String miniDetailsFriendsCount;

  private AppStateBadgeItem stateBadge;

  /**
   * Primitive flags default to false when a builder setter is not called.
   */
  private boolean isIconSixteenByNine;
  private boolean isNotificationPresent;

  private String miniDetailsBackgroundImageUrl;
  private boolean isAdultAsin;

  private TvAppItemTemplate() {
    // Default constructor for jackson to handle polymorphism when serialization/ deserialization
  }

  /**
   * No checks run here. The Builder validates the finished template in validate(), so this
   * constructor must copy every builder field or validation will see defaults.
   */
  private TvAppItemTemplate(final Builder builder) {
    super(builder);
    this.isIconSixteenByNine = builder.isIconSixteenByNine;
    this.isAdultAsin = builder.isAdultAsin;
    this.miniDetailsBackgroundImageUrl = builder.miniDetailsBackgroundImageUrl;
    this.miniDetailsTitleImageUrl = builder.miniDetailsTitleImageUrl;
    this.miniDetailsRatings = builder.miniDetailsRatings;
    this.miniDetailsRatingCount = builder.miniDetailsRatingCount;
    this.miniDetailsListPrice = builder.miniDetailsListPrice;
    this.miniDetailsOurPrice = builder.miniDetailsOurPrice;
    this.miniDetailsGameControllerImageUrl = builder.miniDetailsGameControllerImageUrl;
    this.miniDetailsGameControllerText = builder.miniDetailsGameControllerText;
    this.miniDetailsTrophiesImageUrl = builder.miniDetailsTrophiesImageUrl;
    this.miniDetailsTrophiesCount = builder.miniDetailsTrophiesCount;
    this.miniDetailsFriendsImageUrl = builder.miniDetailsFriendsImageUrl;
    this.miniDetailsFriendsCount = builder.miniDetailsFriendsCount;
    this.stateBadge = builder.stateBadge;
    this.itemId = builder.itemId;
    this.refId = builder.refId;
    this.isNotificationPresent = builder.isNotificationPresent;
  }

  /**
   * Copy constructor.
   *
   * @param source the card template to copy from
   */
  public TvAppItemTemplate(final TvAppItemTemplate source) {
    // Shallow copy. Strings and Integers are immutable, but stateBadge is the same reference as in
    // source, so the copy and the original share one badge object.
    super(source);
    this.isIconSixteenByNine = source.isIconSixteenByNine;
    this.isAdultAsin = source.isAdultAsin;
    this.miniDetailsBackgroundImageUrl = source.miniDetailsBackgroundImageUrl;
    this.miniDetailsTitleImageUrl = source.miniDetailsTitleImageUrl;
    this.miniDetailsRatings = source.miniDetailsRatings;
    this.miniDetailsRatingCount = source.miniDetailsRatingCount;
    this.miniDetailsListPrice = source.miniDetailsListPrice;
    this.miniDetailsOurPrice = source.miniDetailsOurPrice;
    this.miniDetailsGameControllerImageUrl = source.miniDetailsGameControllerImageUrl;
    this.miniDetailsGameControllerText = source.miniDetailsGameControllerText;
    this.miniDetailsTrophiesImageUrl = source.miniDetailsTrophiesImageUrl;
    this.miniDetailsTrophiesCount = source.miniDetailsTrophiesCount;
    this.miniDetailsFriendsImageUrl = source.miniDetailsFriendsImageUrl;
    this.miniDetailsFriendsCount = source.miniDetailsFriendsCount;
    this.stateBadge = source.stateBadge;
    this.itemId = source.itemId;
    this.refId = source.refId;
    this.isNotificationPresent = source.isNotificationPresent;
  }

  @Override
  public int getTemplateId() {
    // The id is the enum constant's position, so reordering or inserting constants in TemplateIds
    // changes the id of this template.
    return TemplateIds.TvAppItemTemplate.ordinal();
  }

  @Override
  public TvAppItemTemplate copy() {
    // Goes through the copy constructor, so the copy is equal to this instance but shares
    // stateBadge.
    return new TvAppItemTemplate(this);
  }

  /**
   * Returns whether the ASIN is adult content.
   *
   * @return value indicating whether the ASIN is adult content
   */
  public boolean getIsAdultAsin() {
    return this.isAdultAsin;
  }

  /**
   * Returns an indicator of whether the icon image uses 16:9 aspect ratio.
   *
   * @return true if the icon image 16:9 aspect ratio, false otherwise
   */
  public boolean getIsIconSixteenByNine() {
    return this.isIconSixteenByNine;
  }

  /**
   * Returns an indicator of whether a notification is present.
   *
   * @return true if the notification is presented, false otherwise
   */
  public boolean getIsNotificationPresent() {
    return this.isNotificationPresent;
  }

  /**
   * Returns id of the item.
   *
   * @return the id of the item
   */
  public String getItemId() {
    return this.itemId;
  }

  /**
   * Returns the image to decorate the background.
   *
   * @return image to decorate the background of the card
   */
  public String getMiniDetailsBackgroundImageUrl() {
    return this.miniDetailsBackgroundImageUrl;
  }

  /**
   * Returns the friends count.
   *
   * @return the friends count
   */
  public String getMiniDetailsFriendsCount() {
    return this.miniDetailsFriendsCount;
  }

  /**
   * Returns the image that represents the friends.
   *
   * @return the image that represents the friends
   */
  public String getMiniDetailsFriendsImageUrl() {
    return this.miniDetailsFriendsImageUrl;
  }

  /**
   * Returns the image url to the game controller.
   *
   * @return the image url to the game controller
   */
  public String getMiniDetailsGameControllerImageUrl() {
    return this.miniDetailsGameControllerImageUrl;
  }

  /**
   * Returns the text corresponding to the game controller.
   *
   * @return the text corresponding to the game controller
   */
  public String getMiniDetailsGameControllerText() {
    return this.miniDetailsGameControllerText;
  }

  /**
   * Returns the list price.
   *
   * @return the list price
   */
  public String getMiniDetailsListPrice() {
    return this.miniDetailsListPrice;
  }

  /**
   * Returns the price of the item top show to user.
   *
   * @return the price of the item top show to user
   */
  public String getMiniDetailsOurPrice() {
    return this.miniDetailsOurPrice;
  }

  /**
   * Returns the number of rating.
   *
   * @return the number of rating
   */
  public Integer getMiniDetailsRatingCount() {
    return this.miniDetailsRatingCount;
  }

  /**
   * Returns the rating of the item.
   *
   * @return the rating of the item
   */
  public Integer getMiniDetailsRatings() {
    return this.miniDetailsRatings;
  }

  /**
   * Returns image presenting the title of the item.
   *
   * @return image presenting the title of the item
   */
  public String getMiniDetailsTitleImageUrl() {
    return this.miniDetailsTitleImageUrl;
  }

  /**
   * Returns the count of trophies.
   *
   * @return the count of trophies
   */
  public String getMiniDetailsTrophiesCount() {
    return this.miniDetailsTrophiesCount;
  }

  /**
   * Returns the image for the trophies.
   *
   * @return the image for the trophies
   */
  public String getMiniDetailsTrophiesImageUrl() {
    return this.miniDetailsTrophiesImageUrl;
  }

  /**
   * Returns the ref tag of the item.
   *
   * @return the ref tag of the item
   */
  public String getRefId() {
    return this.refId;
  }

  /**
   * Returns the state of the item.
   *
   * @return the state of the item
   */
  public AppStateBadgeItem getStateBadge() {
    return this.stateBadge;
  }

  /**
   * Must cover exactly the fields compared in equals so equal templates hash alike. Each step is
   * result = 31 * result + fieldHash, where a null field contributes 0 and a boolean contributes
   * Boolean's 1231 for true or 1237 for false. For example, a previous result of 2 followed by a
   * null URL gives 62.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + Boolean.valueOf(this.isIconSixteenByNine).hashCode();
    result = 31 * result + Boolean.valueOf(this.isAdultAsin).hashCode();
    result = 31 * result + (this.miniDetailsBackgroundImageUrl != null
        ? this.miniDetailsBackgroundImageUrl.hashCode() : 0);
    result = 31 * result + (this.miniDetailsTitleImageUrl != null
        ? this.miniDetailsTitleImageUrl.hashCode() : 0);
    result = 31 * result + (this.miniDetailsRatings != null
        ? this.miniDetailsRatings.hashCode() : 0);
    result = 31 * result + (this.miniDetailsRatingCount != null
        ? this.miniDetailsRatingCount.hashCode() : 0);
    result = 31 * result + (this.miniDetailsListPrice != null
        ? this.miniDetailsListPrice.hashCode() : 0);
    result = 31 * result + (this.miniDetailsOurPrice != null
        ? this.miniDetailsOurPrice.hashCode() : 0);
    result = 31 * result + (this.miniDetailsTrophiesImageUrl != null
        ? this.miniDetailsTrophiesImageUrl.hashCode() : 0);
    result = 31 * result + (this.miniDetailsTrophiesCount != null
        ? this.miniDetailsTrophiesCount.hashCode() : 0);
    result = 31 * result + (this.miniDetailsGameControllerImageUrl != null
        ? this.miniDetailsGameControllerImageUrl.hashCode() : 0);
    result = 31 * result + (this.miniDetailsGameControllerText != null
        ? this.miniDetailsGameControllerText.hashCode() : 0);
    result = 31 * result + (this.miniDetailsFriendsImageUrl != null
        ? this.miniDetailsFriendsImageUrl.hashCode() : 0);
    result = 31 * result + (this.miniDetailsFriendsCount != null
        ? this.miniDetailsFriendsCount.hashCode() : 0);
    result = 31 * result + (this.stateBadge != null
        ? this.stateBadge.hashCode() : 0);
    result = 31 * result + (this.itemId != null
        ? this.itemId.hashCode() : 0);
    result = 31 * result + (this.refId != null
        ? this.refId.hashCode() : 0);
    result = 31 * result + Boolean.valueOf(this.isNotificationPresent).hashCode();
    return result;
  }

  /**
   * Determines whether this instance is equal to another card template.
   *
   * @param other the card template to compare to
   * @return true if the card templates are equal, false otherwise
   */
  public boolean equals(final Object other) {
    // Identity shortcut; it also makes x.equals(x) true without walking every field.
    if (this == other) {
      return true;
    }

    // Also returns false for null. Because the class is final, instanceof only accepts exact
    // TvAppItemTemplate instances, which keeps equals symmetric.
    if (!(other instanceof TvAppItemTemplate)) {
      return false;
    }

    TvAppItemTemplate otherTemplate = (TvAppItemTemplate) other;

    // The base-class fields are compared first. Each nullable field counts as equal when both
    // sides are null or the values are equal. The comparison order differs from hashCode, but the
    // set of fields is the same.
    return super.equals(other) && this.isIconSixteenByNine == otherTemplate.isIconSixteenByNine
        && this.isAdultAsin == otherTemplate.isAdultAsin
        && (this.miniDetailsBackgroundImageUrl != null
          ? this.miniDetailsBackgroundImageUrl.equals(otherTemplate.miniDetailsBackgroundImageUrl)
          : otherTemplate.miniDetailsBackgroundImageUrl == null)
        && (this.miniDetailsTitleImageUrl != null
          ? this.miniDetailsTitleImageUrl.equals(otherTemplate.miniDetailsTitleImageUrl)
          : otherTemplate.miniDetailsTitleImageUrl == null)
        && (this.miniDetailsRatings != null
          ? this.miniDetailsRatings.equals(otherTemplate.miniDetailsRatings)
          : otherTemplate.miniDetailsRatings == null)
        && (this.miniDetailsRatingCount != null
          ? this.miniDetailsRatingCount.equals(otherTemplate.miniDetailsRatingCount)
          : otherTemplate.miniDetailsRatingCount == null)
        && (this.miniDetailsListPrice != null
          ? this.miniDetailsListPrice.equals(otherTemplate.miniDetailsListPrice)
          : otherTemplate.miniDetailsListPrice == null)
        && (this.miniDetailsOurPrice != null
          ? this.miniDetailsOurPrice.equals(otherTemplate.miniDetailsOurPrice)
          : otherTemplate.miniDetailsOurPrice == null)
        && (this.miniDetailsTrophiesImageUrl != null
          ? this.miniDetailsTrophiesImageUrl.equals(otherTemplate.miniDetailsTrophiesImageUrl)
          : otherTemplate.miniDetailsTrophiesImageUrl == null)
        && (this.miniDetailsGameControllerImageUrl != null
          ? this.miniDetailsGameControllerImageUrl
            .equals(otherTemplate.miniDetailsGameControllerImageUrl)
          : otherTemplate.miniDetailsGameControllerImageUrl == null)
        && (this.miniDetailsGameControllerText != null
          ? this.miniDetailsGameControllerText.equals(otherTemplate.miniDetailsGameControllerText)
          : otherTemplate.miniDetailsGameControllerText == null)
        && (this.miniDetailsTrophiesCount != null
          ? this.miniDetailsTrophiesCount.equals(otherTemplate.miniDetailsTrophiesCount)
          : otherTemplate.miniDetailsTrophiesCount == null)
        && (this.miniDetailsFriendsImageUrl != null
          ? this.miniDetailsFriendsImageUrl.equals(otherTemplate.miniDetailsFriendsImageUrl)
          : otherTemplate.miniDetailsFriendsImageUrl == null)
        && (this.miniDetailsFriendsCount != null
          ? this.miniDetailsFriendsCount.equals(otherTemplate.miniDetailsFriendsCount)
          : otherTemplate.miniDetailsFriendsCount == null)
        && (this.stateBadge != null
          ? this.stateBadge.equals(otherTemplate.stateBadge)
          : otherTemplate.stateBadge == null)
          && (this.itemId != null
          ? this.itemId.equals(otherTemplate.itemId)
          : otherTemplate.itemId == null)
          && (this.refId != null
          ? this.refId.equals(otherTemplate.refId)
          : otherTemplate.refId == null)
          && this.isNotificationPresent == otherTemplate.isNotificationPresent;
  }

  /**
   * TvAppItemTemplate builder.
   */
  public static class Builder extends
      TvItemTemplate.Builder<TvAppItemTemplate, Builder> {

    /**
     * Mirrors the template's fields; anything left unset stays null or false in the built
     * template.
     */
    private String miniDetailsBackgroundImageUrl;
    private boolean isAdultAsin;
    private boolean isIconSixteenByNine;
    private String miniDetailsTitleImageUrl;
    private Integer miniDetailsRatings;
    private Integer miniDetailsRatingCount;
    private String miniDetailsListPrice;
    private String miniDetailsOurPrice;
    private String miniDetailsGameControllerImageUrl;
    private String miniDetailsGameControllerText;
    private String miniDetailsTrophiesImageUrl;
    private String miniDetailsTrophiesCount;
    private String miniDetailsFriendsImageUrl;
    private String miniDetailsFriendsCount;
    private AppStateBadgeItem stateBadge;
    private String itemId;
    private String refId;
    private boolean isNotificationPresent;

    @SneakyThrows
    private void validatePrice(final String miniDetailsListPrice, final String miniDetailsOurPrice) {
      // Only one direction is enforced. miniDetailsOurPrice alone is accepted, but a non-empty
      // miniDetailsListPrice without a non-empty miniDetailsOurPrice is rejected. An empty string
      // counts as absent.
      if (miniDetailsListPrice != null && !miniDetailsListPrice.isEmpty()
          && (miniDetailsOurPrice == null || miniDetailsOurPrice.isEmpty())) {
        String message = "A miniDetailsListPrice was specified, but miniDetailsOurPrice was "
            + "null/empty. Must specify miniDetailsOurPrice when using miniDetailsListPrice";
        throw new ValidationException(message);
      }
    }

    @SneakyThrows
    private void validateRatings(final Integer miniDetailsRatings, final Integer miniDetailsRatingCount) {
      // When a rating is present, its count is not checked and may be null. Only the rating's
      // range matters: 0 and 11 are rejected, while 1 and 10 pass.
      if (miniDetailsRatings != null) {
        final int MIN_RATING_VALUE = 1;
        final int MAX_RATING_VALUE = 10;
        if (miniDetailsRatings < MIN_RATING_VALUE || miniDetailsRatings > MAX_RATING_VALUE) {
          String message = "Ratings must be between [" + MIN_RATING_VALUE + ", " + MAX_RATING_VALUE
              + "] inclusively. For empty ratings, use null";
          throw new ValidationException(message);
        }
      } else {
        // A count without a rating is rejected. For example, rating null with count 5 fails.
        if (miniDetailsRatingCount != null) {
          throw new ValidationException("Rating count must be null for empty ratings");
        }
      }
    }

    @SneakyThrows
    private void validateGameController(final String miniDetailsGameControllerImageUrl, final String miniDetailsGameControllerText) {
      // The image and the text must be both present or both absent, with an empty string treated
      // like null. Image "a" with text "" fails the first check, and text "a" with no image fails
      // the second.
      if (miniDetailsGameControllerImageUrl != null && !miniDetailsGameControllerImageUrl.isEmpty()
          && (miniDetailsGameControllerText == null || miniDetailsGameControllerText.isEmpty())) {
        String message = "A miniDetailsGameControllerImageUrl was specified, but "
            + "miniDetailsGameControllerText was null/empty. Must specify miniDetailsGameControllerText"
            + " when using miniDetailsGameControllerImageUrl";
        throw new ValidationException(message);
      }

      if (miniDetailsGameControllerText != null && !miniDetailsGameControllerText.isEmpty()
          && (miniDetailsGameControllerImageUrl == null || miniDetailsGameControllerImageUrl.isEmpty())) {
        String message = "A miniDetailsGameControllerText was specified, but "
            + "miniDetailsGameControllerImageUrl was null/empty. Must specify "
            + "miniDetailsGameControllerImageUrl when using miniDetailsGameControllerText";
        throw new ValidationException(message);
      }
    }

    @SneakyThrows
    private void validateTrophies(final String miniDetailsTrophiesImageUrl, final String miniDetailsTrophiesCount) {
      // Same both-or-neither rule as the game controller: a non-empty trophy image needs a
      // non-empty count, and the reverse.
      if (miniDetailsTrophiesImageUrl != null && !miniDetailsTrophiesImageUrl.isEmpty()
          && (miniDetailsTrophiesCount == null || miniDetailsTrophiesCount.isEmpty())) {
        String message = "A miniDetailsTrophiesImageUrl was specified, but "
            + "miniDetailsTrophiesCount was null/empty. Must specify miniDetailsTrophiesCount"
            + " when using miniDetailsTrophiesImageUrl";
        throw new ValidationException(message);
      }

      if (miniDetailsTrophiesCount != null && !miniDetailsTrophiesCount.isEmpty()
          && (miniDetailsTrophiesImageUrl == null || miniDetailsTrophiesImageUrl.isEmpty())) {
        String message = "A miniDetailsTrophiesCount was specified, but "
            + "miniDetailsTrophiesImageUrl was null/empty. Must specify "
            + "miniDetailsTrophiesImageUrl when using miniDetailsTrophiesCount";
        throw new ValidationException(message);
      }
    }

    @SneakyThrows
    private void validateFriends(final String miniDetailsFriendsImageUrl, final String miniDetailsFriendsCount) {
      // Same both-or-neither rule for the friends image and count; an empty string counts as
      // absent.
      if (miniDetailsFriendsImageUrl != null && !miniDetailsFriendsImageUrl.isEmpty()
          && (miniDetailsFriendsCount == null || miniDetailsFriendsCount.isEmpty())) {
        String message = "A miniDetailsFriendsImageUrl was specified, but "
            + "miniDetailsFriendsCount was null/empty. Must specify miniDetailsFriendsCount"
            + " when using miniDetailsFriendsImageUrl";
        throw new ValidationException(message);
      }

      if (miniDetailsFriendsCount != null && !miniDetailsFriendsCount.isEmpty()
          && (miniDetailsFriendsImageUrl == null || miniDetailsFriendsImageUrl.isEmpty())) {
        String message = "A miniDetailsFriendsCount was specified, but "
            + "miniDetailsFriendsImageUrl was null/empty. Must specify "
            + "miniDetailsFriendsImageUrl when using miniDetailsFriendsCount";
        throw new ValidationException(message);
      }
    }

    @Override
    protected void validate(final TvAppItemTemplate template) {
      super.validate(template);

      // App items require a non-empty base image URL even where the base template may not.
      ValidationUtils.checkNotEmpty(template.getImageUrl(), "imageUrl");

      validateRatings(template.miniDetailsRatings, template.miniDetailsRatingCount);
      validatePrice(template.miniDetailsListPrice, template.miniDetailsOurPrice);
      validateGameController(template.miniDetailsGameControllerImageUrl,
          template.miniDetailsGameControllerText);
      validateTrophies(template.miniDetailsTrophiesImageUrl, template.miniDetailsTrophiesCount);
      validateFriends(template.miniDetailsFriendsImageUrl, template.miniDetailsFriendsCount);
      // Checked last, so a missing metricMetadata is only reported once every field-pair rule has
      // passed.
      ValidationUtils.checkNotNull(template.getMetricMetadata(), "metricMetadata");
    }

    /**
     * Sets whether the ASIN is adult content.
     *
     * @param isAdultAsin value indicating whether the ASIN is adult content
     * @return the builder
     */
    public Builder withIsAdultAsin(final boolean isAdultAsin) {
      this.isAdultAsin = isAdultAsin;
      return this;
    }

    /**
     * Sets whether the icon image uses 16:9 ratio.
     *
     * @param isIconSixteenByNine whether to enable 16:9 ratio
     * @return the builder
     */
    public Builder withIsIconSixteenByNine(final boolean isIconSixteenByNine) {
      this.isIconSixteenByNine = isIconSixteenByNine;
      return this;
    }

    /**
     * Sets whether notification is present.
     *
     * @param isNotificationPresent whether a notification is present
     * @return the builder
     */
    public Builder withIsNotificationPresent(final boolean isNotificationPresent) {
      this.isNotificationPresent = isNotificationPresent;
      return this;
    }

    /**
     * Sets the id of the item.
     *
     * @param itemId the id of the item
     * @return the builder
     */
    public Builder withItemId(final String itemId) {
      this.itemId = itemId;
      return this;
    }

    /**
     * Sets the image to decorate the background.
     *
     * @param miniDetailsBackgroundImageUrl image to decorate the background of the card
     * @return the builder
     */
    public Builder withMiniDetailsBackgroundImageUrl(final String miniDetailsBackgroundImageUrl) {
      this.miniDetailsBackgroundImageUrl = miniDetailsBackgroundImageUrl;
      return this;
    }

    /**
     * Sets the friends count.
     *
     * @param miniDetailsFriendsCount the friends count
     * @return the builder
     */
    public Builder withMiniDetailsFriendsCount(final String miniDetailsFriendsCount) {
      this.miniDetailsFriendsCount = miniDetailsFriendsCount;
      return this;
    }

    /**
     * Sets the image that represents the friends.
     *
     * @param miniDetailsFriendsImageUrl the image that represents the friends
     * @return the builder
     */
    public Builder withMiniDetailsFriendsImageUrl(final String miniDetailsFriendsImageUrl) {
      this.miniDetailsFriendsImageUrl = miniDetailsFriendsImageUrl;
      return this;
    }

    /**
     * Sets the image url to the game controller.
     *
     * @param miniDetailsGameControllerImageUrl the image url to the game controller
     * @return the builder
     */
    public Builder withMiniDetailsGameControllerImageUrl(final String miniDetailsGameControllerImageUrl) {
      this.miniDetailsGameControllerImageUrl = miniDetailsGameControllerImageUrl;
      return this;
    }

    /**
     * Sets the text corresponding to the game controller.
     *
     * @param miniDetailsGameControllerText the text corresponding to the game controller
     * @return the builder
     */
    public Builder withMiniDetailsGameControllerText(final String miniDetailsGameControllerText) {
      this.miniDetailsGameControllerText = miniDetailsGameControllerText;
      return this;
    }

    /**
     * Sets the list price.
     *
     * @param miniDetailsListPrice the list price
     * @return the builder
     */
    public Builder withMiniDetailsListPrice(final String miniDetailsListPrice) {
      this.miniDetailsListPrice = miniDetailsListPrice;
      return this;
    }

    /**
     * Sets the price of the item top show to user.
     *
     * @param miniDetailsOurPrice the price of the item top show to user
     * @return the builder
     */
    public Builder withMiniDetailsOurPrice(final String miniDetailsOurPrice) {
      this.miniDetailsOurPrice = miniDetailsOurPrice;
      return this;
    }

    /**
     * Sets image presenting the title of the item.
     *
     * @param miniDetailsTitleImageUrl the image presenting the title of the item
     * @return the builder
     */
    public Builder withMiniDetailsTitleImageUrl(final String miniDetailsTitleImageUrl) {
      this.miniDetailsTitleImageUrl = miniDetailsTitleImageUrl;
      return this;
    }

    /**
     * Sets the count of the trophies.
     *
     * @param miniDetailsTrophiesCount the count of the trophies
     * @return the builder
     */
    public Builder withMiniDetailsTrophiesCount(final String miniDetailsTrophiesCount) {
      this.miniDetailsTrophiesCount = miniDetailsTrophiesCount;
      return this;
    }

    /**
     * Sets the image for the trophies.
     *
     * @param miniDetailsTrophiesImageUrl image for the trophies
     * @return the builder
     */
    public Builder withMiniDetailsTrophiesImageUrl(final String miniDetailsTrophiesImageUrl) {
      this.miniDetailsTrophiesImageUrl = miniDetailsTrophiesImageUrl;
      return this;
    }

    /**
     * Sets the number of the rating.
     *
     * @param miniDetailsRatingCount number of the rating
     * @return the builder
     */
    public Builder withRatingCount(final Integer miniDetailsRatingCount) {
      // The setter name lacks the miniDetails prefix used by the field and the template getter.
      this.miniDetailsRatingCount = miniDetailsRatingCount;
      return this;
    }

    /**
     * Sets the rating of the item.
     *
     * @param miniDetailsRatings rating of the item
     * @return the builder
     */
    public Builder withRatings(final Integer miniDetailsRatings) {
      // Range is not checked here; an out-of-range value fails only when the template is
      // validated.
      this.miniDetailsRatings = miniDetailsRatings;
      return this;
    }

    /**
     * Sets the ref tag of the item.
     *
     * @param refId ref tag of the item
     * @return the builder
     */
    public Builder withRefId(final String refId) {
      this.refId = refId;
      return this;
    }

    /**
     * Sets the state of the item.
     *
     * @param stateBadge state of the item
     * @return the builder
     */
    public Builder withStateBadge(final AppStateBadgeItem stateBadge) {
      this.stateBadge = stateBadge;
      return this;
    }

    @Override
    protected Builder getBuilder() {
      // Returns the concrete type so the inherited with* methods can be chained with this class's
      // setters.
      return this;
    }

    @Override
    protected TvAppItemTemplate create() {
      // Hands this builder to the private constructor, the only path from builder to template.
      return new TvAppItemTemplate(this);
    }
  }
}
