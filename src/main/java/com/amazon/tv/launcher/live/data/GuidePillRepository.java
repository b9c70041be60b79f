/*
 * Exposes pill state as a StateFlow holding a current value, plus a method that records a selected
 * GuidePill.
 */
package com.amazon.tv.launcher.live.data;

import com.amazon.tv.livetv.corev2.ui.guide.model.GuidePill;

import kotlinx.coroutines.flow.StateFlow;

public interface GuidePillRepository {

    StateFlow<PillState> getPillState();

    void updateSelectedPill(GuidePill selectedPill);
}
