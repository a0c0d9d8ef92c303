/*
 * Two use cases that only carry their dependencies and a create-hint switch. Each invoke builds a
 * new lambda object from the input and this use case and runs it at once, so the steps themselves
 * live in EmailAvailabilityAuthLambda and PrefilledEmailAvailabilityLambda, which read these
 * internal fields.
 */
package com.garvatro.components.rememberme.usecase

import com.garvatro.components.interfaces.data.PrimitiveSharedFlowRepository
import com.garvatro.components.interfaces.data.PrimitiveStateFlowRepository
import com.garvatro.components.interfaces.usecase.SuspendUseCase
import com.garvatro.components.kmp.rememberme.shared.CheckoutKMPRememberMe
import com.garvatro.components.rememberme.EmailAvailabilityAuthLambda
import com.garvatro.components.rememberme.PrefilledEmailAvailabilityLambda
import com.garvatro.components.rememberme.model.RememberMeComponentConfig
import com.garvatro.components.rememberme.model.RememberMeScreen

/** A typed email that has an account moves the flow to authentication. */
internal class CheckIsAccountAvailableUseCase(
    internal val rememberMe: CheckoutKMPRememberMe,
    config: RememberMeComponentConfig?,
    internal val createHintUseCase: CreateHintUseCase,
    internal val repository: PrimitiveSharedFlowRepository<RememberMeScreen>,
) : SuspendUseCase<String, Unit> {
    /**
     * A missing config, or no value in it, means true.
     */
    internal val isHintEnabled: Boolean = config?.useCreateHint ?: true

    override suspend fun invoke(data: String) {
        // A new lambda is made per call, so no state carries over between checks.
        EmailAvailabilityAuthLambda(data, this)()
    }
}

/** Records whether a prefilled or typed contact has an account. */
internal class CheckIsAccountAvailablePrefilledUseCase(
    config: RememberMeComponentConfig?,
    internal val createHintUseCase: CreateHintUseCase,
    internal val state: PrimitiveStateFlowRepository<Boolean>,
    internal val checkoutKmpRememberMe: CheckoutKMPRememberMe,
) : SuspendUseCase<String, Unit> {
    /**
     * Same default as isHintEnabled in CheckIsAccountAvailableUseCase.
     */
    internal val useCreateHint: Boolean = config?.useCreateHint ?: true

    override suspend fun invoke(data: String) {
        PrefilledEmailAvailabilityLambda(data, this)()
    }
}
