/*
 * Two-valued readiness state used for visibility orchestration.
 */
package com.amazon.tv.launcher.visibilityorchestration;

public enum VisibilityOrchestrationState {
    READY,
    NOT_READY
}
