/*
 * Wraps a firecard Card for the launcher and rejects, at construction, a null card or a card whose
 * type differs from what the subclass's getCardType reports. Identity for equals and hashCode
 * comes from ten fields of the wrapped card, while compareTo orders by getLastAccessed, which
 * defaults to the card's create time. Subclasses decode their template bytes with
 * deserializeTemplate. Callers may attach key/value extras and a profile id, both guarded by the
 * instance's own monitor. Three comparators give fixed sort orders by create time, card id and
 * rank, each placing nulls in its own way.
 */
package com.amazon.tv.cardflow.model;

import android.util.ArrayMap;

import com.amazon.firecard.Card;
import com.amazon.firecard.card.CardType;
import com.amazon.firecard.template.Template;
import com.amazon.firecard.template.utils.ProcessingException;
import com.amazon.firecard.utility.Compression;
import com.amazon.tv.caltrain.images.ImageLoaderUrlParams;
import com.amazon.tv.cardflow.ICdaSerializationHelper;
import com.amazon.tv.cardflow.util.CardUtil;
import com.amazon.tv.launcher.Recentable;
import com.amazon.tv.launcher.model.IRanked;
import com.amazon.tv.launcher.ui.cmsmodel.RecentItemId;

import java.security.InvalidParameterException;
import java.util.Comparator;
import java.util.Date;
import java.util.Map;
import java.util.Objects;

import lombok.SneakyThrows;

/**
 * This, in conjunction with the templates that this wraps, abstracts only the data we are most
 * concerned with. This is used as the wrapper class for a {@link Card}.
 */
public abstract class LauncherCard implements IRanked, Recentable {

    /**
     * Extras are read and written only inside methods or blocks synchronized on this instance,
     * which is why the copy constructor locks the source while copying from it.
     */
    private final Map mAdditionalProperties = new ArrayMap<>();
    protected final Card mCard;
    private final TileStyle mTileStyle;
    /**
     * The profile the card was fetched for, stamped by the presenter that shows it; null until set.
     */
    private String mUserId;

    /**
     * Cards built without a style get the carousel tile style.
     */
    public LauncherCard(final Card card) {
        this(card, TileStyle.CAROUSEL_TILE);
    }

    public LauncherCard(final Card card, TileStyle tileStyle) {
        // getCardType is called here, during construction, so subclass implementations must return
        // a constant and not rely on their own fields, which are not yet assigned at this point.
        validateCardType(card, getCardType());
        mCard = card;
        mTileStyle = tileStyle;
    }

    /**
     * A copy of other around the same card, with its tile style, profile id and additional
     * properties.
     */
    protected LauncherCard(final LauncherCard other) {
        // Chaining to the main constructor validates the card again, this time against the new
        // object's getCardType.
        this(other.mCard, other.mTileStyle);
        mUserId = other.getUserId();
        // Holding other's lock keeps its map from changing while putAll iterates it; the new map
        // holds the same value references as the source.
        synchronized (other) {
            addAdditionalProperties(other.mAdditionalProperties);
        }
    }

    public synchronized void addAdditionalProperties(final Map additionalProperties) {
        mAdditionalProperties.putAll(additionalProperties);
    }

    /**
     * @return the value added under the key, or null when none was
     */
    public synchronized Object getAdditionalProperty(final String key) {
        return mAdditionalProperties.get(key);
    }

    @Override
    public boolean availableOffline() {
        return false;
    }

    /**
     * Orders by getLastAccessed ascending, so older cards sort first; a null time on this card
     * throws NullPointerException, since compareTo is called on it.
     */
    public int compareTo(final Recentable other) {
        return getLastAccessed().compareTo(other.getLastAccessed());
    }

    @Override
    public int compareTo(final Object other) {
        // An argument that is not a Recentable throws ClassCastException.
        return compareTo((Recentable) other);
    }

    @SneakyThrows
    protected Template deserializeTemplate(final Class templateClass, final byte[] templateData, final ICdaSerializationHelper cdaSerializationHelper) {
        final Template retVal;
        try {
            retVal =
                    (Template)cdaSerializationHelper.readObject(Compression.decompress(templateData), templateClass);
        } catch (final ProcessingException pe) {
            throw pe;
        } catch (final Exception e) {
            throw new ProcessingException(e);
        }
        return retVal;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // Comparing runtime classes means two different subclasses are never equal, even around
        // the same card, and lets subclass equals methods cast the argument to their own type.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (o instanceof LauncherCard) {
            final Card myCard = getCard();
            final Card theirCard = ((LauncherCard) o).getCard();
            // Equal only when all ten identity fields match under Objects.equals, where two nulls
            // count as equal; these are the same fields hashCode mixes, so equal cards hash alike.
            return !(!(Objects.equals(myCard.getCardId(), theirCard.getCardId()))
                    || !(Objects.equals(myCard.getProducerId(), theirCard.getProducerId()))
                    || !(Objects.equals(myCard.getGroupId(), theirCard.getGroupId()))
                    || !(Objects.equals(myCard.getInstanceId(), theirCard.getInstanceId()))
                    || !(Objects.equals(myCard.getExpiry(), theirCard.getExpiry()))
                    || !(Objects.equals(myCard.getCreateTime(), theirCard.getCreateTime()))
                    || !(Objects.equals(myCard.getCardRank(), theirCard.getCardRank()))
                    || !(Objects.equals(myCard.getCardOrder(), theirCard.getCardOrder()))
                    || !(Objects.equals(myCard.getPresentationVersion(), theirCard.getPresentationVersion()))
                    || !(Objects.equals(myCard.getTarget(), theirCard.getTarget())));
        }
        return false;
    }

    /**
     * Applies the same field test as equals but leaves out the card rank and the class check, so a
     * re-ranked copy of a card, or the same card under another subclass, still matches; other must
     * not be null.
     */
    public boolean equalsForRecent(final LauncherCard other) {
        if (this == other) {
            return true;
        }
        final Card myCard = getCard();
        final Card theirCard = other.getCard();
        return !(!(Objects.equals(myCard.getCardId(), theirCard.getCardId()))
                || !(Objects.equals(myCard.getProducerId(), theirCard.getProducerId()))
                || !(Objects.equals(myCard.getGroupId(), theirCard.getGroupId()))
                || !(Objects.equals(myCard.getInstanceId(), theirCard.getInstanceId()))
                || !(Objects.equals(myCard.getExpiry(), theirCard.getExpiry()))
                || !(Objects.equals(myCard.getCreateTime(), theirCard.getCreateTime()))
                || !(Objects.equals(myCard.getCardOrder(), theirCard.getCardOrder()))
                || !(Objects.equals(myCard.getPresentationVersion(), theirCard.getPresentationVersion()))
                || !(Objects.equals(myCard.getTarget(), theirCard.getTarget())));
    }

    /**
     * Get the card which this wraps.
     *
     * @return the wrapped card.
     */
    public Card getCard() {
        return mCard;
    }

    /**
     * Get the type of the wrapped card. This is used to validate the wrapped card.
     *
     * @return the card type.
     */
    public abstract CardType getCardType();

    /**
     * The image loader parameters come from the tile style chosen at construction, not from the
     * card.
     */
    public ImageLoaderUrlParams getImageLoaderUrlParams() {
        return mTileStyle.getImageLoaderParam();
    }

    /**
     * Gets the last accessed/pulled time for this Card.
     * <p>
     * {@link LauncherCard} returns the creation time.
     *
     * @return lastAccessed The last accessed/pulled time
     */
    @Override
    public Date getLastAccessed() {
        // Subclasses may override this with a real access time; compareTo then orders by that time
        // instead.
        return getCard().getCreateTime();
    }

    @Override
    public int getRank() {
        return mCard.getCardRank();
    }

    @Override
    public RecentItemId getRecentItemId() {
        return null;
    }

    /**
     * Gets the template specific data for the this card. Classes which override this should cast the
     * return value to this themselves in their override.
     *
     * @return The data from the wrapped card of this class type.
     */
    public abstract Template getTemplateData();

    public TileStyle getTileStyle() {
        return mTileStyle;
    }

    /**
     * Synchronized like the extras, so a profile id set on one thread is seen by readers on
     * another.
     */
    public synchronized String getUserId() {
        return mUserId;
    }

    public synchronized void setUserId(final String userId) {
        mUserId = userId;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares; because rank is included, the hash changes
        // with rank even though equalsForRecent ignores it.
        return Objects.hash(
                mCard.getCardId(),
                mCard.getProducerId(),
                mCard.getGroupId(),
                mCard.getInstanceId(),
                mCard.getExpiry(),
                mCard.getCreateTime(),
                mCard.getCardRank(),
                mCard.getCardOrder(),
                mCard.getPresentationVersion(),
                mCard.getTarget());
    }

    @Override
    public String toString() {
        String version = "\n  version: " + mCard.getPresentationVersion();
        String cardId = "\n  card ID: " + mCard.getCardId();
        String producerId = "\n  producer ID: " + mCard.getProducerId();
        String groupId = "\n  group ID: " + mCard.getGroupId();
        String instanceId = "\n  instance ID: " + mCard.getInstanceId();
        String expiry = "\n  expiry: " + mCard.getExpiry();
        String rank = "\n  rank: " + mCard.getCardRank();
        String target = "\n  target: " + mCard.getTarget();
        String extras = "\n  extras: " + mCard.getExtras();
        String createTime = "\n create time: " + mCard.getCreateTime();

        // Fields print in a fixed order, each on its own indented line under a header; NavCard
        // appends its template tree after this text.
        return "\n---CARD INFO---" + version + cardId + producerId + groupId + instanceId + expiry + rank + target + extras + createTime;
    }

    /**
     * Runs from the constructor with getCardType(); a null card fails here before any of its
     * fields are read.
     */
    protected void validateCardType(final Card card, final CardType desiredType) {
        if (card == null) {
            throw new InvalidParameterException("Null card");
        }
        final String cardType = CardUtil.getCardType(card);
        if (!(desiredType.equals(cardType))) {
            throw new InvalidParameterException("Card Type is: " + cardType + " but the following is required: " + desiredType);
        }
    }

    /**
     * Sorts newest first, with null cards and then cards without a create time placed ahead of all
     * others. Example: create times of 2000 ms and 1000 ms give -1, so the 2000 ms card leads.
     */
    public static class CardCreationTimeComparator implements Comparator<LauncherCard> {
        public static final CardCreationTimeComparator INSTANCE = new CardCreationTimeComparator();

        @Override
        public int compare(final LauncherCard lhs, final LauncherCard rhs) {
            if (lhs == null && rhs == null) {
                return 0;
            }
            if (lhs == null) {
                return -1;
            }
            if (rhs == null) {
                return 1;
            }

            final int retCode;

            if (lhs.getCard().getCreateTime() == null && rhs.getCard().getCreateTime() == null) {
                return 0;
            }
            if (lhs.getCard().getCreateTime() == null) {
                return -1;
            }
            if (rhs.getCard().getCreateTime() == null) {
                return 1;
            }

            if (lhs.getCard().getCreateTime().after(rhs.getCard().getCreateTime())) {
                retCode = -1;
            } else if (lhs.getCard().getCreateTime().equals(rhs.getCard().getCreateTime())) {
                retCode = 0;
            } else {
                retCode = 1;
            }
            return retCode;
        }
    }

    /**
     * Sorts by card id in String order, so "a10" precedes "a9"; unlike the create-time comparator,
     * null cards and null ids go last.
     */
    public static class CardIdComparator implements Comparator<LauncherCard> {
        public static final CardIdComparator INSTANCE = new CardIdComparator();

        @Override
        public int compare(final LauncherCard lhs, final LauncherCard rhs) {
            if (lhs == null && rhs == null) {
                return 0;
            }
            if (lhs == null) {
                return 1;
            }
            if (rhs == null) {
                return -1;
            }

            final Card lhsCard = lhs.getCard();
            final Card rhsCard = rhs.getCard();

            final String lhsId = lhsCard.getCardId();
            final String rhsId = rhsCard.getCardId();
            if (lhsId == null && rhsId == null) {
                return 0;
            }

            if (lhsId == null) {
                return 1;
            }

            if (rhsId == null) {
                return -1;
            }

            return lhsId.compareTo(rhsId);
        }

    }

    /**
     * Works on raw Card objects, not wrappers, and puts null cards first, then sorts by ascending
     * rank; Integer.compare gives the right sign even for ranks whose difference would overflow an
     * int.
     */
    public static class CardRankComparator implements Comparator<Card> {

        public static final CardRankComparator INSTANCE = new CardRankComparator();

        @Override
        public int compare(final Card lhs, final Card rhs) {
            if (lhs == null && rhs == null) {
                return 0;
            }
            if (lhs == null) {
                return -1;
            }
            if (rhs == null) {
                return 1;
            }

            return Integer.compare(lhs.getCardRank(), rhs.getCardRank());
        }

    }
}
