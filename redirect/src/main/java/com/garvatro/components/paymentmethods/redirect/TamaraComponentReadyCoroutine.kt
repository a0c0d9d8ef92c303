package com.garvatro.components.paymentmethods.redirect

import com.garvatro.components.paymentmethods.redirect.tamara.TamaraComponentViewRenderer
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that passes the TamaraComponent to the configured onReady callback, if any.
 */
internal class TamaraComponentReadyCoroutine(val renderer: TamaraComponentViewRenderer) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope is not used. With no onReady configured, this completes without doing
        // anything.
        renderer.config.onReady?.invoke(renderer.tamaraComponent)
    }
}
