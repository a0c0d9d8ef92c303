package com.garvatro.components.paymentmethods.redirect

import com.garvatro.components.paymentmethods.redirect.stcpay.StcPayComponentViewRenderer
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that passes the StcPayComponent to the configured onReady callback, if any.
 */
internal class StcPayComponentReadyCoroutine(val renderer: StcPayComponentViewRenderer) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope is not used. With no onReady configured, this completes without doing
        // anything.
        renderer.config.onReady?.invoke(renderer.stcPayComponent)
    }
}
