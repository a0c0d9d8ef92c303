package com.garvatro.components.interfaces.model

/** A phone number with its dialling code, used to prefill forms. */
data class PhoneNetworkEntity(
    val number: String,
    val countryCode: String,
)
