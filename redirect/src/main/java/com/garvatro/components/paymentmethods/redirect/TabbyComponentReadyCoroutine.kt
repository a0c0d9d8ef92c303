package com.garvatro.components.paymentmethods.redirect

import com.garvatro.components.paymentmethods.redirect.tabby.TabbyComponentViewRenderer
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that passes the TabbyComponent to the configured onReady callback, if any.
 */
internal class TabbyComponentReadyCoroutine(val renderer: TabbyComponentViewRenderer) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope is not used. With no onReady configured, this completes without doing
        // anything.
        renderer.config.onReady?.invoke(renderer.tabbyComponent)
    }
}
