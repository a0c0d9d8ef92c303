package com.garvatro.components.insight.batching

import com.garvatro.components.insight.data.dto.EventData

/**
 * @property capacity Hard cap.
 */
internal class ProductEventBuffer(
    val capacity: Int = ProductEventBatchingConfig.BUFFER_CAPACITY,
) {
    private val events = ArrayList<EventData>()
    /**
     * Counts appends since the last clear or failed attempt, not the current size; eviction does
     * not lower it.
     */
    var appendsSinceLastAttempt = 0
        private set
    var failedAttempts = 0
        private set

    val size get() = events.size

    /** Append [event]; if over [capacity], evicts the oldest so the buffer never exceeds the cap. */
    fun add(event: EventData) {
        events.add(event)
        appendsSinceLastAttempt++
        if (events.size > capacity) {
            // One removal per add keeps size at or below capacity; the 41st add drops the first
            // event.
            events.removeAt(0)
        }
    }

    fun snapshot(): List<EventData> = events.toList()

    fun recordFailedAttempt() {
        // Events stay in the buffer, so a retry resends them along with any added since.
        failedAttempts++
        appendsSinceLastAttempt = 0
    }

    /** Discard the whole batch and reset the send-attempt counter. */
    fun clear() {
        events.clear()
        appendsSinceLastAttempt = 0
        failedAttempts = 0
    }
}
