package com.garvatro.components.interfaces.insight

import com.garvatro.components.interfaces.model.ComponentName

/** What every log entry and error of a component carries. */
interface LogDetails {
    val mobileSessionId: String
    val paymentSessionId: String?
    val type: ComponentName
}

data class LogDetailsImpl(
    override val mobileSessionId: String,
    override val paymentSessionId: String?,
    override val type: ComponentName,
) : LogDetails
