package com.amazon.firecard;

import java.util.Objects;

/**
 * Encapsulates the information used to order Cards. The group values equal the Card values if no
 * group was set.
 *
 */
public class CardOrder implements Comparable {

  private OrderValues cardValues;
  private OrderValues groupValues;

  private CardOrder() {}

  private CardOrder(Builder builder) {
    cardValues = builder.cardValues;
    // Without a group, a card is ordered as a group of its own, so getGroup*() never needs a null
    // check.
    groupValues = builder.groupValues != null ? builder.groupValues : builder.cardValues;
  }

  /**
   * Orders by group first and then by card, so cards whose group values are equal stay together.
   * For example, group ranks 1 and 2 sort the first card ahead, whatever the card values are.
   */
  public int compareTo(CardOrder other) {
    int result = groupValues.compareTo(other.groupValues);
    if (result == 0) {
      result = cardValues.compareTo(other.cardValues);
    }

    return result;
  }

  @Override
  public int compareTo(Object other) {
    // Throws ClassCastException for anything that is not a CardOrder.
    return compareTo((CardOrder) other);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CardOrder)) return false;

    CardOrder that = (CardOrder) o;
    if (!Objects.equals(this.cardValues, that.cardValues)) return false;
    return Objects.equals(this.groupValues, that.groupValues);
  }

  /** @return The time which this Card was first seen */
  public long getCardFirstSeenTime() {
    return cardValues.firstSeen;
  }

  /** @return The rank of the producer of this Card */
  public int getCardProducerRank() {
    return cardValues.producerRank;
  }

  /**
   * @return A value indicating how a Card should be sorted in conjunction with other Cards
   */
  public long getCardRank() {
    return cardValues.rank;
  }

  /** @return The time which the group of this card was first seen */
  public long getGroupFirstSeenTime() {
    return groupValues.firstSeen;
  }

  /** @return The producer rank of the group this card is in */
  public int getGroupProducerRank() {
    return groupValues.producerRank;
  }

  /** @return The rank of the group this card is in */
  public long getGroupRank() {
    return groupValues.rank;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Uses the same two fields as equals, so equal orders hash alike.
    result = prime * result + ((cardValues == null) ? 0 : cardValues.hashCode());

    return prime * result + ((groupValues == null) ? 0 : groupValues.hashCode());
  }

  @Override
  public String toString() {
    return "CardOrder [cardValues=" + cardValues + ", groupValues=" + groupValues + "]";
  }

  /**
   * A helper class which wraps the rank values for {@link CardOrder} which are used to determine its
   * natural order amongst a collection of Cards
   *
   */
  private static final class OrderValues implements Comparable {

    private long rank;
    private int producerRank;
    private long firstSeen;

    private OrderValues() {}

    /**
     * @param rank Coarse ordering
     * @param pRank Medium ordering
     * @param firstSeen Fine grained ordering
     */
    private OrderValues(long rank, int pRank, long firstSeen) {
      this.rank = rank;
      this.producerRank = pRank;
      this.firstSeen = firstSeen;
    }

    /**
     * Lower rank sorts first, then lower producer rank, then the later firstSeen. For example,
     * with equal ranks, firstSeen 2000 sorts before firstSeen 1000.
     */
    public int compareTo(OrderValues other) {
      int result = Long.compare(this.rank, other.rank);
      if (result == 0) {
        result = Long.compare(this.producerRank, other.producerRank);

        if (result == 0) {
          // descending order
          result = Long.compare(other.firstSeen, this.firstSeen);
        }
      }

      return result;
    }

    @Override
    public int compareTo(Object other) {
      return compareTo((OrderValues) other);
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof OrderValues)) return false;

      OrderValues that = (OrderValues) o;
      return (this.rank == that.rank)
          && (this.producerRank == that.producerRank)
          && (this.firstSeen == that.firstSeen);
    }

    @Override
    public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result + this.producerRank;

      // Folds the 64-bit value into an int, as Long.hashCode does.
      result = prime * result + (int) (this.rank ^ (this.rank >>> 32));
      return prime * result + (int) (this.firstSeen ^ (this.firstSeen >>> 32));
    }

    @Override
    public String toString() {
      return "OrderValues [rank="
          + rank
          + ", pRank="
          + producerRank
          + ", firstSeen="
          + firstSeen
          + "]";
    }
  }

  /**
   * Builder class to configure and create immutable {@link CardOrder} objects
   *
   */
  public static final class Builder {

    /**
     * Always set by the constructor.
     */
    private final OrderValues cardValues; // @Nonnull
    private OrderValues groupValues; // @Nullable

    /**
     * @param rank Coarse ordering
     * @param producerRank Medium ordering
     * @param firstSeenTime Fine grained ordering
     */
    public Builder(long rank, int producerRank, long firstSeenTime) {
      cardValues = new OrderValues(rank, producerRank, firstSeenTime);
    }

    public CardOrder build() {
      return new CardOrder(this);
    }

    /**
     * Calling this again replaces the earlier group values.
     */
    public Builder withGroup(long rank, int producerRank, long firstSeenTimes) {
      groupValues = new OrderValues(rank, producerRank, firstSeenTimes);
      return this;
    }
  }
}
