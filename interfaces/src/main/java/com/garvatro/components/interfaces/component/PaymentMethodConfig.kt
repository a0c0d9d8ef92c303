package com.garvatro.components.interfaces.component

import android.app.Activity
import android.content.Context
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.ViewModelStore
import com.garvatro.components.interfaces.api.PaymentMethodComponent
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.PhoneNetworkEntity
import com.garvatro.components.interfaces.model.paymentsession.PaymentSession
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import kotlinx.coroutines.flow.StateFlow
import java.lang.ref.WeakReference

/** Everything a payment-method component is built from. */
data class PaymentMethodConfig(
    val context: Context,
    val translation: Map<ComponentTranslationKey, String>?,
    val designTokens: DesignTokens?,
    val layoutDirection: LayoutDirection,
    val paymentSession: PaymentSession,
    val paymentMethod: PaymentMethodDetails,
    val paymentStateFlow: StateFlow<PaymentState>,
    val apmPaymentContextHandler: ApmPaymentContextHandler,
    val apmSubmitHandler: ApmSubmitHandler,
    val apmErrorHandler: ApmErrorHandler,
    val apmChangeHandler: ApmChangeHandler? = null,
    val logDetails: LogDetails,
    val logger: Logger,
    /** Falls back to a private store in the component when null. */
    val viewModelStore: ViewModelStore? = null,
    val showPayButton: Boolean = true,
    val shouldInvokeOnReady: Boolean = true,
    val onReady: ((PaymentMethodComponent) -> Unit)? = null,
    val hostActivityProvider: HostActivityProvider = HostActivityProvider(),
    val specificOptions: PaymentMethodSpecificOptions? = null,
)

/** What the payment session tells about one payment method, including customer data to prefill. */
data class PaymentMethodDetails(
    val countryCallingCodes: List<String>? = null,
    val name: String? = null,
    val email: String? = null,
    val phone: PhoneNetworkEntity? = null,
)

/** Options of single payment methods, keyed by the method's name. */
data class PaymentMethodSpecificOptions(
    val paymentMethodConfiguration: Map<PaymentMethodName, PaymentMethodConfiguration>? = null,
)

/** Marks the options type of one payment method. */
interface PaymentMethodConfiguration

fun interface ApmChangeHandler {
    fun onChange(component: PaymentMethodComponent)
}

/** Holds the Activity that hosts the component, for SDKs that need one. */
class HostActivityProvider {
    var activity: WeakReference<Activity>? = null
}
