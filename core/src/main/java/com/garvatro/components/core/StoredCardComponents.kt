/*
 * Builds this payment session's stored-card list and the factory that pays for it.
 * storedCardComponent creates the new-card component first, then the optional remember-me consent,
 * then the list. All three are wired to one StoredCardSubmitHandlerFactory, so the list's submit
 * handler and the card's token callback share its scope, payment progress and
 * newCardConsumerAuthorization. The two lateinit locals let lambdas refer to objects made after
 * them, so those lambdas must not run before the assignment. Each submitHandlerFactory call makes
 * a new main-thread scope and a new progress over the session's mutablePaymentState.
 */
package com.garvatro.components.core

import android.app.Activity
import com.garvatro.components.card.CardComponent
import com.garvatro.components.card.model.CardComponentConfig
import com.garvatro.components.core.common.components.DeclineMessageResolver
import com.garvatro.components.core.common.components.PaymentProgress
import com.garvatro.components.core.common.components.RememberMeAccountStatus
import com.garvatro.components.core.common.components.StoredCardRememberMeAuthentication
import com.garvatro.components.core.common.components.StoredCardSubmitHandlerFactory
import com.garvatro.components.core.common.components.createBlendedRememberMeConsent
import com.garvatro.components.core.common.components.createStoredCardSlots
import com.garvatro.components.core.common.components.factory.DefaultCardComponentFactory
import com.garvatro.components.core.threedsecure.ThreeDSDelegate
import com.garvatro.components.core.ui.model.toConsentGate
import com.garvatro.components.interfaces.component.ComponentCallback
import com.garvatro.components.interfaces.component.ComponentOption
import com.garvatro.components.interfaces.component.HostActivityProvider
import com.garvatro.components.interfaces.component.PaymentButtonAction
import com.garvatro.components.interfaces.component.RememberMeConfiguration
import com.garvatro.components.interfaces.component.StoredCardConfiguration
import com.garvatro.components.interfaces.insight.LogDetails
import com.garvatro.components.interfaces.insight.LogDetailsImpl
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.localisation.Locale
import com.garvatro.components.interfaces.model.ComponentResult
import com.garvatro.components.interfaces.model.PaymentMethodName
import com.garvatro.components.interfaces.model.paymentsession.StoredCardConsentType
import com.garvatro.components.interfaces.model.paymentsession.StoredCardInstrument
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import com.garvatro.components.interfaces.utils.mapToLocale
import com.garvatro.components.merchantstoredcards.StoredCardComponent
import com.garvatro.components.merchantstoredcards.StoredCardComponentFactory
import com.garvatro.components.merchantstoredcards.model.StoredCardCallbacks
import com.garvatro.components.rememberme.CheckoutRememberMe
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The stored-card list of this payment session, built by core: a row pays with its stored card
 * (and CVV token), the new-card row holds the card component, and with [rememberMe] the rows carry
 * remember-me consent of [consentType] whose gate is asked before paying; once the consent email has
 * an account, paying with a stored card asks the customer to authenticate first. Results reach
 * [callback], with the new-card component as the paying component; the consent fields' errors reach
 * the host through [rememberMe]'s own onError ([rememberMeComponent] passes it its callback).
 * The list's onReady and onChange reach [callback] too, with the new-card component.
 */
fun CoreComponent.CorePaymentSession.storedCardComponent(
    instruments: List<StoredCardInstrument>,
    callback: ComponentCallback,
    configuration: StoredCardConfiguration = StoredCardConfiguration(),
    componentOption: ComponentOption? = null,
    locale: Locale = Locale.EN_GB,
    translation: Map<ComponentTranslationKey, String>? = null,
    designTokens: DesignTokens? = null,
    rememberMe: CheckoutRememberMe? = null,
    consentType: StoredCardConsentType = StoredCardConsentType.EXPLICIT,
    declineMessageResolver: DeclineMessageResolver = DeclineMessageResolver.DEFAULT,
): StoredCardComponent {
    // Every log entry and error from this list carries the host's mobile session id, this
    // session's id and the card method name.
    val logDetails = LogDetailsImpl(core.logger.mobileSessionId, session.id, PaymentMethodName.card)
    // One factory serves both the submit handler built below and the token callback. The consumer
    // authorization a PAYMENT submit action writes on it is therefore the one read when the token
    // arrives.
    val factory = submitHandlerFactory(logDetails, declineMessageResolver)
    // This is lateinit because the result callback passed to create reads newCard. That callback
    // must not fire before create returns, or reading newCard throws
    // UninitializedPropertyAccessException.
    lateinit var newCard: CardComponent
    newCard = DefaultCardComponentFactory.create(
        CardComponentConfig(callback), core.context, core.environment, core.publicKey, translation, designTokens,
        locale.mapToLocale(), paymentState,
        { result, flow ->
            when (result) {
                is ComponentResult.Success -> if (flow) {
                    // Only a success that comes from a flow (flow true) submits here; a token with
                    // flow false goes no further in this callback. UNDISPATCHED runs
                    // submitCardToken on the current thread up to its first suspension, rather
                    // than waiting for the main dispatcher's next turn.
                    factory.scope.launch(start = CoroutineStart.UNDISPATCHED) {
                        // The authorization is read when the coroutine starts, so it is whatever
                        // value was last written to the factory, or null.
                        factory.submitCardToken(newCard, callback, result.data.token, factory.newCardConsumerAuthorization)
                    }
                }
                is ComponentResult.Failure -> callback.onError?.invoke(newCard, result.error)
            }
        },
        RememberMeConfiguration(), session, rememberMe, componentOption, logDetails, core.logger,
    )
    // This is lateinit because the authentication lambda below reads component.selectedId. That
    // lambda must only be asked for the selected card after the list is assigned further down.
    lateinit var component: StoredCardComponent
    // Without rememberMe there is no consent, and both consent gates given to the list are null.
    val consent = rememberMe?.let {
        // The lambda returns the instrument whose instrumentReference equals the selected id, or
        // null when no instrument matches.
        val authentication = StoredCardRememberMeAuthentication {
            instruments.firstOrNull { card -> card.instrumentReference == component.selectedId }
        }
        // The coroutine waits for the first true from isAccountAvailable, then marks the account
        // EXISTING once; after that, paying with a stored card goes through authentication. If the
        // value never becomes true, it stays suspended until the factory's scope is cancelled.
        factory.scope.launch {
            it.isAccountAvailable.first { available -> available }
            authentication.onAccountStatus(RememberMeAccountStatus.EXISTING)
        }
        // The bound it::optOut ties the consent's opt-out to this same rememberMe instance.
        createBlendedRememberMeConsent(
            it, consentType, null, true, {}, it::optOut, authentication,
        )
    }
    // The button action falls back to PAYMENT when componentOption or its paymentButtonAction is
    // null. Both providers return newCard, which is already assigned by this point.
    component = StoredCardComponentFactory().create(
        context = core.context,
        instruments = instruments,
        configuration = configuration,
        slots = createStoredCardSlots(lazyOf(newCard), consent),
        callbacks = StoredCardCallbacks(
            onReady = { callback.onReady?.invoke(newCard) },
            onChange = { callback.onChange?.invoke(newCard) },
            onError = { error -> callback.onError?.invoke(newCard, error) },
        ),
        submitHandler = factory.create(
            { newCard }, callback, { newCard }, componentOption?.paymentButtonAction ?: PaymentButtonAction.PAYMENT,
        ),
        designTokens = designTokens,
        paymentStateFlow = paymentState,
        translation = translation,
        cvvComponentFactory = savedCardCvvComponentFactory(locale, translation, designTokens),
        logDetails = logDetails,
        storedCardRowConsentGate = consent?.storedCardRow?.toConsentGate(),
        newCardRowConsentGate = consent?.newCardRow?.toConsentGate(),
    )
    // The list is returned with component assigned, so the authentication lambda can read
    // selectedId from now on.
    return component
}

/** What submits this session's payments and hands their answers (3-D Secure over the host Activity) to the callbacks. */
internal fun CoreComponent.CorePaymentSession.submitHandlerFactory(
    logDetails: LogDetails,
    declineMessageResolver: DeclineMessageResolver,
): StoredCardSubmitHandlerFactory {
    // The provider keeps the Activity only through a WeakReference, so it does not keep the
    // Activity alive. When core.context is not an Activity, no Activity is set at all.
    val hostActivityProvider = HostActivityProvider().apply {
        (core.context as? Activity)?.let { activity = WeakReference(it) }
    }
    // With SupervisorJob, one failed child coroutine cancels neither the scope nor its siblings.
    // PaymentProgress writes its progress to the session's mutablePaymentState.
    return StoredCardSubmitHandlerFactory(
        CoroutineScope(SupervisorJob() + Dispatchers.Main), PaymentProgress(mutablePaymentState),
        core.submitPaymentSessionUseCase, core.publicKey, session.id, secret, declineMessageResolver,
        ThreeDSDelegate.Factory.INSTANCE, hostActivityProvider, core.logger, logDetails,
    )
}
