/*
 * Gives payment method components a shared base: the host callback, the config each subclass
 * supplies, and a displayed payment state that the component sets and observers collect.
 * Subclasses must implement every PaymentMethodComponent member except isPayButtonRequired.
 */
package com.garvatro.components.interfaces.component

import android.view.View
import androidx.compose.runtime.Composable
import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.model.ComponentName
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.UpdateDetails
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The base class itself never calls callback; onReady reads config instead.
 */
abstract class BasePaymentMethodComponent(protected val callback: ComponentCallback) : PaymentMethodComponent {

    abstract override val name: ComponentName

    abstract val config: PaymentMethodConfig

    abstract override suspend fun isValid(): Boolean

    abstract override suspend fun isAvailable(): Boolean

    abstract override suspend fun submit()

    abstract override suspend fun tokenize()

    abstract override fun update(updateDetails: UpdateDetails)

    abstract override fun provideView(container: View): View

    @Composable
    abstract override fun Render()

    /**
     * Repeats the interface default of false; subclasses override it to ask for the host's button.
     */
    override fun isPayButtonRequired(): Boolean = false

    /** Tells the host, through the configured onReady, that this component is shown. */
    open fun onReady() {
        // A null onReady in the config does nothing; an override that skips super leaves the host
        // uncalled.
        config.onReady?.invoke(this)
    }

    /**
     * Starts at PaymentState.Default; only updatePaymentState writes it, and readers get a
     * read-only view.
     */
    private val mutableDisplayedPaymentState = MutableStateFlow<PaymentState>(PaymentState.Default)

    /** The payment state this component currently shows. */
    val displayedPaymentState: StateFlow<PaymentState> = mutableDisplayedPaymentState.asStateFlow()

    fun updatePaymentState(paymentState: PaymentState) {
        // StateFlow ignores a value equal to the current one, so collectors see no repeated state.
        mutableDisplayedPaymentState.value = paymentState
    }
}
