package com.garvatro.components.interfaces.data

/** Holds one value. Read-only unless the implementation overrides [update]. */
interface PrimitiveStateRepository<T> {
    val state: T

    fun update(value: T): Unit = throw UnsupportedOperationException("This repository is read-only")
}

/** A [PrimitiveStateRepository] whose value can be replaced. */
class PrimitiveStateRepositoryImpl<T>(initialValue: T) : PrimitiveStateRepository<T> {
    override var state: T = initialValue
        private set

    override fun update(value: T) {
        state = value
    }
}
