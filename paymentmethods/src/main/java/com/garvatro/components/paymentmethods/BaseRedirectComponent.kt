/*
 * Shared base for redirect-style payment components: a subclass supplies a view model class and
 * factory, and the base creates that view model on first use. It is stored in the config's
 * ViewModelStore, or in the component's own store if the config has none. Submission and validity
 * checks go to the view model. Tokenizing and updating report a method-not-supported error through
 * the config's error handler. The view is a ComposeView that shows Render aligned to the top-start
 * corner.
 */
package com.garvatro.components.paymentmethods

import android.view.View
import androidx.annotation.RestrictTo
import androidx.compose.foundation.layout.Box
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
import com.garvatro.components.paymentmethods.core.BaseRedirectViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
abstract class BaseRedirectComponent protected constructor(
    final override val config: PaymentMethodConfig,
    protected val paymentMethodName: PaymentMethodName,
) : BasePaymentMethodComponent(ComponentCallback.NO_OPS) {

    protected abstract val viewModelClass: Class<out BaseRedirectViewModel>
    protected abstract fun createViewModelFactory(): ViewModelProvider.Factory

    override val name: ComponentName = paymentMethodName

    /**
     * The key joins the class's simple name and the session id, for example "X-s1". The same class
     * and session get the same instance from a shared store, and other sessions get separate ones.
     */
    protected val viewModelKey: String
        get() = "${viewModelClass.simpleName}-${config.paymentSession.id}"

    /**
     * Lazy creation means the abstract factory and class are first read on first access, after the
     * subclass is fully constructed.
     */
    val viewModel: BaseRedirectViewModel by lazy {
        createViewModel()
    }

    /**
     * A fresh store here belongs only to this component, so its view model is not shared.
     */
    private val viewModelStore by lazy {
        config.viewModelStore ?: ViewModelStore()
    }

    private fun createViewModel(): BaseRedirectViewModel {
        val factory: ViewModelProvider.Factory = createViewModelFactory()
        // The provider returns the instance already held under this key, and uses the factory only
        // when none exists.
        return ViewModelProvider(viewModelStore, factory)[viewModelKey, viewModelClass]
    }

    override suspend fun isAvailable(): Boolean {
        return true
    }

    override suspend fun tokenize() {
        config.apmErrorHandler.onError(this, config.logDetails.toMethodNotSupportedError())
    }

    override suspend fun submit() {
        // Main.immediate runs the pay handler on the main thread, with no re-dispatch if the
        // caller is already there.
        withContext(Dispatchers.Main.immediate) {
            viewModel.onPayClicked()
        }
    }

    ///////////////////////// VALIDATION ////////////////////////

    fun invokeOnChange() {
        // If no change handler is configured, nothing is notified.
        config.apmChangeHandler?.onChange(this)
    }

    override suspend fun isValid(): Boolean {
        return viewModel.isFormValidSilent()
    }

    ///////////////////////// LAYOUT ////////////////////////

    override fun update(updateDetails: UpdateDetails) {
        config.apmErrorHandler.onError(this, config.logDetails.toMethodNotSupportedError())
    }

    override fun provideView(container: View): View {
        val composeView = ComposeView(container.context)
        composeView.setContent {
            Box(contentAlignment = Alignment.TopStart) {
                Render()
            }
        }
        return composeView
    }

}
