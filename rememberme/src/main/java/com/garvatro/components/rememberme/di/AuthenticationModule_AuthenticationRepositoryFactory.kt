/*
 * Supplies AuthenticationRepository to the dependency graph. It asks AuthenticationModule to build
 * one from an AuthenticationApi taken from a provider. get fetches the API from the provider on
 * each call and hands it to the static authenticationRepository helper, which can also be called
 * directly. create only wires a module and a provider into a new factory.
 */
package com.garvatro.components.rememberme.di

import com.garvatro.components.rememberme.data.AuthenticationApi
import com.garvatro.components.rememberme.data.AuthenticationRepository
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.Preconditions
import dagger.internal.Provider
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
internal class AuthenticationModule_AuthenticationRepositoryFactory(
    private val module: AuthenticationModule,
    private val provider: Provider<AuthenticationApi>
) : Factory<AuthenticationRepository> {
    /**
     * Nothing is cached here, so each get call goes through the module again.
     */
    override fun get(): AuthenticationRepository =
        authenticationRepository(module, provider.get())

    companion object {
        @JvmStatic
        fun create(
            module: AuthenticationModule,
            authenticationApi: Provider<AuthenticationApi>
        ): AuthenticationModule_AuthenticationRepositoryFactory =
            AuthenticationModule_AuthenticationRepositoryFactory(module, authenticationApi)

        @JvmStatic
        fun authenticationRepository(
            module: AuthenticationModule,
            authenticationApi: AuthenticationApi
        ): AuthenticationRepository =
            Preconditions.checkNotNullFromProvides(module.authenticationRepository(authenticationApi))
    }
}
