/*
 * Hosts a card security code input field and turns the entered digits into a tokenize result.
 * Construction only stores the config and a validator. The resource provider, input controller and
 * view renderer are built lazily by companion factories on first use. Render and provideView draw
 * through the renderer, which reads the controller's field state. isValid and tokenize both check
 * the controller's current text with the shared validator, and tokenize also shows the error. Text
 * changes and the first composition are forwarded to the optional onChange and onReady callbacks
 * in the config.
 */
package com.garvatro.components.cardcvv

import android.view.View
import androidx.annotation.RestrictTo
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.garvatro.components.cardcvv.di.CardCvvResourceProviderImpl
import com.garvatro.components.cardcvv.validator.CardCvvValidator
import com.garvatro.components.cardcvv.validator.cardCvvLengthsFor
import com.garvatro.components.interfaces.api.TokenizableComponent
import com.garvatro.components.interfaces.component.CardCvvTokenizeResult
import com.garvatro.components.interfaces.error.CheckoutError
import com.garvatro.components.interfaces.error.CheckoutErrorCode
import com.garvatro.components.interfaces.error.CheckoutErrorDetails
import com.garvatro.components.interfaces.localisation.toConfigContext
import com.garvatro.components.interfaces.model.CardCvvComponentConfig
import com.garvatro.components.interfaces.model.ComponentName
import com.garvatro.components.interfaces.ui.ResourceProvider
import com.garvatro.components.ui.R
import com.garvatro.components.ui.model.CardScheme

/**
 * [TokenizableComponent] implementation for entering a card security code.
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class CardCvvComponent @VisibleForTesting internal constructor(
    private val config: CardCvvComponentConfig,
    private val validator: CardCvvValidator,
) : TokenizableComponent<CardCvvTokenizeResult> {

    /**
     * The validator takes its allowed lengths from the component configuration, and a missing
     * length setting becomes an empty collection.
     */
    constructor(config: CardCvvComponentConfig) : this(
        config,
        CardCvvValidator(config.name.configuration.cardCvvLength.orEmpty()),
    )

    /**
     * Allowed lengths come from cardCvvLengthsFor, which is given both the global and the local
     * card scheme. Either scheme may be null.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    constructor(
        config: CardCvvComponentConfig,
        globalScheme: CardScheme?,
        localScheme: CardScheme?,
    ) : this(
        config = config,
        validator = CardCvvValidator(cardCvvLengthsFor(globalScheme, localScheme)),
    )

    val name: ComponentName = config.name

    /**
     * The lazy properties are built in dependency order on first access. The renderer needs
     * inputController, and the controller needs resourceProvider and validator. Because they are
     * lazy, the companion factories can read fields that the constructor has already set.
     */
    private val viewRenderer by lazy { createViewRenderer(this) }

    /**
     * Strings come from the config context, adjusted to the configured locale, together with the
     * config's translation.
     */
    private val resourceProvider: ResourceProvider by lazy { createResourceProvider(this) }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val inputController: CardCvvInputController by lazy { createInputController(this) }

    @Composable
    override fun Render() {
        viewRenderer.Render()
    }

    /**
     * Each call creates a new ComposeView from the container's context. The container is only used
     * for its context and is not changed.
     */
    fun provideView(container: View): View = ComposeView(container.context).apply {
        setContent {
            Render()
        }
    }

    suspend fun isAvailable(): Boolean = true

    /**
     * This only checks the current text. Unlike tokenize, it does not change the error message or
     * error visibility.
     */
    override suspend fun isValid(): Boolean = validator.isValid(inputController.currentInput)

    /**
     * validateCvv also puts the field into its error state when the check fails. On success, the
     * config handler receives the current text, which holds digits only because the controller
     * filters input.
     */
    override suspend fun tokenize(): CardCvvTokenizeResult = if (inputController.validateCvv()) config.cardCvvTokenizeHandler(inputController.currentInput)
    else {
        // On failure the result is a Submit error with code COMPONENT_INVALID, the invalid
        // security code message, and this component's name as the source.
        CardCvvTokenizeResult.Failure(
            CheckoutError.Submit(
                resourceProvider.getString(R.string.cko_card_security_code_invalid),
                CheckoutErrorCode.COMPONENT_INVALID,
                CheckoutErrorDetails.Submit(
                    correlationId = "",
                    token = "",
                    source = name
                )
            )
        )

    }

    companion object {

        private fun createResourceProvider(component: CardCvvComponent): CardCvvResourceProviderImpl = CardCvvResourceProviderImpl(
            context = component.config.context.toConfigContext(component.config.locale),
            translation = component.config.translation,
        )

        /**
         * The placeholder text is resolved through resourceProvider, so creating the controller
         * also creates the resource provider.
         */
        private fun createInputController(component: CardCvvComponent) = CardCvvInputController(
            inputComponentViewItem = CardCvvInputStyleFactory.create(
                appearance = component.config.appearance,
                hintText = component.resourceProvider.getString(R.string.cko_card_security_code_placeholder),
            ),
            resourceProvider = component.resourceProvider,
            validator = component.validator,
            onChange = { notifyChange(component) },
        )

        /**
         * If no onChange callback is configured, nothing happens. Otherwise the callback receives
         * the component itself.
         */
        private fun notifyChange(component: CardCvvComponent) {
            component.config.name.configuration.callback.onChange?.invoke(component)
        }

        /**
         * Reading inputController here builds the controller if it does not exist yet.
         */
        private fun createViewRenderer(component: CardCvvComponent) = component.run {
            CardCvvComponentViewRenderer(
                inputController = inputController,
                layoutDirection = config.layoutDirection,
                onReady = { notifyReady(component) },
            )
        }

        private fun notifyReady(component: CardCvvComponent) {
            component.config.name.configuration.callback.onReady?.invoke(component)
        }
    }
}
