/*
 * Builds one Moshi instance and two OkHttp clients, one of them qualified @CvvTokenizeClient, and
 * creates each Retrofit API through the same retrofit helper. Both APIs therefore share the base
 * URL and the converter, but not the HTTP client. The payment repository is built over the
 * payment-session API.
 */
package com.garvatro.components.core.di.module

import com.garvatro.components.core.BuildConfig
import com.garvatro.components.core.data.remote.CardCvvTokenizeApi
import com.garvatro.components.core.data.remote.PaymentSessionApi
import com.garvatro.components.core.data.repository.PaymentRepositoryImpl
import com.garvatro.components.core.di.CvvTokenizeClient
import com.garvatro.components.core.domain.repository.PaymentRepository
import com.garvatro.components.core.network.model.response.ErrorResponse
import com.garvatro.components.interfaces.Environment
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * The API clients. The base URL is the environment's (a system property may point it at a local
 * server); the committed JSON adapters are found by name, other models read by reflection.
 */
@Module
class NetworkModule {

    /**
     * Shared by both Retrofit converters and the error-body adapter, so all of them parse JSON the
     * same way.
     */
    @Provides
    @Singleton
    fun provideMoshi(): Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /**
     * Not scoped, so the adapter is looked up again at each injection.
     */
    @Provides
    fun provideErrorResponseAdapter(moshi: Moshi): JsonAdapter<ErrorResponse> = moshi.adapter(ErrorResponse::class.java)

    @Provides
    @Singleton
    fun provideHttpClient(): OkHttpClient = OkHttpClient.Builder().build()

    /**
     * A client kept apart from the default one, so changes to either builder do not reach the
     * other. Both are built with default settings.
     */
    @Provides
    @Singleton
    @CvvTokenizeClient
    internal fun provideCardCvvTokenizeHttpClient(): OkHttpClient = OkHttpClient.Builder().build()

    @Provides
    @Singleton
    @CvvTokenizeClient
    internal fun provideCardCvvTokenizeApi(
        moshi: Moshi,
        @CvvTokenizeClient client: OkHttpClient,
        environment: Environment,
    ): CardCvvTokenizeApi = retrofit(moshi, client, environment).create(CardCvvTokenizeApi::class.java)

    @Provides
    @Singleton
    internal fun providePaymentSessionApi(moshi: Moshi, client: OkHttpClient, environment: Environment): PaymentSessionApi =
        retrofit(moshi, client, environment).create(PaymentSessionApi::class.java)

    @Provides
    @Singleton
    internal fun providePaymentRepository(api: PaymentSessionApi): PaymentRepository = PaymentRepositoryImpl(api)

    /**
     * Builds a new Retrofit for each API. The environment picks the base URL from the build's
     * production and sandbox URLs.
     */
    private fun retrofit(moshi: Moshi, client: OkHttpClient, environment: Environment): Retrofit =
        Retrofit.Builder()
            .baseUrl(environment.apiUrl(BuildConfig.API_URL_PRODUCTION, BuildConfig.API_URL_SANDBOX))
            .client(client)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
}
