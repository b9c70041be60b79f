/*
 * Builds a callback that ignores its argument and nulls the shared mediator reference, so later
 * reads find no mediator held.
 */
package com.amazon.tv.launcher.grid.domain.core

import com.amazon.tv.launcher.grid.domain.usecase.OptimisticMediator
import kotlin.jvm.internal.Ref

internal fun clearOptimisticMediator(optimisticMediator: Ref.ObjectRef<OptimisticMediator?>): (OptimisticMediator) -> Unit = { _ ->
    optimisticMediator.element = null
}
