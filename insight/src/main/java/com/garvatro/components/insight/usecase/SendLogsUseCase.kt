package com.garvatro.components.insight.usecase

import com.garvatro.components.insight.data.dto.Events
import com.garvatro.components.insight.network.InsightApi
import com.garvatro.components.insight.network.model.InsightResult

/**
 * Sends one batch with the public key: a 2xx answer is [InsightResult.Success], any other status
 * [InsightResult.Error]. Exceptions reach the caller, which classifies them.
 */
internal class SendLogsUseCase(private val api: InsightApi) {

    suspend operator fun invoke(publicKey: String, events: Events): InsightResult {
        val response = api.sendLogs(publicKey = publicKey, body = events)
        return if (response.isSuccessful) InsightResult.Success else InsightResult.Error(response.code())
    }
}
