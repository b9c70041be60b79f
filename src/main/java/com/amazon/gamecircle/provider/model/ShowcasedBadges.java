package com.amazon.gamecircle.provider.model;

import java.util.List;

/**
 * <p>Collection of four badges</p>
 * 
 */
public class ShowcasedBadges {
    /**
     * Slots are numbered 1 to 4, and any of them may be null to mean an empty slot.
     */
    public Badge badge1;
    public Badge badge2;
    public Badge badge3;
    public Badge badge4;
    
    /**
     * @param position indicates which badge to get (between 1 and 4)
     * @return badge associated with the specified position, null if position is out of range
     */
    public Badge getBadge(int position) {
        Badge badge = null;
        switch (position) {
        case 1:
            badge = badge1;
            break;
        case 2:
            badge = badge2;
            break;
        case 3:
            badge = badge3;
            break;
        case 4:
            badge = badge4;
            break;
        }
        return badge;
    }
    
    /**
     * @param badge badge to look for
     * @return position (between 1 and 4) of the specified badge if the badge is present in this collection 
     * of badges, -1 otherwise
     */
    public int getBadgePosition(Badge badge) {
        int position = -1 ;
        
        if(badge != null) {
            // Badges match by id equality, not by identity or image URL. Each filled slot's badge
            // needs a non-null id. If an id appears twice, the lowest slot wins.
            if (badge1 != null && badge1.getId().equals(badge.getId())) {
               position = 1;
            } else if (badge2 != null && badge2.getId().equals(badge.getId())) {
               position = 2;
            } else if (badge3 != null && badge3.getId().equals(badge.getId())) {
               position = 3;
            } else if (badge4 != null && badge4.getId().equals(badge.getId())) {
               position = 4;
            } 
        }
        
        return position;
    }
    
    /**
     * set the badge at the specified position
     * Doesn't do any thing if position is out of range
     * @param position between 1 and 4
     * @param badge badge to set at the specified position
     */
    public void setBadge(int position, Badge badge) {
        // Positions outside 1 to 4, such as 0, 5 or -1, are silently ignored.
        switch (position) {
        case 1:
            badge1 = badge;
            break;
        case 2:
            badge2 = badge;
            break;
        case 3:
            badge3 = badge;
            break;
        case 4:
            badge4 = badge;
            break;
        }
    }
      
    /**
     * @return fixed count for the number of slots
     */
    public int getCount() {
        return 4;
    }

    /**
     * @return true if the badge at all positions are null
     */
    public boolean isEmpty() {
        return (badge1 == null && badge2 == null && badge3 == null && badge4 == null) ? true : false;
    }

    /**
     * @param badge to check for
     * @return boolean if the badge is one of the four present in this collection of badge
     */
    public boolean contains(Badge badge) {
       // badge must be non-null whenever any slot is filled, since its id is read for comparison.
       boolean containsBadge = false;
       if(badge1 != null && badge1.getId().equals(badge.getId())) {
           containsBadge = true;
       } else if (badge2 != null && badge2.getId().equals(badge.getId())) {
           containsBadge = true;
       } else if (badge3 != null && badge3.getId().equals(badge.getId())) {
           containsBadge = true;
       } else if (badge4 != null && badge4.getId().equals(badge.getId())) {
           containsBadge = true;
       }
       return containsBadge;
    }

    /**
     * remove the badge from this collection of badge
     * @param badge to remove from this collection of badge
     */
    public void remove(Badge badge) {
        // Only the first slot with a matching id is cleared, so a duplicate in a later slot
        // remains. A result of -1 (not found, or a null badge) matches no case and leaves
        // everything unchanged.
        int position = getBadgePosition(badge);
        switch(position) {
        case 1:
            badge1 = null;
            break;
        case 2:
            badge2 = null;
            break;
        case 3:
            badge3 = null;
            break;
        case 4:
            badge4 = null;
            break;
        }
    }
        
    @Override
    public ShowcasedBadges clone() {
        final ShowcasedBadges clone = new ShowcasedBadges();
        // Each filled slot gets a new Badge built from only its id and image URL. Empty slots stay
        // null.
        clone.setBadge(1, badge1 != null ? Badge.create(badge1.getId(), badge1.getImageUrl()): null);
        clone.setBadge(2, badge2 != null ? Badge.create(badge2.getId(), badge2.getImageUrl()): null);
        clone.setBadge(3, badge3 != null ? Badge.create(badge3.getId(), badge3.getImageUrl()): null);
        clone.setBadge(4, badge4 != null ? Badge.create(badge4.getId(), badge4.getImageUrl()): null);
        
        return clone;
    }

    /** Constructs an {@link ShowcasedBadges}. 
     * @param badgesSource list of badges to place in positions 1 to 4, in order
     * 
     * @return an {@link ShowcasedBadges} built from the source
     */
    public static ShowcasedBadges create(final List<com.amazon.gamecircle.ux.types.badges.Badge> badgesSource) {
        final ShowcasedBadges showcasedBadges = new ShowcasedBadges();
        // Fills positions 1 up to the list size, and badgesSource must be non-null. Items past the
        // fourth are dropped because setBadge ignores position 5 and beyond; for example, 6 items
        // fill 4 slots. A shorter list leaves the trailing slots null.
        for(int position = 1; position < badgesSource.size() + 1; position++){
            showcasedBadges.setBadge(position, 
                    Badge.create(badgesSource.get(position - 1)));
        }
        return showcasedBadges;
    }

    @Override
    public String toString() {
        return "ShowcasedBadges [" + badge1 + ", " + badge2 + ", " + badge3
                + ", " + badge4 + "]";
    }

    @Override
    public boolean equals(Object o) {
        boolean equals = false;
        if (o != null && getClass() == o.getClass()){
            ShowcasedBadges showcasedBadgesMixIn = (ShowcasedBadges) o;
            // Compares slot by slot: two empty slots match, and a filled slot defers to
            // Badge.equals.
            equals = (badge1 != null ? badge1.equals(showcasedBadgesMixIn.badge1) : badge1 == null && showcasedBadgesMixIn.badge1 == null)
                    && (badge2 != null ? badge2.equals(showcasedBadgesMixIn.badge2) : badge2 == null && showcasedBadgesMixIn.badge2 == null)
                    && (badge3 != null ? badge3.equals(showcasedBadgesMixIn.badge3) : badge3 == null && showcasedBadgesMixIn.badge3 == null)
                    && (badge4 != null ? badge4.equals(showcasedBadgesMixIn.badge4) : badge4 == null && showcasedBadgesMixIn.badge4 == null); 
        }
          
        return equals;
    }
}
