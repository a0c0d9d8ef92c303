/*
 * Builds the two remember-me Retrofit services. Both share one OkHttpClient and one Moshi
 * instance, and each gets its own Retrofit built by retrofit(). HTTP bodies are logged only in
 * debug builds.
 */
package com.garvatro.components.rememberme.di

import com.garvatro.components.interfaces.Environment
import com.garvatro.components.rememberme.BuildConfig
import com.garvatro.components.rememberme.data.AuthenticationApi
import com.garvatro.components.rememberme.data.ConsumerApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The remember-me HTTP APIs; the base URL follows the environment (or the `components.api.url` setting). */
@Module
internal class NetworkModule {
    @Provides
    fun loggingInterceptor(): HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
        // BODY logs full request and response bodies in debug builds; release builds use NONE,
        // which logs nothing.
        level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
    }

    @Provides
    fun httpClient(interceptor: HttpLoggingInterceptor): OkHttpClient =
        OkHttpClient.Builder().addInterceptor(interceptor).build()

    // The generated adapters of the request/response classes are found first; the reflection
    // factory serves the classes that have none.
    @Provides
    fun moshi(): Moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

    @Provides
    fun authenticationApi(client: OkHttpClient, moshi: Moshi, environment: Environment): AuthenticationApi =
        retrofit(client, moshi, environment).create(AuthenticationApi::class.java)

    @Provides
    fun consumerApi(client: OkHttpClient, moshi: Moshi, environment: Environment): ConsumerApi =
        retrofit(client, moshi, environment).create(ConsumerApi::class.java)

    /**
     * Called once per API, so each service owns a separate Retrofit object. Retrofit rejects a
     * base URL whose path does not end in "/".
     */
    private fun retrofit(client: OkHttpClient, moshi: Moshi, environment: Environment): Retrofit =
        Retrofit.Builder()
            .baseUrl(environment.apiUrl(BuildConfig.API_URL_PRODUCTION, BuildConfig.API_URL_SANDBOX))
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
}
