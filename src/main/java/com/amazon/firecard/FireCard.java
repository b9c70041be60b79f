/*
 * Default Card: it takes the values from a Card.Builder, validates them at construction and
 * answers Card queries. Values the builder left unset get fallbacks: instance ID and create time
 * use the construction time, expiry and extras use null, and presentation version uses 0. Sorting
 * goes through the CardOrder, which setCardOrder can replace after building, unlike every other
 * field.
 */
package com.amazon.firecard;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

import lombok.SneakyThrows;

/**
 * Default {@link Card} implementation, created through {@link Card.Builder}.
 *
 */
public class FireCard implements Card {

  private String producerId = null;
  private String cardId = null;
  private String actorId = null;
  private String groupId = null;
  private Long instanceId = null;
  /**
   * Set from the clock in the private constructor and returned by getInstanceId when no explicit
   * instance ID was given. It always holds the same millisecond as createTimeInternal.
   */
  private Long instanceIdInternal = null;
  private Long expiry = null;
  private Long createTime = null;
  private Long createTimeInternal = null;
  private Integer cardRank = null;

  private CardOrder cardOrder = null;

  private String target = null;
  private Map extras = null;
  private byte[] presentationData = null;
  private Integer presentationVersion = null;
  private boolean isAggregate;

  /**
   * Both fallbacks come from one clock reading. For example, a card built at 1000 ms with no
   * instance ID or create time reports instance ID 1000 and create time Date(1000).
   */
  private FireCard() {
    instanceIdInternal = System.currentTimeMillis();
    createTimeInternal = instanceIdInternal;
  }

  FireCard(Builder builder) {
    this();
    this.producerId = builder.producerId;
    this.cardId = builder.cardId;
    this.actorId = builder.actorId;
    this.groupId = builder.groupId;
    this.expiry = builder.expiry;
    this.instanceId = builder.instanceId;
    this.createTime = builder.createTime;
    this.cardRank = builder.cardRank;
    this.presentationData = builder.presentationData;
    this.presentationVersion = builder.presentationVersion;
    this.isAggregate = builder.isAggregate;
    this.target = builder.target;
    this.extras = builder.extras;

    // Runs after every field is assigned, so an invalid builder makes construction throw and no
    // card is returned.
    validate();
  }

  /**
   * Cards with an order sort before cards without one, two cards without an order tie, and a null
   * argument sorts after this card. Otherwise CardOrder compares group values first, then card
   * values. Each comparison goes by rank, then producer rank (both ascending), then first-seen
   * time descending, so with equal ranks a first-seen time of 500 sorts before 300.
   */
  public int compareTo(Card other) {
    if (other == null) {
      return -1;
    }

    if (this.cardOrder == null && other.getCardOrder() == null) {
      return 0;
    }

    if (this.cardOrder == null) {
      return 1;
    }

    if (other.getCardOrder() == null) {
      return -1;
    }

    return this.cardOrder.compareTo(other.getCardOrder());
  }

  @Override
  public int compareTo(Object other) {
    return compareTo((Card) other);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FireCard)) return false;

    FireCard fireCard = (FireCard) o;

    // Compares the stored fields, not the fallbacks, and leaves out extras and the internal times.
    // Two cards built at different milliseconds without an instance ID are therefore still equal.
    if (!Objects.equals(this.cardId, fireCard.cardId)) return false;
    if (!Objects.equals(this.producerId, fireCard.producerId)) return false;
    if (!Objects.equals(this.actorId, fireCard.actorId)) return false;
    if (!Objects.equals(this.groupId, fireCard.groupId)) return false;
    if (!Objects.equals(this.instanceId, fireCard.instanceId)) return false;
    if (!Objects.equals(this.expiry, fireCard.expiry)) return false;
    if (!Objects.equals(this.createTime, fireCard.createTime)) return false;
    if (!Objects.equals(this.cardRank, fireCard.cardRank)) return false;
    if (!Objects.equals(this.cardOrder, fireCard.cardOrder)) return false;
    if (!Arrays.equals(this.presentationData, fireCard.presentationData)) return false;
    if (!Objects.equals(this.presentationVersion, fireCard.presentationVersion)) return false;
    if (!Objects.equals(this.isAggregate, fireCard.isAggregate)) return false;
    if (!Objects.equals(this.target, fireCard.target)) return false;
    return true;
  }

  @Override
  public String getActorId() {
    return actorId;
  }

  @Override
  public String getCardId() {
    return cardId;
  }

  @Override
  public CardOrder getCardOrder() {
    return cardOrder;
  }

  @Override
  public int getCardRank() {
    return cardRank;
  }

  @Override
  public Date getCreateTime() {
    return createTime != null ? new Date(createTime) : new Date(createTimeInternal);
  }

  @Override
  public Date getExpiry() {
    return expiry != null ? new Date(expiry) : null;
  }

  @Override
  public Object getExtra(String key) {
    return extras != null ? extras.get(key) : null;
  }

  @Override
  public Map getExtras() {
    if (extras != null) {
      return Collections.unmodifiableMap(extras);
    }
    return null;
  }

  @Override
  public String getGroupId() {
    return groupId;
  }

  @Override
  public Long getInstanceId() {
    return instanceId != null ? instanceId : instanceIdInternal;
  }

  @Override
  public byte[] getPresentationData() {
    // Returns a copy, so callers cannot change the card's bytes.
    return presentationData != null
        ? Arrays.copyOf(presentationData, presentationData.length)
        : null;
  }

  @Override
  public int getPresentationVersion() {
    return presentationVersion == null ? 0 : presentationVersion;
  }

  @Override
  public String getProducerId() {
    return producerId;
  }

  @Override
  public String getTarget() {
    return target;
  }

  @Override
  public int hashCode() {
    int result =
        Objects.hash(
            cardId,
            producerId,
            actorId,
            groupId,
            instanceId,
            expiry,
            createTime,
            cardRank,
            cardOrder,
            presentationVersion,
            isAggregate,
            target);

    // Hashes the same fields that equals compares, with the array hashed by content to match
    // Arrays.equals.
    return result * 31 + Arrays.hashCode(presentationData);
  }

  @Override
  public boolean isAggregate() {
    return isAggregate;
  }

  @Override
  public void setCardOrder(CardOrder value) {
    cardOrder = value;
  }

  /**
   * Validate this card for required fields, the card ID not containing reserved characters and
   * expiry being after createTime; throws {@link CardValidationException} for validation errors
   */
  @SneakyThrows
  public void validate() {
    // @SneakyThrows lets checked validation exceptions leave this method without a throws clause,
    // which is why the constructor can call it directly.
    ValidationUtils.checkNotNull(producerId, "producerId");
    ValidationUtils.checkNotNull(cardId, "cardId");
    if (cardId.contains(":") || cardId.contains("/")) {
      throw new CardValidationException("Invalid Card ID. ID must not contain ':' or '/'");
    }
    ValidationUtils.checkNotNull(actorId, "actorId");
    ValidationUtils.checkNotNull(instanceIdInternal, "instanceIdInternal");
    ValidationUtils.checkNotNull(createTimeInternal, "createTimeInternal");

    // Skipped when either time is absent. createTime here is the builder value, not the
    // construction-time fallback that getCreateTime returns.
    if (expiry != null && createTime != null) {
      ValidationUtils.checkGreaterComparedTo(expiry.compareTo(createTime), "expiry", "createTime");
    }

    ValidationUtils.checkNotNull(cardRank, "cardRank");
    ValidationUtils.checkNotNull(presentationData, "presentations");
    ValidationUtils.checkNotNull(target, "target");
  }
}
