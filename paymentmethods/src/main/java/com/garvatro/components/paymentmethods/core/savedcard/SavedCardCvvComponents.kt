/*
 * Creates and caches one CVV component per saved card id, but only when a factory exists and the
 * card's scheme or the capture flag calls for a CVV. componentFor builds a component the first
 * time an id is seen and reuses it after that. get only looks one up, and clear drops them all so
 * the next componentFor creates fresh ones.
 */
package com.garvatro.components.paymentmethods.core.savedcard

import androidx.annotation.RestrictTo
import com.garvatro.components.interfaces.api.TokenizableComponent
import com.garvatro.components.interfaces.component.CardCvvComponentFactory
import com.garvatro.components.interfaces.component.CardCvvTokenizeResult
import com.garvatro.components.ui.utils.extensions.normalizeSchemeName
import com.garvatro.components.ui.utils.extensions.toCardScheme

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class SavedCardCvvComponents(
    private val componentFactory: CardCvvComponentFactory?,
    private val captureCvv: Boolean,
) {
    /**
     * The map keeps insertion order and is keyed by card id.
     */
    private val componentsById = linkedMapOf<String, TokenizableComponent<CardCvvTokenizeResult>>()

    fun componentFor(
        id: String,
        globalScheme: String?,
        localScheme: String?,
        onChange: () -> Unit,
    ): TokenizableComponent<CardCvvTokenizeResult>? {
        val factory = componentFactory ?: return null
        if (!requiresCvv(globalScheme, localScheme)) return null
        // The schemes and onChange are used only when the id is first seen; later calls for that
        // id return the cached component even if their schemes differ.
        return componentsById.getOrPut(id) {
            factory.create(globalScheme, localScheme, onChange)
        }
    }

    fun get(cardId: String): TokenizableComponent<CardCvvTokenizeResult>? = componentsById[cardId]

    fun clear() {
        componentsById.clear()
    }

    fun requiresCvv(globalScheme: String?, localScheme: String?): Boolean {
        if (componentFactory == null) return false
        // Either scheme forces true if its normalized name maps to a scheme with cvvRequired; a
        // name that maps to no known scheme is skipped.
        if (listOfNotNull(localScheme, globalScheme).any { name ->
                name.normalizeSchemeName().toCardScheme()?.cvvRequired == true
            }
        ) {
            return true
        }
        // Otherwise captureCvv decides, so when captureCvv is true every card needs a CVV as long
        // as a factory exists.
        return captureCvv
    }
}
