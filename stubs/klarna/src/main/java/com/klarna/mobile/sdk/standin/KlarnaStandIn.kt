// Stand-in for Klarna's mobile SDK (not available here): the shopper's answers, set by a test.
package com.klarna.mobile.sdk.standin

/**
 * What the stand-in's shopper answers. Authorization is not approved unless a caller sets
 * [approveAuthorization]; [requireFinalize] makes an approved authorization ask for finalize().
 */
object KlarnaStandIn {
    @Volatile
    var approveAuthorization: Boolean = false

    @Volatile
    var requireFinalize: Boolean = false

    fun reset() {
        approveAuthorization = false
        requireFinalize = false
    }
}
