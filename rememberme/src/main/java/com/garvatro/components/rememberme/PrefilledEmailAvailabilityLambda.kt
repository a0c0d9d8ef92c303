/*
 * Checks the prefilled email with an AccountAvailabilityCheck built from the prefilled use case,
 * then writes the Boolean result into that use case's state.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.usecase.CheckIsAccountAvailablePrefilledUseCase
import com.garvatro.components.rememberme.utils.checkEmailAvailability

internal class PrefilledEmailAvailabilityLambda(
    internal val email: String,
    internal val useCase: CheckIsAccountAvailablePrefilledUseCase,
) {
    suspend operator fun invoke() {
        // The result is stored whether true or false, unlike the authentication variant, which
        // acts only on true.
        useCase.state.update(
            this.email.checkEmailAvailability(
                AccountAvailabilityCheck(
                    useCase,
                ),
            ),
        )
    }
}
