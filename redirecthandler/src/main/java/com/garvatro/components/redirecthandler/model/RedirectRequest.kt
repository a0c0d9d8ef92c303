/*
 * Pairs a redirect URL with the callback that receives its outcome.
 */
package com.garvatro.components.redirecthandler.model

internal data class RedirectRequest(
    val redirectUrl: String,
    val resultHandler: (RedirectResult, String) -> Unit
)
