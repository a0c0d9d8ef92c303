/*
 * Holds a payment context reply with required id, status and type, plus an optional decline reason
 * and partner metadata. isCreated compares status with the exact, case-sensitive value Created.
 */
package com.garvatro.components.core.network.model.response

import androidx.compose.runtime.internal.StabilityInferred
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@StabilityInferred(parameters = 1)
@JsonClass(generateAdapter = true)
data class PaymentContextResponse(
    val id: String,
    val status: String,
    val type: String,
    @Json(name = "decline_reason") val declineReason: String? = null,
    @Json(name = "partner_metadata") val partnerMetadata: PartnerMetadata? = null,
) {
    fun isCreated(): Boolean {
        return status == STATUS_CREATED
    }

    private companion object {
        const val STATUS_CREATED = "Created"
    }
}
