/*
 * Declares the clickstream reporter contract, the customer status it reads, and one process-wide
 * reporter instance.
 */
package com.amazon.tv.launcher.metrics.clickstream

import com.amazon.client.metrics.ClickStreamMetricsEvent

interface IClickStreamReporter {
    interface ICustomerAdapter {
        fun isPrime(): Boolean

        fun isLoggedIn(): Boolean
    }

    fun createClickstreamEvent(
        eventName: String,
        hitType: HitType,
        label: String,
        value: String,
        extra: String
    ): ClickStreamMetricsEvent?;

    companion object {
        /**
         * Reading this before it is assigned throws UninitializedPropertyAccessException.
         */
        lateinit var instance: IClickStreamReporter
    }
}
