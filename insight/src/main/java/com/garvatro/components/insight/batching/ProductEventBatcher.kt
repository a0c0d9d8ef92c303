package com.garvatro.components.insight.batching

import com.garvatro.components.insight.data.dto.EventData

/**
 * Internal batching seam for product events. Batches internal product events
 * and sends them together. A batch is sent when:
 *
 * 1. the batch size ([ProductEventBatchingConfig.BATCH_SIZE] by default) is reached since the last send attempt,
 * 2. a flush event ([ProductEventBatchingConfig.FLUSH_EVENTS]) arrives, or
 * 3. the window timer or lifecycle flush trigger source fires.
 *
 * Otherwise a new event arms the timer and lifecycle flush trigger sources.
 */
internal interface ProductEventBatcher {

    /**
     * Enqueue [event] for batching; non-blocking.
     *
     * @param event The public event to include in the next batch.
     */
    fun submit(event: EventData)
}
