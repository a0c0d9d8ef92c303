/*
 * Produces flush triggers on a fixed timer. arm starts one coroutine in the given scope that waits
 * one window and then signals, repeating until disarm cancels it. Signals go through a conflated
 * channel, so triggers not yet collected merge into one.
 */
package com.garvatro.components.insight.batching

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

internal class WindowTimerFlushTriggerSource(
    private val scope: CoroutineScope,
    private val windowMillis: Long = ProductEventBatchingConfig.WINDOW_MS,
) : FlushTriggerSource {

    private val flushChannel = Channel<Unit>(Channel.CONFLATED)
    override val flushes: Flow<Unit> = flushChannel.receiveAsFlow()

    private var timerJob: Job? = null

    override fun arm() {
        // A second arm while the timer runs does nothing, so only one loop exists.
        if (timerJob != null) return
        // Emits a flush trigger once per window until disarmed.
        timerJob = scope.launch {
            while (true) {
                delay(windowMillis)
                flushChannel.trySend(Unit)
            }
        }
    }

    override fun disarm() {
        timerJob?.cancel()
        timerJob = null
    }
}
