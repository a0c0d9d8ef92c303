/*
 * Implements ApmErrorHandler for core, so a payment method component can report an error without
 * holding the logger or the host callback itself.
 */
package com.garvatro.components.core.common.components

import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.component.ApmErrorHandler
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.insight.Logger

/** Logs a payment method's error and hands it to the host's onError. */
internal class ApmErrorHandlerImpl(
    private val callback: ComponentCallback,
    private val logger: Logger,
) : ApmErrorHandler {
    /**
     * The error is logged even when the host set no onError; in that case logging is all that
     * happens.
     */
    override fun onError(component: PaymentMethodComponent, error: CheckoutError) {
        logger.logError(error)
        callback.onError?.invoke(component, error)
    }
}
