package com.garvatro.components.insight.batching

import com.garvatro.components.insight.data.dto.Events
import com.garvatro.components.insight.network.model.InsightResult
import com.garvatro.components.insight.usecase.SendLogsUseCase
import java.util.concurrent.CancellationException

/**
 * Adapts [SendLogsUseCase] to [ProductEventSender].
 *
 * [InsightResult.Success] → [SendResult.Delivered]; [InsightResult.Error] → [SendResult.HttpFailure]. Other exceptions are
 * mapped to [SendResult.ExceptionFailure]; cancellation is rethrown.
 *
 * @param sendLogsUseCase The use case that sends the events.
 * @param publicKey The public key passed to [sendLogsUseCase].
 */
internal class InsightProductEventSender(
    private val sendLogsUseCase: SendLogsUseCase,
    private val publicKey: String,
) : ProductEventSender {

    override suspend fun send(events: Events): SendResult {
        return try {
            when (val result = sendLogsUseCase(publicKey, events)) {
                is InsightResult.Success -> SendResult.Delivered
                is InsightResult.Error -> SendResult.HttpFailure(result.code)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the consuming coroutine stops instead of recording a
            // failed send.
            throw e
        } catch (e: Exception) {
            // Any other exception becomes a result, so the batcher's classifier decides whether
            // the batch is kept.
            SendResult.ExceptionFailure(e)
        }
    }
}
