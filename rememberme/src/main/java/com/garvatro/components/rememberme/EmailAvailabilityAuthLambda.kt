/*
 * Checks the email through an AccountAvailabilityLambda built from the same use case, and moves to
 * the Authentication screen on success.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.model.RememberMeScreen
import com.garvatro.components.rememberme.usecase.CheckIsAccountAvailableUseCase
import com.garvatro.components.rememberme.utils.checkEmailAvailability

internal class EmailAvailabilityAuthLambda(
    internal val email: String,
    internal val useCase: CheckIsAccountAvailableUseCase,
) {
    suspend operator fun invoke() {
        // A false result emits nothing, so the repository receives no screen change.
        if (this.email.checkEmailAvailability(AccountAvailabilityLambda(useCase))) {
            useCase.repository.emit(RememberMeScreen.Authentication)
        }
    }
}
