package com.garvatro.components.core.common.components

/** Whether the customer has a remember-me account; only UNKNOWN keeps the consent fields shown. */
internal enum class RememberMeAccountStatus {
    UNKNOWN,
    EXISTING,
}
