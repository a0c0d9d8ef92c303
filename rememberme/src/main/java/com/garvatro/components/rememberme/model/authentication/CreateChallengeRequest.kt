package com.garvatro.components.rememberme.model.authentication

/** The channel a challenge is sent through: a contact given outright, or a hint the server offered. */
internal sealed class CreateChallengeRequest {
    abstract val merchant: String

    data class Email(override val merchant: String, val email: String) : CreateChallengeRequest()
    data class Phone(override val merchant: String, val phone: String, val countryCode: String) : CreateChallengeRequest()
    data class WhatsApp(override val merchant: String, val phone: String, val countryCode: String) : CreateChallengeRequest()
    data class Hint(override val merchant: String, val hint: String, val ordinal: Int?) : CreateChallengeRequest()
}
