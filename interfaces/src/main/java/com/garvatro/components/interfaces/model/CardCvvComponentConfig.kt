/*
 * Gathers what a security-code component is built from: its configuration, context, locale,
 * translations, design tokens, tokenize handler and layout direction.
 */
package com.garvatro.components.interfaces.model

import android.content.Context
import androidx.compose.ui.unit.LayoutDirection
import com.garvatro.components.interfaces.component.CardCvvTokenizeHandler
import com.garvatro.components.interfaces.localisation.ComponentTranslationKey
import com.garvatro.components.interfaces.uicustomisation.designtoken.DesignTokens
import java.util.Locale

class CardCvvComponentConfig(
    val cvvConfiguration: ComponentName.CardCvv,
    val context: Context,
    val locale: Locale,
    val translation: Map<ComponentTranslationKey, String>?,
    val appearance: DesignTokens?,
    val handlerProvider: CardCvvTokenizeHandler,
    val layoutDirection: LayoutDirection,
) {
    /**
     * An alias of cvvConfiguration, read on each access.
     */
    val name: ComponentName.CardCvv get() = cvvConfiguration

    /**
     * Returns the same instance as handlerProvider, under a name that matches its type.
     */
    val cardCvvTokenizeHandler: CardCvvTokenizeHandler get() = handlerProvider
}
