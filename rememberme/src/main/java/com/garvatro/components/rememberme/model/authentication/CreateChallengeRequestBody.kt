/*
 * Maps each CreateChallengeRequest variant onto one JSON body shape, filling type and merchant
 * plus only that variant's contact fields and leaving the rest null.
 */
package com.garvatro.components.rememberme.model.authentication

import com.garvatro.components.interfaces.model.rememberme.HintType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CreateChallengeRequestBody(
    val type: String,
    val merchant: String,
    val email: String? = null,
    val phone: String? = null,
    @Json(name = "country_code") val countryCode: String? = null,
    val hint: String? = null,
    val ordinal: Int? = null,
)

/**
 * The when has no else branch, so a new CreateChallengeRequest subtype must be mapped here before
 * it compiles. Phone and WhatsApp differ only in type; Hint sends the literal "hint" with hint and
 * ordinal.
 */
internal fun CreateChallengeRequest.toBody(): CreateChallengeRequestBody =
  when (this) {
    is CreateChallengeRequest.Email ->
      CreateChallengeRequestBody(
        type = HintType.EMAIL.value,
        merchant = merchant,
        email = email,
      )

    is CreateChallengeRequest.Phone ->
      CreateChallengeRequestBody(
        type = HintType.PHONE.value,
        merchant = merchant,
        phone = phone,
        countryCode = countryCode,
      )

    is CreateChallengeRequest.WhatsApp ->
      CreateChallengeRequestBody(
        type = HintType.WHATSAPP.value,
        merchant = merchant,
        phone = phone,
        countryCode = countryCode,
      )

    is CreateChallengeRequest.Hint ->
      CreateChallengeRequestBody(
        type = "hint",
        merchant = merchant,
        hint = hint,
        ordinal = ordinal,
      )
  }
