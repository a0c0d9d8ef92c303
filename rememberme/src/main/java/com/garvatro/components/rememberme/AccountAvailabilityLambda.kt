/*
 * Turns an email into a Boolean availability answer, using the remember-me lookup directly or,
 * when hints are enabled, the hint use case.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.usecase.CheckIsAccountAvailableUseCase

internal class AccountAvailabilityLambda(private val useCase: CheckIsAccountAvailableUseCase) : suspend (String) -> Boolean {
    override suspend operator fun invoke(email: String): Boolean {
        // A failed or null result counts as unavailable, since only a value equal to true returns
        // true.
        return if (!useCase.isHintEnabled) {
            useCase.rememberMe.isAccountAvailable(email)
        } else {
            useCase.createHintUseCase(email)
        }
            .getOrNull() == true
    }
}
