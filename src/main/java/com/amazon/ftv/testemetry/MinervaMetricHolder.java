/*
 * Empty abstract holder type with no members, so it cannot be instantiated directly.
 */
package com.amazon.ftv.testemetry;

public abstract class MinervaMetricHolder {
}
