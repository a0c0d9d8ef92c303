package com.garvatro.components.rememberme

import com.garvatro.components.interfaces.api.TokenizableComponent

internal class TokenizeComponentLambda(val component: TokenizableComponent<*>) {
    /**
     * Returns whatever tokenize yields, without inspecting it.
     */
    suspend operator fun invoke() =
        component.tokenize()
}
