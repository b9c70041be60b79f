package com.amazon.gamecircle.provider.model;

import com.amazon.gamecircle.ux.types.recommendations.RecommendationAction;
import com.amazon.gamecircle.ux.types.recommendations.RecommendationInteraction;

import java.util.Collections;
import java.util.List;

/**
 * A single action associated with a badge that can be taken by the user.
 */
public class BadgeAction {
  private final boolean completed;
  private final String gameTitle;
  private final String description;
  private final List<String> packageNames;
  private final Integer progressNumerator;
  private final Integer progressDenominator;

  private final String gameId;

  /*
   * Creates an action from its values; it is completed when the progress is positive and full.
   */
  public BadgeAction(String gameTitle, String description, Integer progressNumerator,
      Integer progressDenominator, String gameId) {
    this.gameTitle = gameTitle;
    this.description = description;
    this.progressNumerator = progressNumerator;
    this.progressDenominator = progressDenominator;
    // The numerator is unboxed, so a null numerator throws NullPointerException. Completion needs
    // a positive numerator equal to the denominator: 3 of 3 counts, while 0 of 0 and 4 of 3 do
    // not.
    this.completed = progressNumerator > 0 && progressNumerator.equals(progressDenominator);
    // Package names are empty here, never null.
    this.packageNames = Collections.<String> emptyList();
    this.gameId = gameId;
  }

  /**
   * Creates an action from a UX badge action.
   */
  private BadgeAction(com.amazon.gamecircle.ux.types.badges.BadgeAction actionSource) {
    // With >= an overshoot counts as done, so 5 of 3 is completed. So is 0 of 0, unlike the public
    // constructor.
    this.completed = actionSource.getProgressNumerator() >= actionSource.getProgressDenominator();
    this.gameTitle = actionSource.getActionTitle();
    this.description = actionSource.getActionDescription();
    this.packageNames = actionSource.getPackageNamesForGameId();
    this.progressNumerator = actionSource.getProgressNumerator();
    this.progressDenominator = actionSource.getProgressDenominator();
    // Only the public constructor sets gameId. Actions built from UX sources always have null.
    this.gameId = null;
  }

  /**
   * Creates an action from a UX recommendation action.
   */
  private BadgeAction(RecommendationAction actionSource) {
    this.completed = actionSource.getProgressNumerator() >= actionSource.getProgressDenominator();
    this.gameTitle = actionSource.getTitle();
    this.description = actionSource.getDescription();
    // The context value is looked up under the PACKAGENAME key's string form. The generic cast is
    // unchecked, so element types are not verified at runtime.
    this.packageNames = (List<String>) actionSource.getContext().get(
        RecommendationInteraction.RecommendationInteractionContextKeys.PACKAGENAME.toString());
    this.progressNumerator = actionSource.getProgressNumerator();
    this.progressDenominator = actionSource.getProgressDenominator();
    this.gameId = null;
  }

  /**
   * @return The title of the game with which the action is associated.
   */
  public String getGameTitle() {
    return gameTitle;
  }

  /**
   * @return The description of the action that the user can do with that game. This includes what
   *         they need to do.
   */
  public String getDescription() {
    return description;
  }

  /**
   * Gets whether the action has been completed by the user.
   * 
   * @return if complete.
   */
  public boolean isCompleted() {
    return completed;
  }

  /**
   * Package names of the game associated with this action.
   * 
   * @return package names
   */
  public List<String> getPackageNames() {
    return packageNames;
  }

  /**
   * @return The progress numerator to be used in populating the progress bar.
   */
  public Integer getProgressNumerator() {
    return progressNumerator;
  }

  /**
   * @return The progress denominator to be used in populating the progress bar.
   */
  public Integer getProgressDenominator() {
    return progressDenominator;
  }

  /**
   * @return The gameId of the action.
   */
  public String getGameId() {
    return gameId;
  }

  /**
   * Creates a BadgeAction from a UX badge action object.
   * 
   * @param actionSource badge action, must not be null
   * @return BadgeAction
   */
  public static BadgeAction create(com.amazon.gamecircle.ux.types.badges.BadgeAction actionSource) {
    // Rejecting null here keeps the private constructor from dereferencing a null source.
    if (actionSource == null) {
      throw new IllegalArgumentException("actionSource is null");
    }
    return new BadgeAction(actionSource);
  }

  /**
   * Creates a BadgeAction from a UX recommendation action object.
   * 
   * @param actionSource recommendation action, must not be null
   * @return BadgeAction
   */
  public static BadgeAction create(RecommendationAction actionSource) {
    if (actionSource == null) {
      throw new IllegalArgumentException("actionSource is null");
    }
    return new BadgeAction(actionSource);
  }

  /**
   * 1231 and 1237 are the values Boolean.hashCode gives for true and false. gameId is left out,
   * matching equals.
   */
  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + (completed ? 1231 : 1237);
    result = prime * result + ((description == null) ? 0 : description.hashCode());
    result = prime * result + ((gameTitle == null) ? 0 : gameTitle.hashCode());
    result = prime * result + ((packageNames == null) ? 0 : packageNames.hashCode());
    result =
        prime * result + ((progressDenominator == null) ? 0 : progressDenominator.hashCode());
    result = prime * result + ((progressNumerator == null) ? 0 : progressNumerator.hashCode());
    return result;
  }

  /**
   * gameId is not compared, so actions differing only in gameId are equal.
   */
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
    BadgeAction other = (BadgeAction) obj;
    if (completed != other.completed) {
      return false;
    }
    if (description == null) {
      if (other.description != null) {
        return false;
      }
    } else if (!description.equals(other.description)) {
      return false;
    }
    if (gameTitle == null) {
      if (other.gameTitle != null) {
        return false;
      }
    } else if (!gameTitle.equals(other.gameTitle)) {
      return false;
    }
    if (packageNames == null) {
      if (other.packageNames != null) {
        return false;
      }
    } else if (!packageNames.equals(other.packageNames)) {
      return false;
    }
    if (progressDenominator == null) {
      if (other.progressDenominator != null) {
        return false;
      }
    } else if (!progressDenominator.equals(other.progressDenominator)) {
      return false;
    }
    if (progressNumerator == null) {
      if (other.progressNumerator != null) {
        return false;
      }
    } else if (!progressNumerator.equals(other.progressNumerator)) {
      return false;
    }
    return true;
  }
}
