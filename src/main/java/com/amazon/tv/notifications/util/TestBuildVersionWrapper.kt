/*
 * Reports whatever fixed SDK level its constructor receives, regardless of device.
 */
package com.amazon.tv.notifications.util

class TestBuildVersionWrapper(override val sdkInt: Int) : BuildVersionWrapper
