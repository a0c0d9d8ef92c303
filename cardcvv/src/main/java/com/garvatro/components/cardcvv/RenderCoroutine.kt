/*
 * Suspending callable that runs the renderer's onReady callback when invoked.
 */
package com.garvatro.components.cardcvv

internal class RenderCoroutine(private val renderer: CardCvvComponentViewRenderer) {
    suspend operator fun invoke() {
        renderer.onReady.invoke()
    }
}
