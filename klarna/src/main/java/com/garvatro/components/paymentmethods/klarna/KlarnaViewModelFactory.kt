/*
 * Builds KlarnaViewModel instances for the Android ViewModelProvider from the handlers, payment
 * state flow, logging, styles, error text and optional change callback given to the constructor.
 * Each accepted create call makes a new instance from the same captured dependencies. Any other
 * requested class is rejected with an IllegalArgumentException.
 */
package com.garvatro.components.paymentmethods.klarna

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.component.ApmErrorHandler
import com.garvatro.components.interfaces.component.ApmPaymentContextHandler
import com.garvatro.components.interfaces.component.ApmSubmitHandler
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.ui.model.style.base.ButtonStyle
import com.garvatro.components.ui.model.style.base.TextLabelStyle
import kotlinx.coroutines.flow.StateFlow

/**
 * Factory for creating [KlarnaViewModel] with all of its required dependencies.
 */
class KlarnaViewModelFactory(
    private val apmPaymentContextHandler: ApmPaymentContextHandler,
    private val apmSubmitHandler: ApmSubmitHandler,
    private val paymentState: StateFlow<PaymentState>,
    private val component: PaymentMethodComponent,
    private val apmErrorHandler: ApmErrorHandler,
    private val logDetails: LogDetails,
    private val logger: Logger,
    private val errorLabelStyle: TextLabelStyle,
    private val contextErrorMessage: String,
    private val resources: ResourceProvider,
    private val payButtonStyle: ButtonStyle,
    private val onChange: (() -> Unit)? = null,
) : ViewModelProvider.Factory {

    /**
     * The cast to T is not checked by the compiler; only the assignability test below makes it
     * hold.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This test also passes when modelClass is a supertype such as ViewModel itself, and those
        // requests also get a KlarnaViewModel.
        if (modelClass.isAssignableFrom(KlarnaViewModel::class.java)) {
            // The arguments are positional, so their order must match the KlarnaViewModel
            // constructor's parameter order.
            return KlarnaViewModel(
                apmPaymentContextHandler,
                apmSubmitHandler,
                paymentState,
                component,
                apmErrorHandler,
                logDetails,
                logger,
                errorLabelStyle,
                contextErrorMessage,
                resources,
                payButtonStyle,
                onChange,
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
