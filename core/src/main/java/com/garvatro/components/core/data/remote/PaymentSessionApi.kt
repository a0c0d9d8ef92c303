/*
 * Declares the Retrofit calls for one payment session: reading it, submitting it with a chosen
 * payment method, and creating a payment context. Every call sends the public key in
 * Authorization, the session secret in cko-payment-session-secret, and the session id as a path
 * segment. Content type, cko-version, service name and service version have fixed defaults.
 * Defaulted parameters come before required ones, so Kotlin callers must pass the required values
 * as named arguments to keep those defaults. Submit and context calls deserialize into network
 * response models, while the GET maps straight to the shared PaymentSession model.
 */
package com.garvatro.components.core.data.remote

import com.garvatro.components.core.BuildConfig
import com.garvatro.components.core.network.model.request.PayPaymentSessionRequest
import com.garvatro.components.core.network.model.response.PayPaymentSessionResponse
import com.garvatro.components.core.network.model.response.PaymentContextResponse
import com.garvatro.components.interfaces.model.paymentsession.PaymentSession
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Retrofit interface for payment sessions. Because each call returns Response<T>, HTTP error
 * statuses do not throw: callers must check isSuccessful. Network failures still throw from the
 * suspend call.
 */
@Suppress("TooManyFunctions")
internal interface PaymentSessionApi {

    /**
     * Reads the session by id with a GET. It is the only call here that sends
     * Cko-Mobile-Session-Id, and that parameter has no default, so every caller must supply it.
     * The JSON body is deserialized directly into PaymentSession from the interfaces module, so
     * that model's field names must match the response.
     */
    @GET("/payment-sessions/{payment_session_id}")
    @Suppress("LongParameterList")
    suspend fun getPaymentSession(
        @Header("Content-Type") contentType: String = "application/json",
        @Header("Authorization") publicKey: String,
        @Header("cko-payment-session-secret") paymentSessionSecret: String,
        @Header("cko-version") ckoVersion: String = "0.0.0",
        @Header("Cko-Service-Name") ckoServiceName: String = BuildConfig.SERVICE_NAME,
        @Header("Cko-Service-Version") ckoServiceVersion: String = "1.5.0",
        @Path("payment_session_id") paymentSessionId: String,
        @Header("Cko-Mobile-Session-Id") ckoMobileSessionId: String,
    ): Response<PaymentSession>

    /**
     * All three submit calls post to the same endpoint. Only the body type differs, so each
     * payment method gets its own typed payload.
     */
    @POST("/payment-sessions/{id}/submit")
    @Suppress("LongParameterList")
    suspend fun submitPaymentSessionByCard(
        @Header("Content-Type") contentType: String = "application/json",
        @Header("Cko-Service-Name") ckoServiceName: String = BuildConfig.SERVICE_NAME,
        @Header("Cko-Service-Version") ckoServiceVersion: String = "1.5.0",
        @Header("Authorization") publicKey: String,
        @Header("cko-payment-session-secret") paymentSessionSecret: String,
        @Header("cko-version") ckoVersion: String = "0.0.0",
        @Header("cko-consumer-authorization") consumerAuthorization: String?,
        @Path("id") paymentSessionId: String,
        @Body body: PayPaymentSessionRequest.Card,
    ): Response<PayPaymentSessionResponse>

    /**
     * Posts to the same submit path as the card call, with the GooglePay request variant as the
     * body. Unlike the card and stored-card calls, it has no cko-consumer-authorization parameter,
     * so this header is never sent for Google Pay.
     */
    @POST("/payment-sessions/{id}/submit")
    @Suppress("LongParameterList")
    suspend fun submitPaymentSessionByGooglePay(
        @Header("Content-Type") contentType: String = "application/json",
        @Header("Cko-Service-Name") ckoServiceName: String = BuildConfig.SERVICE_NAME,
        @Header("Cko-Service-Version") ckoServiceVersion: String = "1.5.0",
        @Header("Authorization") publicKey: String,
        @Header("cko-payment-session-secret") paymentSessionSecret: String,
        @Header("cko-version") ckoVersion: String = "0.0.0",
        @Path("id") paymentSessionId: String,
        @Body body: PayPaymentSessionRequest.GooglePay,
    ): Response<PayPaymentSessionResponse>

    /**
     * Posts the RememberMe request variant to the shared submit path. Like Google Pay, it takes no
     * consumer authorization header, so the public key and session secret are the only credentials
     * sent.
     */
    @POST("/payment-sessions/{id}/submit")
    @Suppress("LongParameterList")
    suspend fun submitPaymentSessionByRememberMe(
        @Header("Content-Type") contentType: String = "application/json",
        @Header("Cko-Service-Name") ckoServiceName: String = BuildConfig.SERVICE_NAME,
        @Header("Cko-Service-Version") ckoServiceVersion: String = "1.5.0",
        @Header("Authorization") publicKey: String,
        @Header("cko-payment-session-secret") paymentSessionSecret: String,
        @Header("cko-version") ckoVersion: String = "0.0.0",
        @Path("id") paymentSessionId: String,
        @Body body: PayPaymentSessionRequest.RememberMe,
    ): Response<PayPaymentSessionResponse>

    /**
     * Posts the StoredCard request variant to the shared submit path. As with the card call,
     * consumerAuthorization is nullable, and Retrofit leaves out a header whose value is null.
     * Passing null therefore sends the request without cko-consumer-authorization rather than with
     * an empty value.
     */
    @POST("/payment-sessions/{id}/submit")
    @Suppress("LongParameterList")
    suspend fun submitPaymentSessionByStoredCard(
        @Header("Content-Type") contentType: String = "application/json",
        @Header("Cko-Service-Name") ckoServiceName: String = BuildConfig.SERVICE_NAME,
        @Header("Cko-Service-Version") ckoServiceVersion: String = "1.5.0",
        @Header("Authorization") publicKey: String,
        @Header("cko-payment-session-secret") paymentSessionSecret: String,
        @Header("cko-version") ckoVersion: String = "0.0.0",
        @Header("cko-consumer-authorization") consumerAuthorization: String?,
        @Path("id") paymentSessionId: String,
        @Body body: PayPaymentSessionRequest.StoredCard,
    ): Response<PayPaymentSessionResponse>

    /** An alternative payment method's payload goes as it is, beside its "type". */
    @POST("/payment-sessions/{id}/submit")
    @Suppress("LongParameterList")
    suspend fun submitPaymentSessionByApm(
        @Header("Content-Type") contentType: String = "application/json",
        @Header("Cko-Service-Name") ckoServiceName: String = BuildConfig.SERVICE_NAME,
        @Header("Cko-Service-Version") ckoServiceVersion: String = "1.5.0",
        @Header("Authorization") publicKey: String,
        @Header("cko-payment-session-secret") paymentSessionSecret: String,
        @Header("cko-version") ckoVersion: String = "0.0.0",
        @Path("id") paymentSessionId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>,
    ): Response<PayPaymentSessionResponse>

    /** The context's "type" and fields go in one object. */
    @POST("/payment-sessions/{id}/payment-contexts")
    @Suppress("LongParameterList")
    suspend fun createPaymentContext(
        @Header("Content-Type") contentType: String = "application/json",
        @Header("Cko-Service-Name") ckoServiceName: String = BuildConfig.SERVICE_NAME,
        @Header("Cko-Service-Version") ckoServiceVersion: String = "1.5.0",
        @Header("Authorization") publicKey: String,
        @Header("cko-payment-session-secret") paymentSessionSecret: String,
        @Header("cko-version") ckoVersion: String = "0.0.0",
        @Path("id") paymentSessionId: String,
        @Body body: Map<String, @JvmSuppressWildcards Any>,
    ): Response<PaymentContextResponse>

    /**
     * The companion object declares no members. It still gives PaymentSessionApi.Companion as a
     * receiver that extension functions can target, so it must stay if any such extensions exist.
     */
    companion object
}
