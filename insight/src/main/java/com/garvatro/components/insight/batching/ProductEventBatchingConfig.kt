package com.garvatro.components.insight.batching

import com.garvatro.components.interfaces.insight.ProductEventName

/**
 * The batcher checks BATCH_SIZE against the buffer capacity at construction; its command queue
 * holds BATCH_SIZE * QUEUE_CAPACITY_BATCHES = 40 commands.
 */
internal object ProductEventBatchingConfig {
    /**
     * The count flush threshold.
     */
    const val BATCH_SIZE = 20

    /**
     * This must be at least [BATCH_SIZE].
     */
    const val BUFFER_CAPACITY = 40

    /**
     * The window flush period (ms).
     */
    const val WINDOW_MS = 30_000L

    /**
     * The max send attempts before dropping the batch.
     */
    const val MAX_SEND_ATTEMPTS = 3

    /** Queue capacity multiplier. */
    const val QUEUE_CAPACITY_BATCHES = 2

    /** Events immediately flushed to backend. */
    val FLUSH_EVENTS: Set<ProductEventName> = setOf(
        ProductEventName.InitialisationSucceeded,
        ProductEventName.PaymentActionCompleted
    )
}
