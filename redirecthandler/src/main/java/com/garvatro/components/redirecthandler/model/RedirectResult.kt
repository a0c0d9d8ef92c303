/*
 * Outcome of a redirect: success, or failure with an optional decline reason.
 */
package com.garvatro.components.redirecthandler.model

internal sealed class RedirectResult {
    data object Success : RedirectResult()
    data class Failure(val declineReason: String?) : RedirectResult()
}
