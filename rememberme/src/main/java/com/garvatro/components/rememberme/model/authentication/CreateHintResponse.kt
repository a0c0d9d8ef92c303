/*
 * Holds a JSON reply made of an id and its hint items, which a Moshi-generated adapter parses.
 */
package com.garvatro.components.rememberme.model.authentication

import com.garvatro.components.interfaces.model.rememberme.HintItem
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CreateHintResponse(
    val id: String,
    val items: List<HintItem>
)
