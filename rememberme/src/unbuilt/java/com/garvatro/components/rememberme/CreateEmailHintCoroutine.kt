/*
 * Builds an email hint request from the address given at construction and sends it through the
 * repository's api.createHint, returning the response typed as Any?.
 */
package com.garvatro.components.rememberme

import com.garvatro.components.interfaces.model.rememberme.HintType
import com.garvatro.components.rememberme.data.AuthenticationRepositoryImpl
import com.garvatro.components.rememberme.model.authentication.CreateHintRequest

internal class CreateEmailHintCoroutine(
    private val repository: AuthenticationRepositoryImpl,
    private val email: String
) {
    suspend operator fun invoke(): Any? {
        val createHintRequest = CreateHintRequest(
            HintType.EMAIL,
            email
        )
        return repository.api.createHint(createHintRequest = createHintRequest)
    }
}
