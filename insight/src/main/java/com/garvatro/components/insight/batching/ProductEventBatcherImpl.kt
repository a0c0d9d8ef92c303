/*
 * Submitted events and flush requests from the window timer and lifecycle sources share one
 * command channel, drained by a single consumer coroutine that owns the buffer. Each event is
 * appended; reaching batchSize appends or a flush event calls sendBatch, otherwise both trigger
 * sources are armed. sendBatch snapshots the buffer, sends it, and on the classified outcome
 * either clears and disarms, or records the failure and re-arms for a retry.
 */
package com.garvatro.components.insight.batching

import com.garvatro.components.insight.data.dto.EventData
import com.garvatro.components.insight.data.dto.Events
import com.garvatro.components.interfaces.insight.ProductEventName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch

internal class ProductEventBatcherImpl(
    scope: CoroutineScope,
    private val sender: ProductEventSender,
    private val batchSize: Int = ProductEventBatchingConfig.BATCH_SIZE,
    flushEvents: Set<ProductEventName> = ProductEventBatchingConfig.FLUSH_EVENTS,
    private val windowTimer: FlushTriggerSource = WindowTimerFlushTriggerSource(scope),
    private val lifecycle: FlushTriggerSource = LifecycleFlushTriggerSource(scope),
    private val maxSendAttempts: Int = ProductEventBatchingConfig.MAX_SEND_ATTEMPTS,
    private val buffer: ProductEventBuffer = ProductEventBuffer(),
    private val isDebug: Boolean = false,
) : ProductEventBatcher {

    private val flushEventNames: HashSet<String> = flushEvents.mapTo(HashSet()) { it.key }

    /**
     * With defaults the capacity is 20 × 2 = 40; DROP_OLDEST makes a full queue discard its oldest
     * command, which may be a pending Flush, rather than reject the new one.
     */
    private val commands = Channel<Command>(
        capacity = batchSize * ProductEventBatchingConfig.QUEUE_CAPACITY_BATCHES,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    init {
        require(batchSize <= buffer.capacity) {
            "batchSize ($batchSize) must be <= buffer capacity (${buffer.capacity})"
        }
        scope.launch { consume() }
        // Any flush trigger is funnelled through the command queue so the buffer is only touched by the consumer.
        scope.launch { merge(windowTimer.flushes, lifecycle.flushes).collect { requestFlush() } }
    }

    override fun submit(event: EventData) {
        val result = commands.trySend(Command.Submit(event))
        // Only when isDebug is true does a rejected trySend throw IllegalStateException; otherwise
        // the result is ignored.
        check(!isDebug || result.isSuccess) {
            "ProductEventBatcher queue rejected an event ($result) - the DROP_OLDEST intake invariant is broken."
        }
    }

    private fun requestFlush() {
        commands.trySend(Command.Flush)
    }

    private suspend fun consume() {
        for (command in commands) {
            when (command) {
                is Command.Submit -> onEvent(command.event)
                // A flush on an empty buffer is skipped, so trigger ticks with nothing pending
                // never reach the sender.
                Command.Flush -> if (buffer.size > 0) sendBatch()
            }
        }
    }

    private suspend fun onEvent(event: EventData) {
        buffer.add(event)
        val isFlushEvent = event is EventData.ProductEvent && event.event in flushEventNames
        // The counter resets on clear and on each failed attempt, so after a retryable failure
        // another batchSize appends are needed for a count-based send; evicted events still count.
        if (buffer.appendsSinceLastAttempt >= batchSize || isFlushEvent) {
            sendBatch()
        } else {
            windowTimer.arm()
            lifecycle.arm()
        }
    }

    internal suspend fun sendBatch() {
        val snapshot = buffer.snapshot()
        if (snapshot.isEmpty()) {
            windowTimer.disarm()
            lifecycle.disarm()
            return
        }
        when (SendResultClassifier.classify(sender.send(Events(snapshot)))) {
            SendDisposition.DELIVERED, SendDisposition.DROP -> {
                buffer.clear()
                windowTimer.disarm()
                lifecycle.disarm()
            }
            SendDisposition.RETAIN -> {
                // With maxSendAttempts 3, the first two failures raise failedAttempts to 1 and 2;
                // on the third, 2 + 1 >= 3, so the batch is dropped.
                if (buffer.failedAttempts + 1 >= maxSendAttempts) {
                    buffer.clear()
                    windowTimer.disarm()
                    lifecycle.disarm()
                } else {
                    buffer.recordFailedAttempt()
                    windowTimer.arm()
                    lifecycle.arm()
                }
            }
        }
    }

    private sealed interface Command {

        /**
         * @property event The public event.
         */
        data class Submit(
            val event: EventData,
        ) : Command

        /** Flush request from a flush trigger source. */
        data object Flush : Command
    }
}
