/*
 * Switches the authentication screen to the OTP view by updating the model's mutable state,
 * keeping every other field through copy.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.rememberme.authentication.AuthenticationViewModel
import com.garvatro.components.rememberme.model.authentication.AuthenticationViewType
import com.garvatro.components.rememberme.model.authentication.CreateChallengeResponse
import kotlinx.coroutines.flow.update

internal class SetOtpViewStateCoroutine(private val model: AuthenticationViewModel) {
    suspend operator fun invoke(response: CreateChallengeResponse) {
        // update retries the copy if another writer changes the state at the same time, so a
        // concurrent change is not overwritten.
        model.mutableState.update { state ->
            state.copy(viewType = AuthenticationViewType.OTP)
        }
    }
}
