/*
 * Provides a base for one-time-password payment components whose state lives in a
 * BaseOtpViewModel, obtained lazily through ViewModelProvider. Validity and the need for a pay
 * button both come from that view model. Submit runs an OtpPayAction on the main thread, while
 * tokenize and update report a method-not-supported error. Subclasses name the view model class
 * and supply the factory that builds it, and provideView hosts their Render composable.
 */
package com.garvatro.components.paymentmethods

import android.view.View
import androidx.annotation.RestrictTo
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.garvatro.components.interfaces.component.BasePaymentMethodComponent
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.component.PaymentMethodConfig
import com.garvatro.components.interfaces.error.toMethodNotSupportedError
import com.garvatro.components.interfaces.model.ComponentName
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.UpdateDetails
import com.garvatro.components.paymentmethods.core.BaseOtpViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
abstract class BaseOtpComponent protected constructor(
    config: PaymentMethodConfig,
    paymentMethodName: PaymentMethodName,
) : BasePaymentMethodComponent(callback = ComponentCallback.NO_OPS) {

    override val name: ComponentName = paymentMethodName
    final override val config: PaymentMethodConfig = config
    protected abstract val viewModelClass: Class<out BaseOtpViewModel>
    /**
     * The key combines class and session: a class FooViewModel with session id 42 gives
     * "FooViewModel-42". A second component using the same key in the same store receives the
     * existing instance and shares its state.
     */
    protected open val viewModelKey: String
        get() = "${viewModelClass.simpleName}-${config.paymentSession.id}"

    // Falls back to a private store when the config provides none.
    private val viewModelStore by lazy {
        // A store supplied by the config lets view models outlive this component. The fallback
        // store is created here and is never cleared by this class.
        config.viewModelStore ?: ViewModelStore()
    }
    /**
     * Built on first access, so the subclass's viewModelClass and factory are read only then, not
     * during construction.
     */
    val viewModel: BaseOtpViewModel by lazy {
        val factory = createViewModelFactory()
        val provider = ViewModelProvider(viewModelStore, factory)
        provider.get(viewModelKey, viewModelClass)
    }
    protected abstract fun createViewModelFactory(): ViewModelProvider.Factory

    override suspend fun isValid(): Boolean = viewModel.isFormValidSilent()
    override suspend fun isAvailable(): Boolean = true
    override suspend fun tokenize() {
        config.apmErrorHandler.onError(component = this, error = config.logDetails.toMethodNotSupportedError())
    }

    override suspend fun submit() {
        // Main.immediate runs the action at once when already on the main thread and switches to
        // it otherwise.
        withContext(Dispatchers.Main.immediate) {
            OtpPayAction(component = this@BaseOtpComponent).run()
        }
    }

    override fun update(updateDetails: UpdateDetails) {
        config.apmErrorHandler.onError(component = this, error = config.logDetails.toMethodNotSupportedError())
    }

    override fun provideView(container: View): View {
        return ComposeView(container.context).apply {
            setContent {
                renderContent(this@BaseOtpComponent)
            }
        }
    }

    override fun isPayButtonRequired(): Boolean {
        // For example, showPayButton set to true yields false whatever the view model reports.
        return !config.showPayButton && viewModel.isPayButtonRequired
    }

    fun invokeOnChange() {
        // Does nothing when no change handler is configured.
        config.apmChangeHandler?.onChange(component = this)
    }

    @Composable
    private fun renderContent(component: BaseOtpComponent) {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            component.Render()
        }
    }
}
