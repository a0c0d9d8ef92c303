package com.garvatro.components.insight.batching

import com.garvatro.components.insight.data.dto.Events

/**
 * The send seam for the product-event batcher. [send] posts one batched payload and reports the outcome, which the batcher classifies
 * to decide whether to keep the batch. No publicKey parameter, as the public key lives in the concrete implementation.
 */
internal interface ProductEventSender {

    /**
     * The batcher passes the result to SendResultClassifier to deliver, drop or retain.
     */
    suspend fun send(events: Events): SendResult
}
