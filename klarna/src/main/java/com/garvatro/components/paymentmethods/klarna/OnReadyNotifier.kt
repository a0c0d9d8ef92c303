/*
 * Passes the renderer's component to the optional onReady callback in its config, if one is
 * present.
 */
package com.garvatro.components.paymentmethods.klarna

internal class OnReadyNotifier(private val renderer: KlarnaComponentViewRenderer) {
    suspend operator fun invoke() = renderer.config.onReady?.invoke(renderer.component)
}
