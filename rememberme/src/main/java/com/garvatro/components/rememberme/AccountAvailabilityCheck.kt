/*
 * Reports whether an email has an available account, using one of two lookups held by the same use
 * case.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.usecase.CheckIsAccountAvailablePrefilledUseCase

internal class AccountAvailabilityCheck(
    private val useCase: CheckIsAccountAvailablePrefilledUseCase
) : suspend (String) -> Boolean {
    override suspend operator fun invoke(email: String): Boolean {
        // When the use case's hint flag is off, the remember-me service is asked directly;
        // otherwise the hint-creation use case is run with the email.
        val result = if (!useCase.useCreateHint) {
            useCase.checkoutKmpRememberMe.isAccountAvailable(email)
        } else {
            useCase.createHintUseCase(email)
        }
        // A failed result and a non-true value both give false.
        return result.getOrNull() == true
    }
}
