/*
 * Builds a CardComponent from the caller's options, filling in defaults where an option is absent.
 * Card schemes come from two sources, the card configuration and the remember-me configuration,
 * both read through the payment session. They go into a supported-schemes repository, and a
 * display-CVV repository is built beside it. Both repositories get a lambda that maps the current
 * remember-me screen to a component name. The repositories and the chosen payment button action
 * are then handed to the CardComponent constructor with the caller's other values.
 */
package com.garvatro.components.core.common.components.factory

import android.content.Context

import com.garvatro.components.card.CardComponent
import com.garvatro.components.card.CardComponentFactory
import com.garvatro.components.card.model.CardComponentConfig
import com.garvatro.components.interfaces.Environment
import com.garvatro.components.interfaces.component.ComponentOption
import com.garvatro.components.interfaces.component.PaymentButtonAction
import com.garvatro.components.interfaces.component.RememberMeConfiguration
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.Logger
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.model.CardTokenDetails
import com.garvatro.components.interfaces.model.ComponentResult
import com.garvatro.components.interfaces.model.DisplayCvvConfiguration
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.PaymentState
import com.garvatro.components.interfaces.model.paymentsession.PaymentSession
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.rememberme.CheckoutRememberMe
import com.garvatro.components.rememberme.utils.mapToComponentName
import com.garvatro.components.ui.data.DisplayCvvRepository
import com.garvatro.components.ui.data.SupportedSchemesRepository
import com.garvatro.components.ui.utils.extensions.getSupportedCardSchemes

import kotlinx.coroutines.flow.StateFlow

import java.util.Locale

/**
 * Stateless singleton. Every create call builds new repositories, so no state is shared between
 * card components.
 */
internal object DefaultCardComponentFactory : CardComponentFactory {

    /**
     * paymentSession, rememberMe and componentOption are not passed to CardComponent directly.
     * They reach it only through the repositories and the button action built below, so any new
     * use of them must go through those values.
     */
    override fun create(
        config: CardComponentConfig,
        context: Context,
        environment: Environment,
        publicKey: String,
        translation: Map<ComponentTranslationKey, String>?,
        designTokens: DesignTokens?,
        locale: Locale,
        paymentStateFlow: StateFlow<PaymentState>,
        onTokenResult: (element: ComponentResult<CardTokenDetails, CheckoutError>, flow: Boolean) -> Unit,
        rememberMeInheritedConfig: RememberMeConfiguration,
        paymentSession: PaymentSession,
        rememberMe: CheckoutRememberMe?,
        componentOption: ComponentOption?,
        logDetails: LogDetails,
        logger: Logger
    ): CardComponent {
        // The `{ cardSchemes }` lambdas select the cardSchemes field from each configuration. When
        // componentOption or its cardConfiguration is null, the card lookup runs with a null
        // receiver instead of being skipped. The remember-me lookup always runs on
        // rememberMeInheritedConfig.
        val supportedSchemesRepository = SupportedSchemesRepository(
            componentOption?.cardConfiguration.getSupportedCardSchemes(
                PaymentMethodName.card,
                paymentSession
            ) { cardSchemes },
            rememberMeInheritedConfig.getSupportedCardSchemes(
                PaymentMethodName.rememberMe,
                paymentSession
            ) { cardSchemes },
            { rememberMe?.currentScreen().mapToComponentName(PaymentMethodName.card) }
        )
        // The first argument is the merchant's CVV setting, falling back to SHOW when
        // componentOption, cardConfiguration or the setting itself is null. The second is fixed at
        // SHOW, so with no options both values are SHOW.
        val displayCvvRepository = DisplayCvvRepository(
            componentOption?.cardConfiguration?.displayCvvConfiguration
                ?: DisplayCvvConfiguration.SHOW,
            DisplayCvvConfiguration.SHOW,
            {
                // This is a lambda rather than a computed value, so the repository reads the
                // remember-me screen whenever it invokes it, not just at creation. A null
                // rememberMe still calls mapToComponentName, on a null receiver.
                rememberMe?.currentScreen()
                    .mapToComponentName(PaymentMethodName.card)
            })
        // This falls back to PAYMENT when no option object is given or it sets no action.
        val paymentButtonAction =
            componentOption?.paymentButtonAction ?: PaymentButtonAction.PAYMENT

        // These are positional arguments, and the order differs from create (publicKey comes
        // before context). Keep it in step with CardComponent's constructor.
        return CardComponent(
            config,
            environment,
            publicKey,
            context,
            translation,
            paymentStateFlow,
            onTokenResult,
            supportedSchemesRepository,
            displayCvvRepository,
            designTokens,
            locale,
            logger,
            logDetails,
            paymentButtonAction
        )
    }
}
