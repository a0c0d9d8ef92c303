/*
 * Provides the two use cases as singletons, each built over the same error-body adapter and
 * payment repository.
 */
package com.garvatro.components.core.di.module

import com.garvatro.components.core.domain.repository.PaymentRepository
import com.garvatro.components.core.network.model.response.ErrorResponse
import com.garvatro.components.core.usecase.CreatePaymentContextUseCase
import com.garvatro.components.core.usecase.SubmitPaymentSessionUseCase
import com.squareup.moshi.JsonAdapter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class UseCaseModule {
    @Provides
    @Singleton
    fun provideCreatePaymentContextUseCase(
        adapter: JsonAdapter<ErrorResponse>,
        repository: PaymentRepository,
    ): CreatePaymentContextUseCase = CreatePaymentContextUseCase(adapter, repository)

    /**
     * This is the use case that the stored-card submit factory calls for card, stored-card and
     * remember-me payments.
     */
    @Provides
    @Singleton
    fun provideSubmitPaymentSessionUseCase(
        adapter: JsonAdapter<ErrorResponse>,
        repository: PaymentRepository,
    ): SubmitPaymentSessionUseCase = SubmitPaymentSessionUseCase(adapter, repository)
}
