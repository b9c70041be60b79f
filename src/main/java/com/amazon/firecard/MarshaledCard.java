/*
 * Holds a card in transport form: the scalar fields as given, plus presentation and extras as raw
 * byte arrays. Extras are never decoded here, so getExtra and getExtras throw, and so does
 * comparison. CardTransport.getCard rebuilds a full Card when extras or sorting are needed. Actor
 * ID, presentation version and aggregate flag are fixed values.
 */
package com.amazon.firecard;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

/**
 * MarshaledCard represents the compacted form of a {@link Card} which is transported in
 * a {@link CardTransport}.
 *
 * <p>
 * It contains the compacted presentation- and extra-data.
 * </p>
 */
public final class MarshaledCard implements Card {

  private final String cardId;
  private final String producerId;
  private final String groupId;
  private final Long instanceId;
  private final Long expiry;
  private final Long createTime;
  /**
   * Not final: setCardOrder can replace it, and that also changes the results of equals and
   * hashCode.
   */
  private CardOrder cardOrder;
  private final int cardRank;
  private final String target;
  private final byte[] presentationData;
  private final byte[] extraData;

  public MarshaledCard(
      final String cardId,
      final String producerId,
      final String groupId,
      final Long instanceId,
      final Long expiry,
      final Long createTime,
      final int cardRank,
      final String target,
      final CardOrder cardOrder,
      final byte[] presentationData,
      final byte[] extraData) {
    super();
    this.cardId = cardId;
    this.producerId = producerId;
    this.groupId = groupId;
    this.instanceId = instanceId;
    this.expiry = expiry;
    this.createTime = createTime;
    this.cardRank = cardRank;
    this.target = target;
    this.cardOrder = cardOrder;
    // Both arrays are stored as passed and returned by their getters without copying, so later
    // changes made through either reference show through.
    this.presentationData = presentationData;
    this.extraData = extraData;
  }

  /**
   * Always throws, so sorting a collection that holds a MarshaledCard fails. compareTo(Object)
   * casts first, so a non-Card argument throws ClassCastException instead.
   */
  public int compareTo(Card that) {
    throw new UnsupportedOperationException();
  }

  @Override
  public int compareTo(Object other) {
    return compareTo((Card) other);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof MarshaledCard)) return false;

    MarshaledCard that = (MarshaledCard) o;

    if (!Objects.equals(this.cardId, that.cardId)) return false;
    if (!Objects.equals(this.producerId, that.producerId)) return false;
    if (!Objects.equals(this.groupId, that.groupId)) return false;
    if (!Objects.equals(this.instanceId, that.instanceId)) return false;
    if (!Objects.equals(this.expiry, that.expiry)) return false;
    if (!Objects.equals(this.createTime, that.createTime)) return false;
    if (this.cardRank != that.cardRank) return false;
    if (!Objects.equals(this.cardOrder, that.cardOrder)) return false;
    // extraData is left out of equality and of hashCode, so two cards that differ only in their
    // extras bytes are equal.
    if (!Arrays.equals(this.presentationData, that.presentationData)) return false;

    return Objects.equals(this.target, that.target);
  }

  @Override
  public String getActorId() {
    // The actor ID is not transported, so every marshaled card reports the same value that
    // Card.Builder uses by default.
    return "global";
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
    // Unlike FireCard, there is no construction-time fallback: a null create time stays null.
    return createTime != null ? new Date(createTime) : null;
  }

  @Override
  public Date getExpiry() {
    return expiry != null ? new Date(expiry) : null;
  }

  @Override
  public Object getExtra(String key) {
    throw new UnsupportedOperationException();
  }

  public byte[] getExtraData() {
    return extraData;
  }

  @Override
  public Map getExtras() {
    throw new UnsupportedOperationException();
  }

  @Override
  public String getGroupId() {
    return groupId;
  }

  @Override
  public Long getInstanceId() {
    return instanceId;
  }

  @Override
  public byte[] getPresentationData() {
    return presentationData;
  }

  @Override
  public int getPresentationVersion() {
    // Always the default value.
    return 0;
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
    // Content-based and limited to the fields compared in equals
    return Objects.hash(
        cardId,
        producerId,
        groupId,
        instanceId,
        expiry,
        createTime,
        cardRank,
        cardOrder,
        target) * 31 + Arrays.hashCode(presentationData);
  }

  @Override
  public boolean isAggregate() {
    // Always the default value.
    return false;
  }

  @Override
  public void setCardOrder(CardOrder value) {
    cardOrder = value;
  }
}
