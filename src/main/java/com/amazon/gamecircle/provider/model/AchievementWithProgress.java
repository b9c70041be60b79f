/*
 * A mutable record of one achievement together with one player's progress on it, with public
 * fields that other code fills in. COLUMN_PROJECTION names the columns to query, and each INDEX_
 * constant is the position of its column in that array, so a cursor built with this projection can
 * be read by index. toBundle copies some of the fields into an Android Bundle under fixed string
 * keys. equals and hashCode compare every field one by one.
 */
package com.amazon.gamecircle.provider.model;

import android.os.Bundle;

public class AchievementWithProgress {

  /**
   * Every field is public and non-final, so an instance holds whatever its last writer stored and
   * no invariant is enforced between fields.
   */
  public String id;
  public String lockedIconUrl;
  public String unlockedIconUrl;
  public int iconVersion;
  public String lockedDescription;
  public String unlockedDescription;
  public boolean hidden;
  public boolean unlocked;
  public int position;
  public int xpValue;
  public float progress;
  public String title;
  public String playerId;
  public long dateUnlocked;

  /**
   * Each constant must match the position of its column name in COLUMN_PROJECTION; reordering the
   * array without updating these makes index-based reads return the wrong column.
   */
  public static final int INDEX_ACHIEVEMENT_ID = 0;
  public static final int INDEX_DATE_UNLOCKED = 1;
  public static final int INDEX_HIDDEN = 2;
  public static final int INDEX_ICON_URL = 3;
  public static final int INDEX_LOCKED_DESCRIPTION = 4;
  public static final int INDEX_LOCKED_ICON_URL = 5;
  public static final int INDEX_POSITION = 6;
  public static final int INDEX_PROGRESS = 7;
  public static final int INDEX_TITLE = 8;
  public static final int INDEX_UNLOCKED = 9;
  public static final int INDEX_UNLOCKED_DESCRIPTION = 10;
  public static final int INDEX_XP_VALUE = 11;
  public static final int INDEX_PLAYER_ID = 12;

  /**
   * Fourteen columns; the last, "_id" at position 13, has no INDEX_ constant.
   */
  public static final String[] COLUMN_PROJECTION = new String[] {
      "achievement_id",
      "date_unlocked", "hidden",
      "icon_url", "locked_description",
      "locked_icon_url", "position",
      "progress", "title",
      "unlocked", "unlocked_description",
      "xp_value", "player_id",
      "_id"
  };

  /**
   * Only nine fields go into the bundle: the locked description is stored under the single
   * description key, while unlockedDescription, both icon URLs, iconVersion and playerId are left
   * out. Readers must use these exact key strings.
   */
  public final Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putString("ACHIEVEMENT_ID", id);
    bundle.putString("ACHIEVEMENT_TITLE", title);
    bundle.putString("ACHIEVEMENT_DESCRIPTION", lockedDescription);
    bundle.putInt("ACHIEVEMENT_POINTS", xpValue);
    bundle.putBoolean("ACHIEVEMENT_HIDDEN", hidden);
    bundle.putBoolean("ACHIEVEMENT_UNLOCKED", unlocked);
    bundle.putFloat("ACHIEVEMENT_UPDATE_PERCENT", progress);
    bundle.putInt("ACHIEVEMENT_POSITION", position);
    bundle.putLong("ACHIEVEMENT_DATE_UNLOCKED", dateUnlocked);
    return bundle;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    // Comparing runtime classes rather than using instanceof means an instance never equals an
    // instance of a subclass.
    if (getClass() != obj.getClass()) {
      return false;
    }
    AchievementWithProgress other = (AchievementWithProgress) obj;
    if (dateUnlocked != other.dateUnlocked) {
      return false;
    }
    if (hidden != other.hidden) {
      return false;
    }
    if (iconVersion != other.iconVersion) {
      return false;
    }
    if (id == null) {
      if (other.id != null) {
        return false;
      }
    } else if (!id.equals(other.id)) {
      return false;
    }
    if (lockedDescription == null) {
      if (other.lockedDescription != null) {
        return false;
      }
    } else if (!lockedDescription.equals(other.lockedDescription)) {
      return false;
    }
    if (lockedIconUrl == null) {
      if (other.lockedIconUrl != null) {
        return false;
      }
    } else if (!lockedIconUrl.equals(other.lockedIconUrl)) {
      return false;
    }
    if (position != other.position) {
      return false;
    }
    // Comparing bit patterns makes NaN equal to NaN and 0.0f unequal to -0.0f, matching how
    // hashCode folds in progress.
    if (Float.floatToIntBits(progress) != Float.floatToIntBits(other.progress)) {
      return false;
    }
    if (title == null) {
      if (other.title != null) {
        return false;
      }
    } else if (!title.equals(other.title)) {
      return false;
    }
    if (unlocked != other.unlocked) {
      return false;
    }
    if (unlockedDescription == null) {
      if (other.unlockedDescription != null) {
        return false;
      }
    } else if (!unlockedDescription.equals(other.unlockedDescription)) {
      return false;
    }
    if (unlockedIconUrl == null) {
      if (other.unlockedIconUrl != null) {
        return false;
      }
    } else if (!unlockedIconUrl.equals(other.unlockedIconUrl)) {
      return false;
    }
    if (xpValue != other.xpValue) {
      return false;
    }
    if (playerId == null) {
      if (other.playerId != null) {
        return false;
      }
    } else if (!playerId.equals(other.playerId)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the same fields equals compares, in its own order, so equal objects always give equal
    // hashes.
    final int prime = 31;
    int result = 1;
    // Folds the long into an int by XOR of its high and low halves; for example 0x100000002 gives
    // 0x100000002 ^ 0x1 = 0x100000003, whose low 32 bits are 3.
    result = prime * result + (int) (dateUnlocked ^ (dateUnlocked >>> 32));
    // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
    result = prime * result + (hidden ? 1231 : 1237);
    result = prime * result + iconVersion;
    result = prime * result + ((id == null) ? 0 : id.hashCode());
    result = prime * result + ((lockedDescription == null) ? 0 : lockedDescription.hashCode());
    result = prime * result + ((lockedIconUrl == null) ? 0 : lockedIconUrl.hashCode());
    result = prime * result + position;
    result = prime * result + Float.floatToIntBits(progress);
    result = prime * result + ((title == null) ? 0 : title.hashCode());
    result = prime * result + (unlocked ? 1231 : 1237);
    result = prime * result + ((unlockedDescription == null) ? 0 : unlockedDescription.hashCode());
    result = prime * result + ((unlockedIconUrl == null) ? 0 : unlockedIconUrl.hashCode());
    result = prime * result + xpValue;
    result = prime * result + ((playerId == null) ? 0 : playerId.hashCode());
    return result;
  }

}
