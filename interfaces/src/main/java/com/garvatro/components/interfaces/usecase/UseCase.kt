/*
 * Two call shapes: a plain execute, or a suspending invoke that execute forwards to.
 */
package com.garvatro.components.interfaces.usecase

interface UseCase<in I, out O> {
    fun execute(data: I): O
}

interface SuspendUseCase<in I, out O> {
    suspend operator fun invoke(data: I): O

    suspend fun execute(data: I): O = invoke(data)
}
