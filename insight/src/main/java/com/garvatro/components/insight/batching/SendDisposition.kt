package com.garvatro.components.insight.batching

/**
 * What the batcher does with a batch after a send attempt: clear it (DELIVERED, DROP) or keep it
 * for another attempt (RETAIN).
 */
enum class SendDisposition { DELIVERED, DROP, RETAIN }
