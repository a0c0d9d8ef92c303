package com.garvatro.components.interfaces.data

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** Passes events to whoever collects [flow]. */
interface PrimitiveSharedFlowRepository<T> {
    val flow: SharedFlow<T>

    suspend fun emit(value: T)

    /** False when the event could not be buffered. */
    fun tryEmit(value: T): Boolean
}

/** Buffers one event, so [tryEmit] succeeds even before anyone collects. */
class PrimitiveSharedFlowRepositoryImpl<T> : PrimitiveSharedFlowRepository<T> {
    private val mutableFlow = MutableSharedFlow<T>(extraBufferCapacity = 1)

    override val flow: SharedFlow<T> = mutableFlow.asSharedFlow()

    override suspend fun emit(value: T) {
        mutableFlow.emit(value)
    }

    override fun tryEmit(value: T): Boolean = mutableFlow.tryEmit(value)
}
