// Stand-in for the GameCircle (AGS) constants: how a leaderboard score is shown.
package com.amazon.ags.constants;

public enum ScoreFormat {
    NUMERIC,
    DURATION
}
