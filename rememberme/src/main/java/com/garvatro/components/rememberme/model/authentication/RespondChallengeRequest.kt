/*
 * Wraps one response string as a JSON body through a Moshi-generated adapter.
 */
package com.garvatro.components.rememberme.model.authentication

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RespondChallengeRequest(
    val response: String
)
