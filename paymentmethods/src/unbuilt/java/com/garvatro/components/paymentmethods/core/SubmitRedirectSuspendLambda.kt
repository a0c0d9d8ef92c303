/*
 * Passes the APM type and the payload from buildPayload to the submit handler.
 */
package com.garvatro.components.paymentmethods.core

private suspend fun BaseRedirectViewModel.submitRedirect(payload: LinkedHashMap<String, Any?>) {
    submitHandler.invoke(getApmType(), buildPayload(payload))
}
