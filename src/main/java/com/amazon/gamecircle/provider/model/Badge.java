/*
 * A badge value built either through Builder or through the static create overloads. Those
 * overloads convert a protocol badge, a UX badge, an unlocked badge, a recommendation, or just an
 * id and image URL. Builder fills unset fields with non-null defaults, while the create overloads
 * pass null for any field their source lacks. So callers must expect null actions, incentives,
 * progress string, unlock date or even state, depending on how the badge was made. Only state can
 * change after construction. equals, hashCode and toString ignore the action list.
 */
package com.amazon.gamecircle.provider.model;

import com.amazon.gamecircle.ux.types.badges.IncentiveForBadge;
import com.amazon.gamecircle.ux.types.badges.UnlockedBadge;
import com.amazon.gamecircle.ux.types.recommendations.Recommendation;
import com.amazon.gamecircle.ux.types.recommendations.RecommendationAction;
import com.amazon.gamecircle.ux.types.recommendations.RecommendationIncentive;
import com.amazon.gamecircle.ux.types.recommendations.RecommendationReward;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Represents a single badge.
 * 
 * Use Builder or one of the create methods to construct an instance of a Badge.
 */
public class Badge extends Earnable {

  private final String id;
  private final String title;
  private final String imageURL;
  private final String description;
  private final String progressString;
  /**
   * The only non-final field, changed through setState; because it takes part in equals and
   * hashCode, changing it while the badge sits in a hash-based collection changes its hash.
   */
  private State state;
  private final List<BadgeAction> actions;
  private final Incentives incentives;
  private final Date unlockDate;

  /**
   * Used by the create overloads; every argument is stored as given, including nulls.
   */
  private Badge(String id, String title, String imageURL, String description,
      String progressString, State state, List<BadgeAction> actions, Incentives incentives,
      Date unlockDate) {
    this.id = id;
    this.title = title;
    this.imageURL = imageURL;
    this.description = description;
    this.progressString = progressString;
    this.state = state;
    this.actions = actions;
    this.incentives = incentives;
    this.unlockDate = unlockDate;

  }

  /**
   * Constructor used by the Builder.
   */
  private Badge(Builder builder) {
    this.id = builder.id;
    this.title = builder.title;
    this.imageURL = builder.imageURL;
    this.description = builder.description;
    this.progressString = builder.progressString;
    this.state = builder.state;
    this.actions = builder.actions;
    this.incentives = builder.incentives;
    this.unlockDate = builder.unlockDate;
  }

  /**
   * Changes the state of the badge.
   */
  public void setState(State state) {
    this.state = state;
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public String getImageUrl() {
    return imageURL;
  }

  @Override
  public State getState() {
    return state;
  }

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }

  public String getBadgeProgressString() {
    return progressString;
  }

  /**
   * The stored list itself is returned; it is null from create(String, String) and from the UX and
   * recommendation overloads when the source had no actions.
   */
  public List<BadgeAction> getActions() {
    return actions;
  }

  /**
   * Null from every create overload whose source has no incentives; only Builder defaults it to
   * Incentives.empty().
   */
  public Incentives getIncentives() {
    return incentives;
  }

  /**
   * Among the create overloads only the UnlockedBadge one sets a date; Builder defaults it to the
   * epoch, new Date(0L).
   */
  @Override
  public Date getUnlockDate() {
    return unlockDate;
  }

  @Override
  public int hashCode() {
    // Covers the same eight fields as equals; actions are in neither, so two badges differing only
    // in actions are equal and hash alike.
    final int prime = 31;
    int result = 1;
    result = prime * result + ((description == null) ? 0 : description.hashCode());
    result = prime * result + ((id == null) ? 0 : id.hashCode());
    result = prime * result + ((imageURL == null) ? 0 : imageURL.hashCode());
    result = prime * result + ((incentives == null) ? 0 : incentives.hashCode());
    result = prime * result + ((progressString == null) ? 0 : progressString.hashCode());
    result = prime * result + ((state == null) ? 0 : state.hashCode());
    result = prime * result + ((title == null) ? 0 : title.hashCode());
    result = prime * result + ((unlockDate == null) ? 0 : unlockDate.hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    Badge other = (Badge) obj;
    if (description == null) {
      if (other.description != null) {
        return false;
      }
    } else if (!description.equals(other.description)) {
      return false;
    }
    if (id == null) {
      if (other.id != null) {
        return false;
      }
    } else if (!id.equals(other.id)) {
      return false;
    }
    if (imageURL == null) {
      if (other.imageURL != null) {
        return false;
      }
    } else if (!imageURL.equals(other.imageURL)) {
      return false;
    }
    if (incentives == null) {
      if (other.incentives != null) {
        return false;
      }
    } else if (!incentives.equals(other.incentives)) {
      return false;
    }
    if (progressString == null) {
      if (other.progressString != null) {
        return false;
      }
    } else if (!progressString.equals(other.progressString)) {
      return false;
    }
    // State is compared by reference, unlike the other object fields, which use equals.
    if (state != other.state) {
      return false;
    }
    if (title == null) {
      if (other.title != null) {
        return false;
      }
    } else if (!title.equals(other.title)) {
      return false;
    }
    if (unlockDate == null) {
      if (other.unlockDate != null) {
        return false;
      }
    } else if (!unlockDate.equals(other.unlockDate)) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    // Actions are left out of the text.
    return "Badge [id=" + id + ", title=" + title + ", imageURL=" + imageURL + ", description="
        + description
        + ", progressString=" + progressString + ", state=" + state + ", incentives=" + incentives
        + ", unlockDate=" + unlockDate + "]";
  }

  /**
   * Unlike the create overloads, the Builder gives every field except id, title, imageURL and
   * description a non-null default, so a built badge starts locked, with an empty progress string,
   * no actions, empty incentives and an epoch unlock date.
   */
  public static class Builder {
    private String id;
    private String title;
    private String imageURL;
    private String description;
    private String progressString = "";
    private State state = State.LOCKED;
    private List<BadgeAction> actions = Collections.emptyList();
    private Incentives incentives = Incentives.empty();
    /**
     * A fresh Date per builder, so built badges do not share one default date object.
     */
    private Date unlockDate = new Date(0L);

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public Builder title(String title) {
      this.title = title;
      return this;
    }

    public Builder imageURL(String imageURL) {
      this.imageURL = imageURL;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder progressString(String progressString) {
      this.progressString = progressString;
      return this;
    }

    public Builder state(State state) {
      this.state = state;
      return this;
    }

    public Builder actions(List<BadgeAction> actions) {
      this.actions = actions;
      return this;
    }

    public Builder incentives(Incentives incentives) {
      this.incentives = incentives;
      return this;
    }

    public Builder unlockDate(Date unlockDate) {
      this.unlockDate = unlockDate;
      return this;
    }

    public Badge build() {
      return new Badge(this);
    }
  }

  /**
   * Creates a badge from a protocol badge object.
   * 
   * @param badgeSource protocol badge object
   * @return Badge
   */
  public static Badge create(com.amazon.gamecircle.protocol.types.Badge badgeSource) {
    // A protocol badge carries only id, title, image and description; it is shown as NORMAL with
    // an empty action list and null progress string, incentives and unlock date.
    return new Badge(badgeSource.getBadgeId(), badgeSource.getTitle(), badgeSource.getImageUrl(),
        badgeSource.getDescription(), null, State.NORMAL, Collections.<BadgeAction> emptyList(),
        null, null);
  }

  /**
   * Creates a Badge from a UX badge object.
   * 
   * @param badgeSource UX badge object, may be null
   * @return the badge, or null if badgeSource is null
   */
  public static Badge create(com.amazon.gamecircle.ux.types.badges.Badge badgeSource) {
    Badge badge = null;
    // A null source yields null here, whereas the UnlockedBadge and Recommendation overloads
    // throw.
    if (badgeSource == null) {
      badge = null;
    } else {

      List<BadgeAction> actions = null;
      final List<com.amazon.gamecircle.ux.types.badges.BadgeAction> badgeActions = badgeSource
          .getActions();
      // Without source actions the badge keeps a null action list rather than an empty one.
      if (badgeActions != null) {
        actions = new LinkedList<BadgeAction>();

        for (com.amazon.gamecircle.ux.types.badges.BadgeAction actionSource : badgeActions) {
          actions.add(BadgeAction.create(actionSource));
        }
      }
      Incentives incentives = null;

      List<IncentiveForBadge> incentivesForBadge = badgeSource.getIncentivesForBadge();
      if (incentivesForBadge != null) {
        incentives = Incentives.createFromIncentiveForBadge(incentivesForBadge);
      }

      // The badge is NORMAL only when no actions remain; for example 2 remaining actions gives
      // LOCKED. No unlock date is set.
      badge = new Badge(badgeSource.getBadgeId(), badgeSource.getTitle(), badgeSource.getImageUrl(),
          badgeSource.getDescription(), badgeSource.getBadgeProgress(), badgeSource
              .getActionsRemainingToBeCompleted() == 0 ? State.NORMAL : State.LOCKED, actions,
          incentives, null);
    }
    return badge;
  }

  /**
   * Creates a Badge from a UX UnlockedBadge object.
   * 
   * @param badgeSource unlocked badge, must not be null
   * @return Badge
   */
  public static Badge create(UnlockedBadge badgeSource) {
    // Null is rejected with an exception instead of returning null.
    if (badgeSource == null) {
      throw new IllegalArgumentException("badgeSource cannot be null");
    }

    List<BadgeAction> actions = null;
    final List<com.amazon.gamecircle.ux.types.badges.BadgeAction> badgeActions = badgeSource
        .getActions();
    if (badgeActions != null) {
      actions = new LinkedList<BadgeAction>();

      for (com.amazon.gamecircle.ux.types.badges.BadgeAction actionSource : badgeActions) {
        actions.add(BadgeAction.create(actionSource));
      }
    }

    Incentives incentives = null;
    final List<IncentiveForBadge> incentivesForBadge = badgeSource.getIncentivesForBadge();
    if (incentivesForBadge != null) {
      incentives = Incentives.createFromIncentiveForBadge(incentivesForBadge);
    }

    // State records whether the player has seen the badge: seen gives NORMAL, unseen gives NEW.
    // The earned date becomes the unlock date.
    Badge badge = new Badge(badgeSource.getBadgeId(), badgeSource.getTitle(), badgeSource
        .getImageUrl(), badgeSource.getDescription(), badgeSource.getBadgeProgress(), badgeSource
        .getIsSeen() ? State.NORMAL : State.NEW, actions, incentives, badgeSource.getDateEarned());

    return badge;
  }

  /**
   * Creates a locked Badge from the first reward of a UX Recommendation object.
   * 
   * @param badgeSource recommendation, must not be null
   * @return Badge
   */
  public static Badge create(Recommendation badgeSource) {
    if (badgeSource == null) {
      throw new IllegalArgumentException("badgeSource cannot be null");
    }

    List<BadgeAction> actions = null;
    final List<RecommendationAction> badgeActions = badgeSource.getActions();

    if (badgeActions != null) {
      actions = new LinkedList<BadgeAction>();

      for (RecommendationAction actionSource : badgeActions) {
        actions.add(BadgeAction.create(actionSource));
      }
    }

    Incentives incentives = null;
    final List<RecommendationIncentive> incentivesForBadge = badgeSource.getIncentives();
    if (incentivesForBadge != null) {
      incentives = Incentives.createFromRecommendationIncentive(incentivesForBadge);
    }

    // Only the first reward is used. getRewards must hold at least one element and that element
    // must be a RecommendationReward, otherwise get or the cast throws. The reward's catalog id
    // becomes the badge id, and the badge is always LOCKED.
    RecommendationReward reward = (RecommendationReward) badgeSource.getRewards().get(0);
    Badge badge = new Badge(reward.getCatalogId(), reward.getTitle(), reward.getIconUrl(), reward
        .getDescription(), reward.getProgressDescription(), State.LOCKED, actions, incentives, null);

    return badge;
  }

  /**
   * Used to show badges that we don't have complete data for.
   * 
   * @param id The ID of the badge.
   * @param imageURL The URL of the badge's image.
   * @return A badge with only the ID and the URL set.
   */
  public static Badge create(String id, String imageURL) {
    // Every other field, state included, is null, so getState returns null for such a badge.
    return new Badge(id, null, imageURL, null, null, null, null, null, null);
  }
}
