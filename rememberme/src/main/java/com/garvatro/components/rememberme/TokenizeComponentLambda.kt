/*
 * Defers tokenizing the held component until invoked, then returns whatever tokenize yields
 * unchanged.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.interfaces.api.TokenizableComponent

internal class TokenizeComponentLambda(val component: TokenizableComponent<*>) {
    suspend operator fun invoke() =
        component.tokenize()
}
