package com.garvatro.components.redirecthandler

/** Carries out one request, e.g. shows a redirect page and reports its result. */
internal interface Executor<T> {
    fun execute(request: T)
}
