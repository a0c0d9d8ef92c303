package com.garvatro.components.interfaces.data

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Holds one observable value. [update] accepts null even for a non-null [T], because a value may
 * be reset before any exists (for example a config that is not set yet).
 */
interface PrimitiveStateFlowRepository<T> {
    val flow: StateFlow<T>

    fun update(value: T?)

    /** Replaces the value with [transform] of the current one, atomically. */
    fun update(transform: (T?) -> T?)
}

class PrimitiveStateFlowRepositoryImpl<T>(initialValue: T) : PrimitiveStateFlowRepository<T> {
    private val mutableFlow = MutableStateFlow(initialValue)

    override val flow: StateFlow<T> = mutableFlow.asStateFlow()

    @Suppress("UNCHECKED_CAST")
    override fun update(value: T?) {
        mutableFlow.value = value as T
    }

    @Suppress("UNCHECKED_CAST")
    override fun update(transform: (T?) -> T?) {
        mutableFlow.update { transform(it) as T }
    }
}
