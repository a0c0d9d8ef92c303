/*
 * Holds fixed error texts as compile-time constants in one object, so all callers share the same
 * wording for wallet, token, JWT, payment-selection and input failures.
 */
package com.garvatro.components.rememberme.utils

object ErrorMessages {
  /**
   * This message and the next end with a space, so any text added directly after them stays
   * separated.
   */
  const val GET_WALLET_REQUEST_FAILED = "Could not fetch user's wallet. "
  const val MERCHANT_TOKEN_CREATION_FAILED = "Could not create merchant token. "
  const val MISSING_CVV_COMPONENT = "CVV is required for the selected card but its field was never shown"
  const val JWT_TOKEN_CREATION_FAILED = "Could not create JWT token."
  const val NONE_PAYMENT_METHOD_SELECTED = "None of the payment methods are selected"
  const val MISSING_CONSUMER_TOKEN = "Consumer token is missing"
  const val CONSUMER_TOKEN_DECODED_FAILED = "Failed to decode consumer token"
  const val INVALID_JWT_TOKEN_FORMAT = "Invalid JWT token format"
  /**
   * These three name a JWT step as a phrase rather than a full sentence.
   */
  const val JWT_FAILURE_JSON_SERIALIZATION = "JSON serialization of JWT payload"
  const val JWT_FAILURE_BASE64_ENCODING = "Base64 encoding of JWT payload"
  const val JWT_FAILURE_TOKEN_CREATION = "JWT token creation"

  const val INPUT_FIELD_INVALID = "Email and/or phone number fields are invalid"
}
