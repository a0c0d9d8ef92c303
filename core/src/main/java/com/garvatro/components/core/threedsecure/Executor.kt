package com.garvatro.components.core.threedsecure

/** Carries out one request, e.g. shows a challenge page and reports its result. */
internal interface Executor<T> {
    fun execute(request: T)
}
