package com.garvatro.components.insight.batching

import kotlinx.coroutines.flow.Flow

/**
 * A source must emit [flushes] only after [arm]'d and stop once [disarm]'ed.
 * One event per flush opportunity (a boundary), NOT a busy signal.
 *
 * @property flushes Boundary events emitted by this source while armed. See [FlushTriggerSource].
 */
internal interface FlushTriggerSource {

    val flushes: Flow<Unit>

    /**
     * Called again while already armed after each event that does not trigger a send.
     */
    fun arm()

    fun disarm()
}
