/*
 * Runs the availability use case's execute with a null argument and returns its result as Any?.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.usecase.CheckIsAccountAvailableUseCase

internal class CheckAccountAvailableContinuation(
    internal val useCase: CheckIsAccountAvailableUseCase,
) {
    suspend fun invokeSuspend(): Any? {
        return useCase.execute(null)
    }
}
