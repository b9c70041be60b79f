/*
 * Carries a card across an Android Parcel in one of two forms: a built Card, or a MarshaledCard
 * whose extras are held as a compressed byte array. getMarshaledCard and getCard each convert from
 * whichever form is present and cache the result, so each conversion runs at most once per
 * instance. writeToParcel always sends the marshaled form, and the Parcel constructor reads it
 * back in the same field order. The receiving side rebuilds a Card only when getCard is called.
 */
package com.amazon.firecard;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.firecard.utility.Compression;
import com.amazon.firecard.utility.FireLog;

import java.io.IOException;
import java.util.Map;

/**
 * {@link Parcelable} wrapper to transport {@link Card}-data.
 *
 * <p>
 * {@code CardTransport} instances can hold either a {@link Card} or a {@link MarshaledCard}.
 * When constructed with a {@link Card} instance it will lazily create a {@link MarshaledCard}
 * on demand (see {@link #getMarshaledCard()}). Accordingly it will do the inverse when created with
 * an actual {@link MarshaledCard} instance (see {@link #getCard()}).
 * </p>
 *
 */
public final class CardTransport implements Parcelable {

  private static final String TAG = FireLog.getTag(CardTransport.class);
  /**
   * Shared by all instances. It turns the extras map into a string before compression, and turns
   * the decompressed string back into a map.
   */
  private static final SerializationHelper HELPER = new SerializationHelper();

  /**
   * Android calls this to rebuild a transport from a received parcel. The result holds only the
   * marshaled form until getCard is called.
   */
  public static final Parcelable.Creator<CardTransport> CREATOR =
      new Parcelable.Creator<CardTransport>() {
        @Override
        public CardTransport createFromParcel(Parcel in) {
          return new CardTransport(in);
        }

        @Override
        public CardTransport[] newArray(int size) {
          return new CardTransport[size];
        }
      };

  /** may be empty while we are dealing with a locally-created card before marshaling */
  private MarshaledCard marshaledCard;

  /** may be empty if we are dealing with an incoming marshaledCard */
  private Card unmarshaledCard = null;

  /**
   * Stays -1 until a parcel is read or getMarshaledCard builds the marshaled form. After that it
   * is the presentation length plus the compressed extras length, for example 200 + 50 = 250, or
   * just 200 when there are no extras.
   */
  private int compressedSize = -1;

  private CardTransport(Parcel source) {
    readFromParcel(source);
  }

  /**
   * Creates a {@link CardTransport} with the parameterized {@link Card}
   *
   * @param card The card to transport
   */
  public CardTransport(Card card) {
    this.unmarshaledCard = card;
    this.marshaledCard = null;
  }

  /**
   * Reads the block that writeCardOrder writes: a flag byte, then six values only when the flag is
   * 1. The group is always set explicitly. A CardOrder built without a group copies its card
   * values into the group, so the rebuilt order still equals the one that was sent.
   */
  private static CardOrder readCardOrder(Parcel parcel) {
    CardOrder result = null;
    byte flag = parcel.readByte();
    if (flag == 1) {
      long cardRank = parcel.readLong();
      int cardMsgRank = parcel.readInt();
      long cardFirstSeenTime = parcel.readLong();
      long groupRank = parcel.readLong();
      int groupMsgRank = parcel.readInt();
      long groupFirstSeenTime = parcel.readLong();
      result =
          new CardOrder.Builder(cardRank, cardMsgRank, cardFirstSeenTime)
              .withGroup(groupRank, groupMsgRank, groupFirstSeenTime)
              .build();
    }
    return result;
  }

  private void readFromParcel(Parcel source) {
    compressedSize = source.readInt();

    this.marshaledCard = readMarshaledCard(source);
  }

  /**
   * The read order here must match writeMarshaledCard exactly, because one swapped or skipped read
   * shifts every later field. Nullable fields go through readValue, which returns null for a value
   * that was written as null.
   */
  private static MarshaledCard readMarshaledCard(Parcel source) {
    String id = source.readString();
    String pId = source.readString();
    String targetId = source.readString();
    int cardRank = source.readInt();

    Long instanceId = (Long) source.readValue(null);
    Long createTime = (Long) source.readValue(null);
    Long expiry = (Long) source.readValue(null);
    String groupId = (String) source.readValue(null);
    CardOrder cardOrder = readCardOrder(source);
    byte[] presentationBytes = (byte[]) source.readValue(null);
    byte[] extrasBytes = (byte[]) source.readValue(null);

    return new MarshaledCard(id, pId, groupId, instanceId, expiry, createTime, cardRank, targetId, cardOrder,
        presentationBytes, extrasBytes);
  }

  private static void writeCardOrder(Parcel dest, CardOrder value) {
    if (value != null) {
      dest.writeByte((byte) 1);
      dest.writeLong(value.getCardRank());
      dest.writeInt(value.getCardProducerRank());
      dest.writeLong(value.getCardFirstSeenTime());
      dest.writeLong(value.getGroupRank());
      dest.writeInt(value.getGroupProducerRank());
      dest.writeLong(value.getGroupFirstSeenTime());
    } else {
      dest.writeByte((byte) 0);
    }
  }


  /**
   * Required strings and the int rank use plain writes. Nullable fields use writeValue, which
   * records a type tag so that null survives the trip. Dates are sent as epoch milliseconds.
   */
  private static void writeMarshaledCard(Parcel dest, MarshaledCard marshaledCard) {
    dest.writeString(marshaledCard.getCardId());
    dest.writeString(marshaledCard.getProducerId());
    dest.writeString(marshaledCard.getTarget());
    dest.writeInt(marshaledCard.getCardRank());

    dest.writeValue(marshaledCard.getInstanceId());

    final Long createTime = marshaledCard.getCreateTime() != null ? Long.valueOf(marshaledCard.getCreateTime().getTime()) : null;
    dest.writeValue(createTime);

    final Long expiry = marshaledCard.getExpiry() != null ? Long.valueOf(marshaledCard.getExpiry().getTime()) : null;
    dest.writeValue(expiry);
    dest.writeValue(marshaledCard.getGroupId());
    writeCardOrder(dest, marshaledCard.getCardOrder());

    dest.writeValue(marshaledCard.getPresentationData());
    dest.writeValue(marshaledCard.getExtraData());
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Returns the cached Card, or builds one from the marshaled form after decompressing the extras
   * bytes and parsing them back into a map. Actor ID, presentation version and aggregate flag are
   * not transported, so the rebuilt card gets "global", 0 and false. Building runs
   * FireCard.validate, so a card ID containing ':' makes this call throw.
   */
  public Card getCard() throws ProcessingException, IOException {
    if (unmarshaledCard != null) {
      return unmarshaledCard;
    }

    if (marshaledCard == null) {
      throw new IllegalStateException("MarshaledCard and unmarshaled Card both null");
    }

    Card.Builder cBuilder = new Card.Builder(marshaledCard.getProducerId(),
        marshaledCard.getCardId(),
        marshaledCard.getTarget(),
        marshaledCard.getPresentationData(),
        marshaledCard.getCardRank())
        .withInstanceId(marshaledCard.getInstanceId())
        .withGroupId(marshaledCard.getGroupId());

    if (marshaledCard.getCreateTime() != null) {
      cBuilder.withCreateTime(marshaledCard.getCreateTime().getTime());
    }

    if (marshaledCard.getExpiry() != null) {
      cBuilder.withExpiry(marshaledCard.getExpiry().getTime());
    }

    if (marshaledCard.getExtraData() != null) {
      byte[] data = marshaledCard.getExtraData();
      String jsonStr = Compression.decompress(data);
      Map extras = HELPER.readObjectMap(jsonStr);
      cBuilder.setExtras(extras);
    }

    unmarshaledCard = cBuilder.build();

    // The builder has no card-order setter, so the order is attached after building.
    if (marshaledCard.getCardOrder() != null) {
      unmarshaledCard.setCardOrder(marshaledCard.getCardOrder());
    }
    return unmarshaledCard;
  }

  public int getCompressedSize() {
    return compressedSize;
  }

  /**
   * Extras are encoded whenever the card returns a non-null map, even an empty one. For a
   * FireCard, create time and instance ID fall back to its construction time, so both reach the
   * marshaled form as non-null values.
   */
  public MarshaledCard getMarshaledCard() throws ProcessingException, IOException {
    if (marshaledCard != null) {
      return marshaledCard;
    }

    if (unmarshaledCard == null) {
      throw new IllegalStateException("MarshaledCard and unmarshaled Card both null");
    }

    byte[] extras = null;
    // FireCard returns a copy of its array here, so the marshaled form does not share its bytes
    // with the card.
    byte[] presentation = unmarshaledCard.getPresentationData();

    if (unmarshaledCard.getExtras() != null) {
      final String jsonStr = HELPER.writeObjectAsString(unmarshaledCard.getExtras());
      extras = Compression.compress(jsonStr);
    }

    if (presentation != null) {
      compressedSize = presentation.length + (extras != null ? extras.length : 0);
    } else {
      // This condition should never happen as presentation data is mandatory for a card
      throw new RuntimeException("Compressed presentation data should never be null");
    }

    final Long expiry = unmarshaledCard.getExpiry() != null ? Long.valueOf(unmarshaledCard.getExpiry().getTime()) : null;
    final Long createTime = unmarshaledCard.getCreateTime() != null ? Long.valueOf(unmarshaledCard.getCreateTime().getTime()) : null;

    return marshaledCard = new MarshaledCard(unmarshaledCard.getCardId()
        , unmarshaledCard.getProducerId()
        , unmarshaledCard.getGroupId()
        , unmarshaledCard.getInstanceId()
        , expiry
        , createTime
        , unmarshaledCard.getCardRank()
        , unmarshaledCard.getTarget()
        , unmarshaledCard.getCardOrder()
        , presentation
        , extras);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    try {
      // Marshaling sets compressedSize, so it runs before the size is written.
      final MarshaledCard marshaled = getMarshaledCard();
      dest.writeInt(compressedSize);
      writeMarshaledCard(dest, marshaled);
    } catch (IOException | ProcessingException e) {
      // Parcelable.writeToParcel cannot declare checked exceptions, so encoding failures are
      // rethrown unchecked.
      throw new RuntimeException("Error while writing Card to Parcel", e);
    }
  }
}
