/*
 * Provides a base for payment method components that collect no input. Validity and availability
 * are always true, while submit, tokenize and update each report a method-not-supported error
 * through the config's error handler instead of acting. Subclasses supply only the Render
 * composable, which provideView hosts in a ComposeView.
 */
package com.garvatro.components.paymentmethods

import android.view.View
import androidx.annotation.RestrictTo
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import com.garvatro.components.interfaces.component.BasePaymentMethodComponent
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.component.PaymentMethodConfig
import com.garvatro.components.interfaces.error.toMethodNotSupportedError
import com.garvatro.components.interfaces.model.ComponentName
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.UpdateDetails

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
abstract class BaseDeeplinkComponent protected constructor(
    config: PaymentMethodConfig,
    paymentMethodName: PaymentMethodName,
) : BasePaymentMethodComponent(callback = ComponentCallback.NO_OPS) {

    override val name: ComponentName = paymentMethodName
    /**
     * Declared final so the error paths below always read the config passed to the constructor.
     */
    final override val config: PaymentMethodConfig = config

    override suspend fun isValid(): Boolean = true
    override suspend fun submit() {
        // The error is reported against this component, so the handler can tell which payment
        // method rejected the call.
        config.apmErrorHandler.onError(component = this, error = config.logDetails.toMethodNotSupportedError())
    }

    override suspend fun tokenize() {
        config.apmErrorHandler.onError(component = this, error = config.logDetails.toMethodNotSupportedError())
    }

    override suspend fun isAvailable(): Boolean = true

    override fun update(updateDetails: UpdateDetails) {
        config.apmErrorHandler.onError(component = this, error = config.logDetails.toMethodNotSupportedError())
    }

    override fun provideView(container: View): View {
        // The container only provides the Context. The returned view is not added to it here, so
        // the caller must attach it.
        return ComposeView(container.context).apply {
            setContent {
                renderContent(this@BaseDeeplinkComponent)
            }
        }
    }

    @Composable
    private fun renderContent(component: BaseDeeplinkComponent) {
        // Box pins the subclass content to the top-start corner of the available space.
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            component.Render()
        }
    }
}
