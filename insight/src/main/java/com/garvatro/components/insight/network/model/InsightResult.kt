package com.garvatro.components.insight.network.model

/**
 * The answer to one logs request: a 2xx status, or any other status.
 */
internal sealed class InsightResult {
    data object Success : InsightResult()
    data class Error(val code: Int) : InsightResult()
}
