/*
 * Tells Dagger to satisfy requests for AuthenticationRepository with an
 * AuthenticationRepositoryImpl built around the injected AuthenticationApi.
 */
package com.garvatro.components.rememberme.di

import com.garvatro.components.rememberme.data.AuthenticationApi
import com.garvatro.components.rememberme.data.AuthenticationRepository
import com.garvatro.components.rememberme.data.AuthenticationRepositoryImpl
import dagger.Module
import dagger.Provides

@Module
internal class AuthenticationModule {
    /**
     * With no scope annotation, Dagger builds a new repository for each injection.
     */
    @Provides
    fun authenticationRepository(authenticationApi: AuthenticationApi): AuthenticationRepository =
        AuthenticationRepositoryImpl(authenticationApi)
}
