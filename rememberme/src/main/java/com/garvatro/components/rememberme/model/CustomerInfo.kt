package com.garvatro.components.rememberme.model

import com.garvatro.components.interfaces.model.contact.Country

/** Contact details the merchant already knows; they prefill the remember-me fields. */
data class CustomerInfo(
    val email: String? = null,
    val phone: String? = null,
    val country: Country? = null,
)
