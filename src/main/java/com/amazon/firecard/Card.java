package com.amazon.firecard;

import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Represents a single data element to be displayed. Cards are the atomic units of displayed
 * content.
 */
public interface Card extends Comparable {

  /**
   * @return The unique ID of the actor for which this Card is targeted (or "global" if this targets
   *     all users)
   */
  String getActorId();

  /**
   * @return The unique ID of this Card. Should be unique at least per producer, but may be
   *   globally unique
   */
  String getCardId();

  /**
   * @return The CardOrder object for the Card, or {@code null} if none was set
   */
  CardOrder getCardOrder();

  /**
   * @return The coarse rank (aka priority) among all the Cards this producer is producing
   */
  int getCardRank();

  /**
   * @return The Date at which this Card was created
   */
  Date getCreateTime();

  /**
   * @return The Date at which this Card should be removed from the UX, or {@code null} if it
   *      should never be removed
   */
  Date getExpiry();

  /**
   * @param key The key to retrieve the value for
   * @return A value for a given extras key, or null if the key is not in the map
   */
  Object getExtra(String key);

  /**
   * @return The additional supporting values for this card
   */
  Map getExtras();

  /**
   * @return The ID which can be used for grouping Cards together
   */
  String getGroupId();

  /**
   * @return The unique ID of this Card's "instance"
   */
  Long getInstanceId();

  /**
   * @return The actual presentation data for this Card. This should never be null
   */
  byte[] getPresentationData();

  /**
   * @return An integer representing the data that is encoded in the presentation data of this Card
   */
  int getPresentationVersion();

  /**
   * @return The ID of the producer that created this Card
   */
  String getProducerId();

  /**
   * @return The target the card is aiming for
   */
  String getTarget();

  /**
   * @return {@code true} if this Card represents some kind of aggregation, {@code false} otherwise
   */
  boolean isAggregate();

  /**
   * Sets the card order for this card. If called more than once, it will override the previous
   * value
   *
   * @param value The CardOrder to associate with this Card
   */
  void setCardOrder(CardOrder value);

  /**
   * Builder class for configuring and creating an immutable Card
   *
   */
  class Builder {

    /**
     * Required values, fixed when the Builder is created; everything below them is optional and
     * can be changed until build().
     */
    final String cardId;
    final int cardRank;
    final String producerId;
    final String target;
    final byte[] presentationData;

    /**
     * A card built without withActorId targets all users.
     */
    String actorId = "global";
    String groupId = null;
    Long instanceId = null;
    Long expiry = null;
    Long createTime = null;
    Map extras = null;
    /**
     * Left null unless set; FireCard then reports version 0.
     */
    Integer presentationVersion;
    boolean isAggregate;

    public Builder(
        String producerId,
        String cardId,
        String target,
        byte[] presentationData,
        int cardRank) {
      this.cardId = cardId;
      this.producerId = producerId;
      this.target = target;
      // The bytes are copied, so the caller can reuse its array. Null becomes an empty array, so
      // FireCard's check on presentation data never fails for a card from this Builder.
      this.presentationData =
          presentationData == null ? new byte[0] : Arrays.copyOf(presentationData,
              presentationData.length);
      this.cardRank = cardRank;
    }

    /**
     * Extras stay null until something is added, so a card built without extras returns null from
     * getExtras() rather than an empty map. LinkedHashMap keeps the order in which extras were
     * added.
     */
    private void ensureExtras() {
      if (extras == null) {
        extras = new LinkedHashMap();
      }
    }

    /**
     * The extras map is handed to the card as is, so extras added to this Builder after build()
     * also show up in that card. FireCard's constructor runs validate(), which can throw.
     */
    public Card build() {
      return new FireCard(this);
    }

    /**
     * @param value {@code true} it this Card represents some kind of aggregation, {@code false}
     * otherwise
     * @return This Builder for method chaining
     */
    public Builder isAggregate(boolean value) {
      isAggregate = value;
      return this;
    }

    /**
     * Replaces any previously added extras with the given map.
     *
     * @param extra The map of extras to set
     * @return This Builder for method chaining
     */
    public Builder setExtras(Map extra) {
      // Drops the reference instead of clearing the map, so a map already handed to a built card
      // keeps its entries. A null argument leaves the Builder with no extras.
      if (extras != null) {
        extras = null;
      }

      return withExtras(extra);
    }

    /**
     * @param actorId The actor ID for this Card
     * @return This Builder for method chaining
     */
    public Builder withActorId(String actorId) {
      this.actorId = actorId;
      return this;
    }

    /**
     * @param createTime The createTime to associate with this Card
     * @return This Builder for method chaining
     */
    public Builder withCreateTime(Long createTime) {
      this.createTime = createTime;
      return this;
    }

    /**
     * @param expiry The time at which this Card should be removed from the UX, if not consumed
     * earlier
     * @return This Builder for method chaining
     */
    public Builder withExpiry(Long expiry) {
      this.expiry = expiry;
      return this;
    }

    /**
     * @param key The key of the extra to add
     * @param value The value of the extra to add
     * @return This Builder for method chaining
     */
    public Builder withExtra(String key, Object value) {
      ensureExtras();
      // Adding an existing key replaces its earlier value.
      extras.put(key, value);
      return this;
    }

    /**
     * @param extrasMap A map of extras to attach.
     * @return This Builder for method chaining
     */
    public Builder withExtras(Map extrasMap) {
      // A null map is ignored. Entries are merged into any existing extras, with new values
      // winning on duplicate keys.
      if (extrasMap != null) {

        ensureExtras();
        extras.putAll(extrasMap);
      }

      return this;
    }

    public Builder withGroupId(String groupId) {
      this.groupId = groupId;
      return this;
    }

    /**
     * @param value The instanceId to associate with this Card
     * @return This Builder for method chaining
     */
    public Builder withInstanceId(Long value) {
      this.instanceId = value;
      return this;
    }

    /**
     * @param value An integer to indicate the specific version of the packaged presentation data.
     *     Note that this does not correlate in any way to the version of the Card itself.
     * @return This Builder for method chaining
     */
    public Builder withPresentationVersion(int value) {
      presentationVersion = value;
      return this;
    }
  }
}
