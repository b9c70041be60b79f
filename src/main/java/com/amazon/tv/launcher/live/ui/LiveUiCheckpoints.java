/*
 * Names the init and compose checkpoints for the EPG, RFYR and live launcher grid screens, as
 * CheckpointType values.
 */
package com.amazon.tv.launcher.live.ui;

import com.amazon.ftv.testemetry.CheckpointType;

public enum LiveUiCheckpoints implements CheckpointType {
    EPG_INIT,
    EPG_COMPOSE,
    RFYR_INIT,
    RFYR_COMPOSE,
    LIVE_LAUNCHER_GRID_INIT,
    LIVE_LAUNCHER_GRID_COMPOSE;

    private LiveUiCheckpoints() {}
}
