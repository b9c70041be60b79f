/*
 * Holds three composable lambdas, each created once with its own fixed key and taking a BoxScope
 * receiver. Their bodies draw nothing: when run, they only open and close a trace section while
 * tracing is active. When the changed flags match and the composer reports skipping, each lambda
 * skips to the end of its group instead.
 */
package com.amazon.tv.launcher.featuredrotator.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object `ComposableSingletons$FeaturedRotatorComponentKt` {
  /**
   * The key passed here must match the one given to traceEventStart below, so the trace section is
   * tied to this lambda.
   */
  internal val lambda_1: Function3<Any?, Composer, Int, Any?> =
      composableLambdaInstance(-646324085, false) { _: BoxScope, composer: Composer, changed: Int ->
          if ((changed and 0x51) == 16 && composer.skipping) {
              composer.skipToGroupEnd()
          } else {
              // The trace label names the lambda for profiling output; start and end are each
              // guarded by the same check, so they stay paired.
              if (isTraceInProgress()) {
                  traceEventStart(
                      -646324085,
                      changed,
                      -1,
                      "com.amazon.tv.launcher.featuredrotator.ui.ComposableSingletons\$FeaturedRotatorComponentKt.lambda-1.<anonymous> (FeaturedRotatorComponent.kt:368)"
                  )
              }
              if (isTraceInProgress()) {
                  traceEventEnd()
              }
          }
      }
  /**
   * Same pattern as lambda_1, with its own key and trace label.
   */
  internal val lambda_2: Function3<Any?, Composer, Int, Any?> =
      composableLambdaInstance(754402964, false) { _: BoxScope, composer: Composer, changed: Int ->
          if ((changed and 0x51) == 16 && composer.skipping) {
              composer.skipToGroupEnd()
          } else {
              if (isTraceInProgress()) {
                  traceEventStart(
                      754402964,
                      changed,
                      -1,
                      "com.amazon.tv.launcher.featuredrotator.ui.ComposableSingletons\$FeaturedRotatorComponentKt.lambda-2.<anonymous> (FeaturedRotatorComponent.kt:369)"
                  )
              }
              if (isTraceInProgress()) {
                  traceEventEnd()
              }
          }
      }
  /**
   * Same pattern again under a third distinct key, so each lambda keeps its own composition
   * identity.
   */
  internal val lambda_3: Function3<Any?, Composer, Int, Any?> =
      composableLambdaInstance(-902819029, false) { _: BoxScope, composer: Composer, changed: Int ->
          if ((changed and 0x51) == 16 && composer.skipping) {
              composer.skipToGroupEnd()
          } else {
              if (isTraceInProgress()) {
                  traceEventStart(
                      -902819029,
                      changed,
                      -1,
                      "com.amazon.tv.launcher.featuredrotator.ui.ComposableSingletons\$FeaturedRotatorComponentKt.lambda-3.<anonymous> (FeaturedRotatorComponent.kt:370)"
                  )
              }
              if (isTraceInProgress()) {
                  traceEventEnd()
              }
          }
      }
}
